/*
 * Runs an AI painting request and reports the result through RequestCallback. If an input bitmap
 * is given, it is resized and written to a temporary file. That file is uploaded unless a stored
 * earlier upload of a similar image still has a reachable URL. The image URL and the prompt
 * parameters are then submitted through imageEffectRepository.aiPainting, and the returned task id
 * is polled through API.getResultOnTaskId. Earlier uploads are kept as a list of base64 bitmap
 * plus URL pairs under TEXT_TO_BITMAP_LIST. The fields context, filePath and imageEffectRepository
 * are read without checks, so they must be set before aiPainting runs.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import kotlin.math.max

import io.reactivex.schedulers.Schedulers

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private var context: Context? = null //上下文
    private var mStrDeviceId: String = "" //设备id
    private var mStrProductInfo: String = ""
    /**
     * Passed negated to UploadFileRepository when that repository is first created.
     */
    private var mDiff: Long = 0
    /**
     * Being lateinit, reading it before assignment throws.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * Directory in which the input bitmap is written as temp.jpg on every call with an image.
     */
    private lateinit var filePath: String
    /**
     * Storage key for the list of earlier uploads used for similarity matching.
     */
    private val TEXT_TO_BITMAP_LIST : String = "TEXT_TO_BITMAP_LIST"

    fun aiPainting(
        negative_prompt: String,
        models: String,
        callback: RequestCallback,
        imagePath: Bitmap?,
        controlnet_type: String,
        prompt: String,
        lora_models: String,
        models_version: String,
        sampling: String,
        steps: Int,
        width: Int,
        height: Int,
        seed: String,
        batchSize: Int,
        denoisingStrength: Float,
        clipSkip: Int,
        isTiled: Boolean,
        isUpscale: Boolean,
        seedOffset: Int,
        watermark: String,
    ) {
        var imageInfo: PicUploadEntity? = null
        var imageUrl: String? = ""
        // Set to 8 once the image URL is settled and to 9 when a result arrives.
        var progress = 0
        var strTaskId: String
        // Stays empty until a task id is returned; both error handlers pass it to
        // getReqTaskIdState.
        var tagTaskID = ""
        var isCancel = false
        // True only when a stored similar image matched and its URL still exists.
        var isUrlValid = false
        var list : ArrayList<PicUploadEntity>? = ArrayList()
        var bitmap: Bitmap? = null

        // The larger side bounds the resize, e.g. width 512 and height 768 give 768.
        val minSize = max(width, height)
        val uploadFileProgressInfoCallable: Observable<UploadFileProgressInfo>?
        if (null != imagePath) {
            //图片转换为本地文件
            bitmap = BitmapUtil.judgeBitmap(imagePath,minSize)
            val fileByRes = BitmapUtil.bitmapToFile(bitmap!!, filePath,"temp.jpg")
            if (fileByRes == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
            // Created on the first call with an image and reused afterwards.
            if (!::uploadFileRepository.isInitialized) {
                uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
            }
            // The observable is built here, but it is subscribed only in the branch where no
            // stored URL is usable.
            uploadFileProgressInfoCallable = uploadFileRepository.uploadFile(fileByRes,
                FileType.Photo
            )
            // Requires context to be set, since it is unwrapped with !!.
            list = EffectSpUtils.getObject<ArrayList<PicUploadEntity>>(context!!,TEXT_TO_BITMAP_LIST)
            if (list != null) {
                // Linear scan where the first entry scoring strictly above 0.9 wins, so a score of
                // exactly 0.9 does not match.
                for (i in 0..<list.size) {
                    val bitmapOld = BitmapUtil.getBitmap(list[i].bitmap)
                    val similarity = BitmapUtil.similarity(bitmapOld!!, bitmap!!)
                    if (similarity > 0.9) {
                        imageUrl = list[i].imageUrl
                        isUrlValid = true
                        break
                    }
                }
            } else {
                // Nothing is stored yet, so a fresh list lets doOnNext append the new upload.
                list = ArrayList()
            }
            if (isUrlValid) {
                // A matched URL that no longer exists falls back to uploading the file.
                isUrlValid = BitmapUtil.checkIfUrlExists(imageUrl!!)
            }
        } else {
            // Without an image there is no upload, and imageUrl stays empty.
            uploadFileProgressInfoCallable = null
        }

        try {
            val emitter = if (uploadFileProgressInfoCallable != null) {
                // the image is uploaded first unless an earlier upload of a similar image is still reachable
                val uploadProgress = if (isUrlValid) {
                    // Emits one item so that the flatMap below runs with the stored imageUrl.
                    Observable.create<UploadFileProgressInfo> { emitter ->
                        emitter.onNext(
                            UploadFileProgressInfo("", 1f)
                        )
                    }
                        .observeOn(Schedulers.io())
                } else {
                    uploadFileProgressInfoCallable
                        .subscribeOn(Schedulers.io())!!
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // For each emitted item on the main thread, records the URL, appends
                            // the base64 bitmap and URL, and saves the list so later calls can
                            // reuse this upload.
                            imageUrl = it.url
                            imageInfo = PicUploadEntity(BitmapUtil.bitmapToBase64String(bitmap!!),imageUrl)
                            list?.add(imageInfo!!)
                            EffectSpUtils.saveList(context!!, TEXT_TO_BITMAP_LIST,list!!)
                            progress = 8
                        }
                        .observeOn(Schedulers.io())
                }
                // The painting request reads imageUrl only here, after doOnNext has assigned it.
                uploadProgress.flatMap { ossSetMsg ->
                    imageEffectRepository.aiPainting(
                        negative_prompt,
                        models,
                        imageUrl,
                        controlnet_type,
                        prompt,
                        lora_models,
                        models_version,
                        sampling,
                        steps,
                        width,
                        height,
                        seed,
                        batchSize,
                        denoisingStrength,
                        clipSkip,
                        isTiled,
                        isUpscale,
                        seedOffset,
                        watermark
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(
                            Schedulers.io()
                        )
                }
            } else {
                // Without an image, the request is submitted directly with the empty imageUrl.
                progress = 8
                imageEffectRepository.aiPainting(
                    negative_prompt,
                    models,
                    imageUrl,
                    controlnet_type,
                    prompt,
                    lora_models,
                    models_version,
                    sampling,
                    steps,
                    width,
                    height,
                    seed,
                    batchSize,
                    denoisingStrength,
                    clipSkip,
                    isTiled,
                    isUpscale,
                    seedOffset,
                    watermark
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
            }

            emitter.flatMap { ossTaskId: TaskIdResult ->
                if (!isRequestTaskIdSuccess(ossTaskId)) {
                    // A rejected task id is logged and the stream completes without an item, so
                    // neither completion nor failure is reported to the callback.
                    return@flatMap Observable.create<ResultDataOss> { emitter2 ->
                        sendExceptionLog(callback, 1, "", ossTaskId.message)

                        emitter2.onComplete()
                    }
                }
                tagTaskID = ossTaskId.data
                strTaskId = callback.onLog("提交文件完成开始请求：")

                // Polling is delegated to API.getResultOnTaskId, which receives the callback and
                // emitter2 to emit the result or an error.
                Observable.create<ResultDataOss> { emitter2 ->
                    API.getResultOnTaskId(
                        "aiPainting",
                        isCancel,
                        tagTaskID,
                        2,
                        "参数ID:$tagTaskID",
                        callback,
                        emitter2
                    )
                }
            }.observeOn(AndroidSchedulers.mainThread())

                .subscribe({ t: ResultDataOss ->
                    progress = 9

                    // The task id appears twice in the message, followed by the round count
                    // reported by the poll.
                    callback.onTaskProcessCompleted(
                        t.urls,
                        "$tagTaskID|参数标识:$tagTaskID|耗时:${t.roundCount}"
                    )
                }) { t ->
                    val exceptionMsg = t.message

                    // Errors without a message are dropped; others are reported when
                    // getReqTaskIdState is true or the request is not cancelled.
                    if (exceptionMsg != null) {
                        if (getReqTaskIdState(tagTaskID) || !isCancel) {
                            callback.onTaskProcessFailure(exceptionMsg.callbackExceptionDo())
                        }
                    }
                }
        } catch (e: Exception) {
            // Catches exceptions thrown while assembling and subscribing the chain, such as
            // imageEffectRepository being unassigned on the no-image path; errors inside the
            // stream go to the subscribe error handler instead.
            val exceptionMsg = e.message
            if (exceptionMsg != null) {
                if (getReqTaskIdState(tagTaskID) || !isCancel) {
                    callback.onTaskProcessFailure(exceptionMsg.callbackExceptionDo())
                }
            }
        }
    }
}
