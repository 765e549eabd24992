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

    /**
     * Uploads the face image, submits a merge with one template video, then polls for the result.
     */
    fun replaceFaceOfRoop(
        mBitmap: Bitmap,
        templateVideoUrl: String,
        watermark: String = "",
        mode: Int = 1,
        callback: RequestCallback
    ) {
        val faceImageUrl: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val picUp: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val bitmapSh: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val imageResult: Ref.ObjectRef<Any?> = Ref.ObjectRef()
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
        // The counter is local to each call, so concurrent calls track progress separately.
        var progressidc = 0
        //开始
        IoGunuomXzNbxoAvhVW_2.create<UploadFileProgressInfo> { emitter ->
            emitter.PYVUHFNGapZdkxKtIh(
                UploadFileProgressInfo()
            )
        }
            // 上传人像
            .JeghxwdlkNLOVQZRpQ {
                imageEffectRepository.uploadPic(mBitmap)
            }
            .doOnNext { info ->
                faceImageUrl.element = info.url
                picUp.element = PicUploadEntity(BitmapUtil.getBytes(mBitmap)!!, faceImageUrl.element as String)
                (bitmapSh.element as ArrayList<Any?>?)?.add(picUp.element)
                EffectSpUtils.putList(
                    context!!,
                    TEXT_TO_BITMAP_LIST,
                    bitmapSh.element as List<PicUploadEntity?>?
                )
                // Starts at 20 rather than 35, so 14 intermediate results take progress from 20 to
                // 90.
                progressidc = 20
                callback.onProgress(20)
                if (info.state == ProcessState.ERROR) {
                    throw Exception("上传失败")
                } else if (info.code != 10000) {
                    throw Exception("上传失败：${info.message}")
                }
            }
            // 匹配人像
            .JeghxwdlkNLOVQZRpQ {
                imageEffectRepository.mergeFaceRoop(
                    faceImageUrl.element as String,
                    templateVideoUrl,
                    watermark,
                    mode
                )
            }
            .JeghxwdlkNLOVQZRpQ { task ->
                imageResult.element = task
                // Poll the task result every 2.5 s until it succeeds
                IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS).JeghxwdlkNLOVQZRpQ {
                    getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
                }.fATvUZCxhdftJpApslB { it ->
                    if (it?.code != 10000 && it?.code != 100602) {
                        throw Exception("合成失败")
                    } else {
                        it.code == 10000
                    }
                }
            }
            .subscribe({ oss: ResultDataOss? ->
                if (oss?.video_url != null) {
                    // Unlike portraitSegmentation, success is reported even when the URL is empty.
                    callback.onProgress(100)
                    callback.onTaskProcessSucceed(oss.video_url)
                } else {
                    if (progressidc < 90) {
                        progressidc += 5
                        callback.onProgress(progressidc)
                    }
                }
            }, { e: Throwable? ->
                val message = e?.message
                if (message != null) {
                    callback.onTaskProcessFailure(message)
                }
            })
    }

    /**
     * Same flow as replaceFaceOfRoop, but with several templates and two extra flags passed
     * through to mergeFaceRoop.
     */
    fun replaceFaceOfRoopMultip(
        mBitmap: Bitmap,
        templateUrlList: ArrayList<String>,
        watermark: String = "",
        mode: Int = 1,
        isParseLandmark: Boolean = false,
        isParseCrop: Boolean = false,
        callback: RequestCallback
    ) {
        val faceImageUrl: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val picUp: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val bitmapSh: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val imageResult: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        // Templates are sent as one comma-separated string, e.g. ["a", "b"] becomes "a,b". An
        // empty list becomes an empty string.
        val templateUrls = templateUrlList.joinToString(",")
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
        //开始
        IoGunuomXzNbxoAvhVW_2.create<UploadFileProgressInfo> { emitter ->
            emitter.PYVUHFNGapZdkxKtIh(
                UploadFileProgressInfo()
            )
        }
            // 上传人像
            .JeghxwdlkNLOVQZRpQ {
                imageEffectRepository.uploadPic(mBitmap)
            }
            .doOnNext { info ->
                faceImageUrl.element = info.url
                picUp.element = PicUploadEntity(BitmapUtil.getBytes(mBitmap)!!, faceImageUrl.element as String)
                (bitmapSh.element as ArrayList<Any?>?)?.add(picUp.element)
                EffectSpUtils.putList(
                    context!!,
                    TEXT_TO_BITMAP_LIST,
                    bitmapSh.element as List<PicUploadEntity?>?
                )
                progressidc = 20
                callback.onProgress(20)
                if (info.state == ProcessState.ERROR) {
                    throw Exception("上传失败")
                } else if (info.code != 10000) {
                    throw Exception("上传失败：${info.message}")
                }
            }
            // 匹配人像
            .JeghxwdlkNLOVQZRpQ {
                imageEffectRepository.mergeFaceRoop(
                    faceImageUrl.element as String,
                    templateUrls,
                    watermark,
                    mode,
                    isParseLandmark,
                    isParseCrop
                )
            }
            .JeghxwdlkNLOVQZRpQ { task ->
                imageResult.element = task
                // Poll the task result every 2.5 s until it succeeds
                IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS).JeghxwdlkNLOVQZRpQ {
                    getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
                }.fATvUZCxhdftJpApslB { it ->
                    if (it?.code != 10000 && it?.code != 100602) {
                        throw Exception("合成失败")
                    } else {
                        it.code == 10000
                    }
                }
            }
            .subscribe({ oss: ResultDataOss? ->
                if (oss?.video_url != null) {
                    callback.onProgress(100)
                    callback.onTaskProcessSucceed(oss.video_url)
                } else {
                    if (progressidc < 90) {
                        progressidc += 5
                        callback.onProgress(progressidc)
                    }
                }
            }, { e: Throwable? ->
                val message = e?.message
                if (message != null) {
                    callback.onTaskProcessFailure(message)
                }
            })
    }

}
