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
                EffectSpUtils.putList(
                    context!!,
                    TEXT_TO_BITMAP_LIST,
                    bitmapSh.element as List<PicUploadEntity?>?
                )
                if (info.state == ProcessState.ERROR) {
                    throw Exception("上传失败")
                } else if (info.code != 10000) {
                    throw Exception("上传失败：${info.message}")
                }
            }
            }
            .JeghxwdlkNLOVQZRpQ { task ->
                imageResult.element = task
                // Poll the task result every 2.5 s until it succeeds
                IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS).JeghxwdlkNLOVQZRpQ {
                    getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
                    }
                }
            }
            .subscribe({ oss: ResultDataOss? ->
                if (oss?.video_url != null) {
                    if (progressidc < 90) {
                        progressidc += 5
                        callback.onProgress(progressidc)
                    }
                if (message != null) {
                    callback.onTaskProcessFailure(message)
                }
            })
    }

}
