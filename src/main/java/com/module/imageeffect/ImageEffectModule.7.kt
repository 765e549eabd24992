package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 图片效果模块.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private var context: Context? = null
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository;

    private val TEXT_TO_BITMAP_LIST: String

    private lateinit var uploadFileRepository: UploadFileRepository;

    private lateinit var dewatermarkRepository: DewatermarkRepository;



    private fun dynamicPhotoPoll(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        imageResult.element = it
        progress.element = 20
        callback.onProgress(progress = progress.element)
        Log.e("zsp", "imageResult: ${imageResult.element.code}")
        // A 100500 code aborts the chain after progress 20 has already been reported, so the
        // caller sees 20 before the failure.
        if (imageResult.element.code == 100500) {
            throw Exception("服务器处理异常")
        }
        // 轮询是否完成
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap {
                dynamicPhotoQuery(imageResult, it)
            }.filter {
                // Code 100602 means still running and is filtered out. Any code other than 10000
                // throws and ends the stream.
                dynamicPhotoCheck(it)
            }
    }

    private fun dynamicPhotoQuery(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        it: Long
    ): ObservableSource<ResultDataOss> {
        return getResultAtOssRepository.getResult(taskId = imageResult.element.task_id)
    }

    private fun dynamicPhotoCheck(it: ResultDataOss): Boolean {
        if (it.code != 10000 && it.code != 100602) {
            throw Exception("合成失败")
        }
        return it.code == 10000
    }

    private fun dynamicPhotoProgress(
        callback: RequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        // A non-null but empty video_url still counts as success and passes "" on.
        // faceReplacementProgress skips that call for an empty url.
        if (oss?.video_url != null) {
            callback.onProgress(progress = 100)
            callback.onTaskProcessSucceed(oss.video_url?:"")
        } else {

            // Progress grows in steps of 5 and stops at 90. From 20, fourteen polls reach 90.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress = progress.element)
            }
        }
    }

    private fun dynamicPhotoError(
        callback: RequestCallback,
        e: Throwable?
    ) {
        // A throwable with a null message produces no failure callback.
        e?.message?.let { callback.onTaskProcessFailure(it) }
    }

    private fun faceReplacementStart(emitter: io.reactivex.ObservableEmitter<UploadFileProgressInfo>) {
        // Emits a default info so the first upload step has an item to start from.
        emitter.onNext(UploadFileProgressInfo())
    }
    private fun faceReplacementUploadFace(
        faceImageUrl: Ref.ObjectRef<String>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        faceImageUrl.element = info.url

        // getBytes returning null throws here. The entry is recorded before the error checks, so a
        // failed upload still lands in the list.
        picUp.element = PicUploadEntity(   BitmapUtil.getBytes(bitmap)!!,faceImageUrl.element)
        // When the list holder is null, nothing is recorded.
        bitmapSh.element?.add(picUp.element)

        // 模块进度
        progress.element = 30
        callback.onProgress(progress = progress.element)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败：${info.url}")
        }
        if(info.code!=10000){
            throw  Exception("上传失败：${info.message}")
        }
    }
    private fun faceReplacementUploadTemplate(
        tplUrl: Ref.ObjectRef<String>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        tplUrl.element = info.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!,tplUrl.element)
        bitmapSh.element?.add(picUp.element)
        // 模块进度
        progress.element = 60
        callback.onProgress(progress = progress.element)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败：${info.url}")
        }
        if(info.code!=10000){
            throw  Exception("上传失败：${info.message}")
        }
    }

    private fun faceReplacementUploadFile(
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
        file: File?,
        it: UploadFileProgressInfo
    ): ObservableSource<UploadFileProgressInfo> {
        // Stores the collected entries before the audio upload starts. A null context throws here.
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        return (file?.let {
            uploadFileRepository.uploadFile(it,FileType.MP3)
        } ?: run {
            Observable.just(
                UploadFileProgressInfo(
                    0,
                    0,
                    -1,
                    "",
                    ProcessState.IDLE,
                    ""
                )
            )
        })
    }

    private fun faceReplacementAudioDone(
        audioUrl: Ref.ObjectRef<String>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        // An empty url keeps the earlier audioUrl value.
        if(info.url.isNotEmpty())
        audioUrl.element = info.url
        // 模块进度
        progress.element = 90
        callback.onProgress(progress = progress.element)
        // Unlike the image steps, there is no code check here, which lets the placeholder item
        // through.
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败：${info.url}")
        }
    }
    private fun faceReplacementSubmit(
        faceImageUrl: Ref.ObjectRef<String>,
        tplUrl: Ref.ObjectRef<String>,
        audioUrl: Ref.ObjectRef<String>,
        watermark: String,
        it: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {


        // The emitted item is ignored. The urls come from the refs filled by the earlier steps, so
        // this must run after them.
        return dewatermarkRepository.faceReplacement(
            faceImageUrl.element,
            tplUrl.element,
            audioUrl.element,
            watermark
        )
    }

    private fun faceReplacementPoll(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        imageResult.element = it
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap {
                faceReplacementQuery(imageResult, it)
            }.filter {
                faceReplacementCheck(it)
            }
    }

    private fun faceReplacementQuery(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        it: Long
    ): ObservableSource<ResultDataOss> {
        return getResultAtOssRepository.getResult(taskId = imageResult.element.task_id)
    }

    private fun faceReplacementCheck(it: ResultDataOss): Boolean {
        if (it.code != 10000 && it.code != 100602) {
            throw Exception("人脸替换任务失败")
        }
        return it.code == 10000
    }

    private fun faceReplacementProgress(
        callback: RequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        if (oss?.video_url != null) {
            callback.onProgress(progress = 100)
            if ( !oss.video_url.isNullOrEmpty()) {
                callback.onTaskProcessSucceed(oss.video_url?:"")
            }
        } else {
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress = progress.element)
            }
        }
    }

    private fun faceReplacementError(
        callback: RequestCallback,
        e: Throwable?
    ) {
        e?.message?.let { callback.onTaskProcessFailure(it) }
    }

    private fun faceStyleTransferStart(emitter: io.reactivex.ObservableEmitter<UploadFileProgressInfo>) {
        emitter.onNext(UploadFileProgressInfo())
    }

    private fun faceStyleTransferUpload(
        imageUrl: Ref.ObjectRef<String>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        imageUrl.element = info.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!,imageUrl.element)
        bitmapSh.element?.add(picUp.element)
        // This path stores the list right after adding, before the error checks, so failed uploads
        // are persisted too.
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)

        // 模块进度
        progress.element = 30
        callback.onProgress(progress = progress.element)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        if(info.code!=10000){
            throw  Exception("上传失败：${info.message}")
        }

    }

}
