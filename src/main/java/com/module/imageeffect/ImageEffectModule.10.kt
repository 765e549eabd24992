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

    // Scales every bitmap to the size of the smallest one
    private fun getSameSizeBitmap(bitmapList: List<Bitmap>): List<Bitmap> {
        if (bitmapList.isEmpty()) {
            return bitmapList
        }
        val bitmapList2: MutableList<Bitmap> = ArrayList()
        val index = getMinSizeOfBitmap(bitmapList)
        // On -1 the input list is returned unscaled.
        if (index == -1) {
            return bitmapList
        }
        val size2 = bitmapList[index].width
        val size3 = bitmapList[index].height
        for (i in bitmapList) {
            bitmapList2.add(BitmapUtil.zoomTargetSizeImg(i, size2, size3))
        }
        return bitmapList2
    }

    fun image3D(
        originalImage: File?,
        animation: String,
        style: Long,
        musicFile: File? = null,
        callback: RequestCallback,
        watermark: String = "",
    ) {
        var progress = 0
        var imageUrl = ""
        var musicUrl = ""
        var picUp: PicUploadEntity? = null
        var bitmap = BitmapFactory.decodeFile(originalImage?.path)
        var bitmapSh: ArrayList<PicUploadEntity>? = EffectSpUtils.getList(context!!, TEXT_TO_BITMAP_LIST)
        var taskIdResult: TaskIdResult? = null
        // Without a file, one empty info is emitted and the source never completes; the chain goes
        // on with that info's url.
        val observable = if (originalImage != null) {
            uploadFileRepository.uploadFile(originalImage, FileType.IMAGE)
        } else {
            Observable.create<UploadFileProgressInfo> { emitter ->
                emitter.onNext(UploadFileProgressInfo())
            }
        }
        observable
            .doOnNext { info ->
                imageUrl = info.url
                // Every call appends one entry to the stored list and writes the whole list back,
                // so it grows with each call.
                picUp = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUrl)
                bitmapSh?.add(picUp!!)
                EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                progress = 30
                callback.onProgress(progress)
                if (info.state == ProcessState.ERROR) {
                    throw Exception("上传失败")
                }
                if (info.code != 10000) {
                    throw Exception("上传失败：${info.message}")
                }
            }
            .flatMap {
                if (musicFile != null) {
                    uploadFileRepository.uploadFile(musicFile, FileType.MP3)
                } else {
                    // This placeholder has an empty url, so musicUrl stays empty and the request
                    // is sent without music.
                    Observable.just(
                        UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, "")
                    )
                }
            }
            .doOnNext { info ->
                if (info.url != "") {
                    musicUrl = info.url
                }
                progress = 50
                callback.onProgress(progress)
                if (info.state == ProcessState.ERROR) {
                    throw Exception("上传失败")
                }
            }
            .flatMap { imageEffectRepository.image3Dchange(imageUrl, musicUrl, animation, style, watermark) }
            .flatMap { result: TaskIdResult ->
                taskIdResult = result
                return@flatMap Observable.interval(
                    0L,
                    2500L,
                    TimeUnit.MILLISECONDS
                )
                    .flatMap {
                        return@flatMap getResultAtOssRepository.getResult(
                            taskIdResult!!.task_id
                        )
                    }
                    .takeUntil(Predicate<ResultDataOss> {
                        // 100602 keeps polling, 10000 ends it, and any other code fails the task.
                        if (it.code != 100602 && it.code != 10000) {
                            throw Exception("合成失败")
                        }
                        it.code == 10000
                    })
            }
            .subscribe({
                if (it.video_url != null) {
                    callback.onProgress(100)
                    if (it.video_url.isNotEmpty()) {
                        callback.onTaskProcessSucceed(it.video_url)
                    }
                } else {
                    // Unfinished polls raise progress from 50 in steps of 5, stopping at 90: 50,
                    // 55, …, 90.
                    if (progress < 90) {
                        progress += 5
                        callback.onProgress(progress)
                    }
                }
            }, {
                it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
            })
    }

}
