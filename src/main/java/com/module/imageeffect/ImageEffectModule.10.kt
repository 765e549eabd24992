package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import com.module.imageeffect.util.RandomUntil
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Lint is silenced because this singleton holds a Context in a static field.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * image3D dereferences this with !!, so it must be assigned before that call or it throws.
     */
    private var context: Context? = null
    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"
    /**
     * These must be assigned before any call that uses them, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uploadFileRepository: UploadFileRepository
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository

                return@flatMap Observable.interval(
                    0L,
                    2500L,
                    TimeUnit.MILLISECONDS
                )
                    .flatMap {
                it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
            })
    }

    fun humanAnime(
        parentFile: String,
        file: String,
        callback: RequestCallback
    ) {
        // Only the last path segment of parentFile is passed on.
        GetNewUrlRepository.humanAnime(
            File(file),
            File(parentFile).name
        ).subscribe({
            if (it?.image_url != null) {
                callback.onProgress(100)
                if (it?.image_url != null) {
                    callback.onTaskProcessSucceed(it.image_url!!)
                }
            } else {
                it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
            }
        }, {
            it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
        })
    }

    fun imageNoiseReduction(
        parentFile: String,
        callback: RequestCallback
    ) {
        GetNewUrlRepository.imageNoiseReduction(
            File(parentFile).name
        ).subscribe({
            if (it?.image != null) {
                callback.onProgress(100)
                callback.onTaskProcessSucceedBase64(it?.image!!)
            } else {
                it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
            }
        }, {
            it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
        })
    }

}
