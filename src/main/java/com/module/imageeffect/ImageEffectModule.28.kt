/*
 * Runs cloud image effects (3D motion, pixelate or stylize, noise reduction and OCR) and reports
 * progress and results through a RequestCallback. The 3D, pixelate and OCR methods share one flow.
 * First the repository is built from the stored device and product values. Then the input image is
 * compared with a list of earlier uploads kept in preferences; a cached URL is reused only when it
 * still resolves, and otherwise the image is uploaded and added to that list. Then a mask is
 * uploaded (3D and pixelate only), a task is created and recorded, and loopTaskStatus polls it
 * under a "picAFX-" id. The context, filePath and imageEffectRepository must be set before these
 * methods are called.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PixlateType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import io.reactivex.schedulers.Schedulers

/**
 * The object keeps a Context in a static field; the annotation only silences the lint warning
 * about that.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Read with !! in image3D, imagePixlation and imageTxtDiscern, so it must be assigned before
     * any of them runs or they throw NullPointerException.
     */
    private var context: Context? = null

    /**
     * Created on first use by each upload-based method after an isInitialized check, so later
     * calls share one instance.
     */
    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * Preference key for the list of PicUploadEntity records that holds earlier uploads; all three
     * upload-based methods read it.
     */
    private val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"

    private lateinit var imageEffectRepository: ImageEffectRepository
    /**
     * Passed negated to the UploadFileRepository constructor; with the default 0 the repository
     * gets 0.
     */
    private var mDiff: Long = 0L
    private var mStrProductInfo: String? = null
    private var mStrDeviceId: String? = null

    /**
     * Output directory: noise reduction writes AIGC_DN_Out.png here and OCR writes temp.jpg here;
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var filePath: String


    /**
     * 3D特效处理
     * @param originalImage 原始图片
     * @param animation 特效行为
     * @param duration 动画时长
     * @param maskImage 自定义蒙版(可空)
     * @param callback 请求结果回调
     * @param watermark 水印
     */
    fun image3D(
        originalImage: File,
        animation: String,
        duration: Long,
        maskImage: File?,
        callback: RequestCallback,
        watermark: String
    ) {
        // Builds the repository from the current mDiff, device id and product info; values changed
        // later do not reach an instance that already exists.
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        // Both are captured by the lambdas below. imageUrl is filled from the cache or from the
        // original upload, and originUrl from the mask upload, before the task request reads them.
        var imageUrl = ""
        var originUrl = ""
        // A mutable holder the lambdas can write to; it starts at 0 and stays 0 on the cached path
        // because only the upload branch sets it.
        val totalProgress = IntRef()
        // The upload stream is created up front; it is only subscribed when no cached upload can be reused
        val progressStream =
            uploadFileRepository.uploadFile(
                originalImage,
                FileType.Photo
            )
        val taskIdResult = ObjectRef<TaskIdResult>()
        val byteArrayBitmap = ObjectRef<ArrayList<PicUploadEntity>>()
        byteArrayBitmap.element = arrayListOf()
        val fileUploadProgressInfo = ObjectRef<UploadFileProgressInfo>()
        val inputBitmap = ObjectRef<Bitmap>()

        inputBitmap.element = BitmapFactory.decodeFile(originalImage.absolutePath)

        // The cast is to a nullable list, so a missing key yields null and the when below gives
        // false without scanning.
        byteArrayBitmap.element =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val hasExisted = when {
            // Linear scan that stops at the first cached bitmap scoring above 0.9. For scores
            // 0.85, 0.93 and 0.97 it stops at the second entry and takes its imageUrl. An empty
            // list leaves existed false.
            byteArrayBitmap.element != null -> {
                var index = 0
                var existed = false
                while (index < byteArrayBitmap.element!!.size) {
                    val bitmap =
                        BitmapUtil.getBitmap(byteArrayBitmap.element!![index].bitmap)!!
                    if (BitmapUtil.similarity(
                            bitmap,
                            inputBitmap.element!!
                        ) > 0.9
                    ) {
                        imageUrl = byteArrayBitmap.element!![index].imageUrl
                        existed = true
                        break
                    } else {
                        existed = false
                    }
                    index++
                }
                existed
            }
            else -> {
                false
            }
        }

        // A match is reused only if its URL still exists; otherwise the code falls back to a fresh
        // upload even though a similar image was found.
        val getResult = if (hasExisted) {
            BitmapUtil.checkIfUrlExists(imageUrl)
        } else {
            false
        }

        // The catch only covers exceptions thrown while the chain is built and subscribed. Errors
        // raised inside the stream go to the subscribe error handler instead. A caught exception
        // with a null message produces no callback.
        try {
            (if (getResult) {
                // Cached path: emits one default UploadFileProgressInfo so the mask-upload stage
                // runs with the cached imageUrl. It skips the uploadProgress filter, which exists
                // only in the upload branch.
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(
                        UploadFileProgressInfo()
                    )
                }
                    .observeOn(Schedulers.io())
            } else {
                // Upload runs on the io scheduler; progress events are handled on the main thread
                // so the callback is invoked there.
                progressStream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        fileUploadProgressInfo.element = it
                        // Only the completed event does work. It looks up the upload result by
                        // fileId, stores the URL, appends the bitmap and URL to the cache so later
                        // calls can match it, and reports originUploadProgress.
                        if (it.uploadProgress == 100) {
                            val imageUploadResult = MetadataManager.getImageUploadResult(
                                it.fileId
                            )
                            imageUrl = imageUploadResult.result.imageUrl
                            MetadataManager.addPicUpload(
                                context, PicUploadEntity(
                                    bitmap = inputBitmap.element.byteArrayToString(),
                                    imageUrl = imageUploadResult.result.imageUrl,
                                    fileId = imageUploadResult.result.fileId
                                )
                            )
                            // Reloads the list after addPicUpload so the local copy includes the
                            // new entry.
                            byteArrayBitmap.element =
                                EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
                            totalProgress.element =
                                imageUploadResult.result.originUploadProgress
                            callback.onProgress(
                                totalProgress.element
                            )
                        }
                        fileUploadProgressInfo.element
                    }
                    .filter { it.uploadProgress == 100 }
                    .observeOn(Schedulers.io())
            })
                .flatMap {
                    // Second upload: the caller's mask, or the default mask from
                    // FileUtils.getMaskNormal when maskImage is null. Each completed first stage
                    // starts one mask upload.
                    uploadFileRepository.uploadFile(
                        maskImage ?: FileUtils.getMaskNormal(context),
                        FileType.Photo
                    )
                }
                .doOnNext {
                    // originUrl receives the URL of the mask image, not of the original; the
                    // original's URL is already in imageUrl.
                    if (it.uploadProgress == 100) {
                        originUrl = MetadataManager.getImageUploadResult(it.fileId).result.imageUrl
                    }
                    // Reports on every mask event but always with the first-stage value. For
                    // example, if the original upload reported 30, each mask event reports 30; on
                    // the cached path each reports 0.
                    callback.onProgress(totalProgress.element)
                    it
                }
                .filter { it.uploadProgress == 100 }
                .flatMap {
                    // Runs only after the mask upload reaches 100, so both imageUrl and originUrl
                    // are set by the time the request is built.
                    uploadFileRepository.create3DTask(
                        Request3DTask(
                            imageUrl,
                            originUrl,
                            animation,
                            duration,
                            watermark
                        )
                    )
                }
                .flatMap {
                    // Records the task under a prefixed id. Task id 42 becomes "picAFX-42". A
                    // missing state defaults to "inProgress" and a missing description to
                    // "exception".
                    taskIdResult.element = it
                    MetadataManager.addTaskInfo(
                        context, TaskInfo(
                            taskId = "picAFX-${taskIdResult.element?.result?.taskId}",
                            state = taskIdResult.element?.result?.taskState ?: "inProgress",
                            description = taskIdResult.element?.result?.description ?: "exception"
                        )
                    )
                    // Re-emits the stored result so the subscriber receives the task id after the
                    // record is written.
                    Observable.create<TaskIdResult> { emitter ->
                        emitter.onSuccess(taskIdResult.element)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The progress map is keyed by the raw task id, but polling uses the
                        // prefixed id. For task 42 with progress 30, onProgressMap[42] = "30" and
                        // loopTaskStatus gets "picAFX-42".
                        callback.onProgressMap[it.result?.taskId] =
                            totalProgress.element.toString()
                        loopTaskStatus(
                            callback,
                            "picAFX-${it.result?.taskId}"
                        )
                    },
                    {
                        // Stream errors from any stage (either upload, task creation or recording)
                        // arrive here on the main thread.
                        callback.onTaskProcessFailure(it.message!!)
                    }
                )
        } catch (exception: java.lang.Exception) {
            exception.message?.let { callbackExceptionDo(it) }?.let { callback.onTaskProcessFailure(it) }
        }
    }
    /**
     * 图像降噪处理
     * @param image 原始图片
     * @param callback 请求结果回调
     */
    fun imageNoiseReduction(
        image: File,
        callback: RequestCallback
    ) {
        // Progress is fixed at 50 before the request and 100 on success; no intermediate values
        // are reported.
        callback.onProgress(50)
        // Unlike uploadFileRepository, this repository is never created here, so it must already
        // be initialized or the access throws.
        val noiseReductionStream = imageEffectRepository.imageNoiseReduction(image)
        try {
            noiseReductionStream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        callback.onProgress(100)
                        // The result is written as AIGC_DN_Out.png under filePath, and the
                        // resulting File is handed to onTaskResult; each call reuses that file
                        // name.
                        callback.onTaskResult(it!!.getImageAsFile("AIGC_DN_Out.png", filePath))
                    },
                    {
                        // Errors are reported on the main thread by message; there is no retry.
                        callback.onTaskProcessFailure(it.message!!)
                    }
                )
        } catch (exception: java.lang.Exception) {
            exception.message?.let { callbackExceptionDo(it) }?.let { callback.onTaskProcessFailure(it) }
        }
    }
    /**
     * 像素化处理
     * @param operType 处理类型
     * @param originImage 原始图片
     * @param maskImage 自定义蒙版(可空)
     * @param duration 动画时长
     * @param callback 请求结果回调
     * @param watermark 水印
     */
    fun imagePixlation(
        operType: PixlateType,
        originImage: File,
        maskImage: File?,
        duration: Float,
        callback: RequestCallback,
        watermark: String
    ) {
        // Same lazy setup, cache lookup and upload stages as image3D; only the task request
        // differs.
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        var imageUrl = ""
        var originUrl = ""
        // Stays 0 on the cached path, so every progress report and the onProgressMap entry then
        // hold 0.
        val totalProgress = IntRef()
        // The upload stream is created up front; it is only subscribed when no cached upload can be reused
        val progressStream =
            uploadFileRepository.uploadFile(
                originImage,
                FileType.Photo
            )
        val taskIdResult = ObjectRef<TaskIdResult>()
        val byteArrayBitmap = ObjectRef<ArrayList<PicUploadEntity>>()
        byteArrayBitmap.element = arrayListOf()
        val fileUploadProgressInfo = ObjectRef<UploadFileProgressInfo>()
        val inputBitmap = ObjectRef<Bitmap>()

        inputBitmap.element = BitmapFactory.decodeFile(originImage.absolutePath)

        byteArrayBitmap.element =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val hasExisted = when {
            // Stops at the first cached bitmap scoring above 0.9 against the decoded original; a
            // null or empty list means no reuse.
            byteArrayBitmap.element != null -> {
                var index = 0
                var existed = false
                while (index < byteArrayBitmap.element!!.size) {
                    val bitmap =
                        BitmapUtil.getBitmap(byteArrayBitmap.element!![index].bitmap)!!
                    if (BitmapUtil.similarity(
                            bitmap,
                            inputBitmap.element!!
                        ) > 0.9
                    ) {
                        imageUrl = byteArrayBitmap.element!![index].imageUrl
                        existed = true
                        break
                    } else {
                        existed = false
                    }
                    index++
                }
                existed
            }
            else -> {
                false
            }
        }

        // The matched URL is checked for existence before reuse; a missing URL sends the image
        // through a fresh upload.
        val getResult = if (hasExisted) {
            BitmapUtil.checkIfUrlExists(imageUrl)
        } else {
            false
        }

        try {
            (if (getResult) {
                // Cached path: one default progress event carries the chain straight to the mask
                // upload.
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(
                        UploadFileProgressInfo()
                    )
                }
                    .observeOn(Schedulers.io())
            } else {
                progressStream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        fileUploadProgressInfo.element = it
                        // On completion this stores the uploaded URL, caches the bitmap and URL,
                        // and reports originUploadProgress as the running total.
                        if (it.uploadProgress == 100) {
                            val imageUploadResult = MetadataManager.getImageUploadResult(
                                it.fileId
                            )
                            imageUrl = imageUploadResult.result.imageUrl
                            MetadataManager.addPicUpload(
                                context, PicUploadEntity(
                                    bitmap = inputBitmap.element.byteArrayToString(),
                                    imageUrl = imageUploadResult.result.imageUrl,
                                    fileId = imageUploadResult.result.fileId
                                )
                            )
                            byteArrayBitmap.element =
                                EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
                            totalProgress.element =
                                imageUploadResult.result.originUploadProgress
                            callback.onProgress(
                                totalProgress.element
                            )
                        }
                        fileUploadProgressInfo.element
                    }
                    .filter { it.uploadProgress == 100 }
                    .observeOn(Schedulers.io())
            })
                .flatMap {
                    // Uploads the caller's mask, or the default mask when none is given.
                    uploadFileRepository.uploadFile(
                        maskImage ?: FileUtils.getMaskNormal(context),
                        FileType.Photo
                    )
                }
                .doOnNext {
                    if (it.uploadProgress == 100) {
                        // The mask's URL goes into originUrl and is sent as origin_url; imageUrl
                        // carries the original image.
                        originUrl = MetadataManager.getImageUploadResult(it.fileId).result.imageUrl
                    }
                    callback.onProgress(totalProgress.element)
                    it
                }
                .filter { it.uploadProgress == 100 }
                .observeOn(Schedulers.io())
                .flatMap {
                    // operType selects the endpoint. PIXLATE and STYLIZE send the same fields
                    // (both URLs, duration and watermark as user_data), so the two differ only in
                    // which repository call is made.
                    when (operType) {
                        PixlateType.PIXLATE -> uploadFileRepository.createPixlateTask(
                            PixlateTaskRequest(
                                image_url = imageUrl,
                                origin_url = originUrl,
                                duration = duration,
                                user_data = watermark
                            )
                        )
                        PixlateType.STYLIZE -> uploadFileRepository.createStylizeTask(
                            StylizeTaskRequest(
                                image_url = imageUrl,
                                origin_url = originUrl,
                                duration = duration,
                                user_data = watermark
                            )
                        )
                    }
                }
                .flatMap {
                    taskIdResult.element = it
                    // Records the task as "picAFX-" plus its id, with "inProgress" and "exception"
                    // as fallbacks for a missing state or description.
                    MetadataManager.addTaskInfo(
                        context, TaskInfo(
                            taskId = "picAFX-${taskIdResult.element?.result?.taskId}",
                            state = taskIdResult.element?.result?.taskState ?: "inProgress",
                            description = taskIdResult.element?.result?.description ?: "exception"
                        )
                    )
                    Observable.create<TaskIdResult> { emitter ->
                        emitter.onSuccess(taskIdResult.element)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Stores progress under the raw task id and starts polling with the
                        // prefixed id, as image3D does.
                        callback.onProgressMap[it.result?.taskId] =
                            totalProgress.element.toString()
                        loopTaskStatus(
                            callback,
                            "picAFX-${it.result?.taskId}"
                        )
                    },
                    {
                        callback.onTaskProcessFailure(it.message!!)
                    }
                )
        } catch (exception: java.lang.Exception) {
            exception.message?.let { callbackExceptionDo(it) }?.let { callback.onTaskProcessFailure(it) }
        }
    }

    /**
     * OCR文字识别
     * @param mBitmap 原始图片
     * @param callback 结果回调
     */
    fun imageTxtDiscern(
        mBitmap: Bitmap,
        callback: RequestCallback,
    ) {
        // The bitmap returned by judgeBitmap is used for the temp file, for the similarity check
        // and for the cache entry, so the cache holds this bitmap rather than mBitmap.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        // The temp file is always named temp.jpg under filePath, so each call writes to the same
        // path.
        val file = BitmapUtil.bitmapToFile(faceInputBitmap = bitmap, fileDir = filePath, fileName = "temp.jpg")
        // A file that cannot be written ends the call with a failure before the repository is
        // created or any upload starts.
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        // A plain var is enough here because Kotlin lets lambdas modify captured locals; it stays
        // 0 on the cached path.
        var totalProgress = 0
        // Holds the single image URL sent to OCR, added either from the cache before the chain
        // starts or from the upload when it completes.
        val originUrls = arrayListOf<String>()
        var imageUrl = ""
        // The upload stream is created up front; it is only subscribed when no cached upload can be reused
        val progressStream =
            uploadFileRepository.uploadFile(
                file,
                FileType.Photo
            )
        val taskIdResult = ObjectRef<TaskIdResult>()
        val uploadInfo = ObjectRef<UploadFileProgressInfo>()
        val byteArrayBitmap = ObjectRef<ArrayList<PicUploadEntity>>()
        byteArrayBitmap.element = arrayListOf()

        byteArrayBitmap.element =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val hasExisted = when {
            // Compares the cached bitmaps against the judged bitmap and stops at the first score
            // above 0.9.
            byteArrayBitmap.element != null -> {
                var index = 0
                var existed = false
                while (index < byteArrayBitmap.element!!.size) {
                    val bitmap1 =
                        BitmapUtil.getBitmap(byteArrayBitmap.element!![index].bitmap)!!
                    if (BitmapUtil.similarity(
                            bitmap1,
                            bitmap
                        ) > 0.9
                    ) {
                        imageUrl = byteArrayBitmap.element!![index].imageUrl
                        existed = true
                        break
                    } else {
                        existed = false
                    }
                    index++
                }
                existed
            }
            else -> {
                false
            }
        }

        // Reuse requires both a similar cached image and a URL that still exists.
        val getResult = if (hasExisted) {
            BitmapUtil.checkIfUrlExists(imageUrl)
        } else {
            false
        }
        try {
            (if (getResult) {
                // The URL is added before the chain runs, so the OCR request built later sees it.
                originUrls.add(imageUrl)
                // The default event passes straight to OCR task creation, because no mask stage
                // follows on this path.
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(
                        UploadFileProgressInfo()
                    )
                }
                    .observeOn(Schedulers.io())
            } else {
                progressStream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        uploadInfo.element = it
                        if (it.uploadProgress == 100) {
                            imageUrl = MetadataManager.getImageUploadResult(it.fileId).result.imageUrl
                            // The OCR task is created only after the upload emits 100, so
                            // originUrls holds this URL by then.
                            originUrls.add(imageUrl)
                            MetadataManager.addPicUpload(
                                context, PicUploadEntity(
                                    bitmap = bitmap.byteArrayToString(),
                                    imageUrl = imageUrl,
                                    fileId = it.fileId
                                )
                            )
                            byteArrayBitmap.element =
                                EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
                            totalProgress = it.originUploadProgress
                            callback.onProgress(totalProgress)
                        }
                        uploadInfo.element
                    }
                    .filter { it.uploadProgress == 100 }
                    .observeOn(Schedulers.io())
            })
                .flatMap {
                    // OCR needs no mask, so the task is created as soon as the image URL is known;
                    // the list holds one URL per call.
                    uploadFileRepository.createOCRTask(
                        OCRRequest(
                            image_urls = originUrls
                        )
                    )
                }
                .flatMap {
                    // No TaskInfo is recorded for OCR; the result is only passed on to the
                    // subscriber.
                    taskIdResult.element = it
                    Observable.create<TaskIdResult> { emitter ->
                        emitter.onSuccess(taskIdResult.element)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The raw task id keys the progress map, and polling uses "picAFX-" plus
                        // the same id.
                        callback.onProgressMap[it.result?.taskId] = totalProgress.toString()
                        loopTaskStatus(
                            callback,
                            "picAFX-${it.result?.taskId}"
                        )
                    },
                    {
                        callback.onTaskProcessFailure(it.message!!)
                    }
                )
        } catch (exception: java.lang.Exception) {
            // The exception message is passed through callbackExceptionDo before being reported; a
            // null message reports nothing.
            exception.message?.let { callbackExceptionDo(it) }?.let { callback.onTaskProcessFailure(it) }
        }
    }
}
