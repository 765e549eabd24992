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

    fun handWritingErase(
        arrayList: ArrayList<File>,
        callback: RequestCallback
    ) {
        var progress = 0
        var inNum = 0
        val frameImageUrl = ArrayList<String>()
        var imageResult: ImageResult? = null
        // concat subscribes to the uploads one at a time in list order, so frameImageUrl keeps the
        // order of arrayList.
        Observable.concat(arrayList.map { uploadFileRepository.uploadFile(it, FileType.IMAGE) })
            .doOnNext { img ->
                inNum++
                frameImageUrl.add(img.url)
                progress = 5
                callback.onProgress(progress)
                // The url is already recorded when these checks throw; the exception ends the
                // chain in the failure callback.
                if (img.state == ProcessState.ERROR) {
                    throw Exception("上传失败：${img.url}")
                }
                if (img.code != 10000) {
                    throw Exception("上传失败：${img.message}")
                }
            }
            .doOnError { inNum++ }
            // wait until every file has been uploaded
            .filter { inNum == arrayList.size }
            .flatMap { GetNewUrlRepository.handWritingErase(frameImageUrl) }
            .flatMap { result: ImageResult ->
                imageResult = result
                // An initial delay of 0 polls at once, then every 2.5 s, until takeUntil completes
                // or the predicate throws.
                return@flatMap Observable.interval(
                    0L,
                    2500L,
                    TimeUnit.MILLISECONDS
                )
                    .flatMap {
                        return@flatMap GetNewUrlRepository.getResult(
                            imageResult!!.data.taskId
                        )
                    }
                    .takeUntil(Predicate<ResultDataEntity> {
                        // A throw inside the predicate becomes onError. On status -1, an empty
                        // upload URL yields the size message instead of the generic one.
                        if (it.data.status == -1) {
                            frameImageUrl.forEach { url ->
                                if (url.isEmpty()) throw Exception("选择图片过大，请尽量保持在4M以内")
                            }
                            throw Exception("擦除失败")
                        }
                        // takeUntil still emits the matching item, so the status-2 result reaches
                        // subscribe before the stream completes.
                        it.data.status == 2
                    })
            }
            .subscribe({
                if (it?.data?.videoUrl != null) {
                    callback.onProgress(100)
                    if (it?.data?.videoUrl!!.isNotEmpty()) {
                        callback.onTaskProcessSucceed(it?.data?.videoUrl)
                    }
                } else {
                    // Each unfinished poll adds 3–7 while progress is under 93, e.g. 5, 10, 14, …;
                    // after that it shows 99 until the result arrives.
                    if (progress < 93) {
                        progress += RandomUntil.getNum(3, 7)
                    } else {
                        progress = 99
                    }
                    callback.onProgress(progress)
                }
            }, {
                // A failure without a message never reaches the callback.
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
