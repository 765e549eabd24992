package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * The lint warning about a Context in a static field is silenced here. Every flow dereferences
 * context with !!, so calling one before it is set throws NullPointerException.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private var context: Context? = null
    /**
     * Storage key shared by all three flows, so every uploaded picture is added to the same stored
     * list.
     */
    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST_AAA"
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository

    private fun portraitSegmentation(
        bitmap: Bitmap,
        callback: RequestCallback
    ) {
        // Ref holders let the chained lambdas share state: a URL or task written in one stage is
        // read as an Any and cast back in a later stage.
        val imageUrl: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val picUp: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val bitmapSh: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val imageResult: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        // An empty list is used when nothing is stored yet, so the first upload still has a list
        // to add to.
        var bitmapListAAA = EffectSpUtils.getList<PicUploadEntity?>(
            context!!,
            TEXT_TO_BITMAP_LIST,
            PicUploadEntity::class.java
        )
        if (bitmapListAAA == null) {
            ArrayList<Any?>().apply {
                bitmapSh.element = this
            }
        } else {
            bitmapSh.element = bitmapListAAA
        }
        var progressidc = 0
        imageEffectRepository.uploadPic(bitmap)
            .doOnNext { info ->
                imageUrl.element = info.url
                // Pairs the bitmap's bytes with the URL the upload returned. The !! throws if
                // getBytes yields null.
                picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUrl.element as String)
                (bitmapSh.element as ArrayList<Any?>?)?.add(picUp.element)
                // The list is stored on every upload result, before the state and code checks
                // below run.
                EffectSpUtils.putList(
                    context!!,
                    TEXT_TO_BITMAP_LIST,
                    bitmapSh.element as List<PicUploadEntity?>?
                )
                // Progress jumps to 35 after upload. Each later result without a video_url adds 5
                // until 90, so 11 such results take it from 35 to 90.
                progressidc = 35
                callback.onProgress(35)
                // 10000 is the only code accepted here; an error state or any other code ends the
                // flow with a failure.
                if (info.state == ProcessState.ERROR) {
                    throw Exception("上传失败")
                } else if (info.code != 10000) {
                    throw Exception("上传失败：${info.message}")
                }
            }
            .JeghxwdlkNLOVQZRpQ {
                imageEffectRepository.portaitMatting(imageUrl.element as String)
            }
            .JeghxwdlkNLOVQZRpQ { task ->
                imageResult.element = task
                // Poll the task result every 2.5 s until it succeeds
                IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS).JeghxwdlkNLOVQZRpQ {
                    getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
                }.fATvUZCxhdftJpApslB { video ->
                    if (video?.code != 10000 && video?.code != 100602) {
                        throw Exception("人像分割处理失败")
                    } else {
                        video.code == 10000
                    }
                }
            }
            .subscribe({ oss: ResultDataOss? ->
                if (oss?.video_url != null) {
                    // A result with a video_url is final. An empty URL still reports 100 here but
                    // never calls onTaskProcessSucceed.
                    callback.onProgress(100)
                    // 最终结果成功
                    if (oss?.video_url!!.isNotEmpty()) {
                        callback.onTaskProcessSucceed(oss.video_url)
                    }
                } else {
                    // The cap keeps intermediate progress at or below 90, so only a final result
                    // reports 100.
                    if (progressidc < 90) {
                        progressidc += 5
                        callback.onProgress(progressidc)
                    }

                }
            }, { e: Throwable? ->
                val message = e?.message
                // Errors whose message is null reach no callback.
                if (message != null) {
                    callback.onTaskProcessFailure(message)
                }
            })

    }

}
