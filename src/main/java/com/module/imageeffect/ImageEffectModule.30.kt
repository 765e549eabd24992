/*
 * Runs image-effect jobs (overexposure repair, sharpening, coloring, defogging and portrait
 * segmentation) and reports progress, success and failure through a RequestCallback. The
 * single-shot methods pass a file to ImageEffectRepository and relay its one response. The Async
 * methods and portrait segmentation first downscale the bitmap and write it as temp.jpg under
 * filePath. They then obtain a server task id and block an IO thread, polling mMapTaskState until
 * that id's entry reads true. Portrait segmentation also keeps a cache of uploaded images in
 * EffectSpUtils so it can reuse an earlier upload URL for a similar picture.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil.bitmapToFile
import com.module.imageeffect.util.BitmapUtil.checkIfUrlExists
import com.module.imageeffect.util.BitmapUtil.getBitmap
import com.module.imageeffect.util.BitmapUtil.isHaveFaceOfImg
import com.module.imageeffect.util.BitmapUtil.judgeBitmap
import com.module.imageeffect.util.BitmapUtil.similarity
import com.module.imageeffect.util.DraftManager
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * The object keeps a Context in a static field, which is what this lint warning is about; the
 * reference lives as long as the process unless it is reassigned.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Nullable, but portraitSegmentation force-unwraps it to read and write the upload cache, so
     * it must be assigned before that call.
     */
    var context: Context? = null


    /**
     * Must be initialized before any effect method runs; reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository

    /**
     * Maps a server task id to whether that task is finished. Polling stores false when it starts
     * and then waits until the value for that id becomes true.
     */
    @SuppressLint("UseSparseArrays")

    private val mMapTaskState = HashMap<String, Boolean>()
    /**
     * Created lazily on the first portraitSegmentation call from the device id, the negated mDiff
     * and the product info.
     */
    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * Preference key for the stored list of earlier uploads, where each entry holds an encoded
     * bitmap and its URL.
     */
    private val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"
    /**
     * Directory where the downscaled input is written; every call uses the same file name,
     * temp.jpg, so each call overwrites the previous file.
     */
    lateinit var filePath: String
    /**
     * Passed to UploadFileRepository with its sign flipped.
     */
    private var mDiff: Long = 0L
    private var mStrDeviceId: String? = null
    private var mStrProductInfo: String? = null


    /**
     * 照片过曝修复
     */
    fun overexposureRepair(
        image: File,
        callback: RequestCallback
    ) {
        // This request has no intermediate progress, so the callback sees only 50 and then 100.
        callback.onProgress(50)
        val mSingle = imageEffectRepository.overexposureRepair(image)
        try {
            // The request runs on the IO scheduler and its result comes back on the main thread,
            // so the callbacks below run on the UI thread.
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    // Server code 200 means success; any other code passes the server message
                    // through callbackExceptionDo as a failure.
                    if (it.code == 200) {
                        callback.onTaskProcessSuccess(it.data)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    // A transport error reaches the callback only when the throwable has a
                    // message; an error without a message calls no callback method.
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            // Catches exceptions thrown while the subscription is being set up; errors during the
            // request go to the error handler above.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 照片变清晰
     */
    fun photoClear(image: File, callback: RequestCallback) {
        // Same single-shot pattern as overexposureRepair: report 50, relay the repository
        // response, then report 100.
        callback.onProgress(50)
        val mSingle = imageEffectRepository.photoClear(image)
        try {
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    if (it.code == 200) {
                        callback.onTaskProcessSuccess(it.data)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * Runs sharpening as a server task. It uploads the image, gets a task id, and waits on an IO
     * thread until mMapTaskState marks the task done. It then delivers the result with its base64
     * payload decoded into a bitmap.
     */
    fun photoClearAsync(mBitmap: Bitmap, callback: RequestCallback) {
        callback.onProgress(0)
        // Scales the input with judgeBitmap and the value 1920; the result is asserted non-null,
        // so a null return throws before any failure callback.
        val localImg = mBitmap.judgeBitmap(1920)!!

        // If writing the file fails, an error is reported and the method returns without starting
        // a request.
        val imageFile = localImg.bitmapToFile(filePath, "temp.jpg") ?: run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var progress = 0

        // The repository receives the original bitmap, while the file name comes from the temp
        // file written from the scaled copy.
        val mSingle = imageEffectRepository.photoClearAsync(mBitmap, imageFile.name)
        var sTaskId: String?
        try {
            // flatMap runs on IO because the polling loop sleeps and must not block the main
            // thread.
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { taskIdResult: TaskIdResult ->
                    progress++
                    if (progress == 1) {
                        // Reported only on the first emission, when the counter goes from 0 to 1.
                        callback.onProgress(20)
                    }
                    if (taskIdResult.code == 200) {
                        sTaskId = taskIdResult.data
                        // An id not yet in the map is registered as false, so the loop always has
                        // an entry to read.
                        var state = mMapTaskState[sTaskId]
                        if (state == null) {
                            mMapTaskState[sTaskId!!] = false
                            state = false
                        }
                        // 轮询等待任务完成
                        while (!state!!) {
                            // Sleeps 317 ms between checks; the loop ends only when the map's
                            // entry for this id is true, and the thread stays blocked until then.
                            Thread.sleep(317)
                            state = mMapTaskState[sTaskId]
                            if (!state!!) {
                                progress++
                                callback.onProgress(progress / 100 * 100)
                            }
                        }
                        // After the task completes, this constant is emitted downstream, and the
                        // subscriber reads its code and data.
                        Single.just(Constants.CHANGE_AS_ID_HOR)
                    } else {
                        // Reports the failure, then throws so that the chain ends with an error
                        // instead of emitting a value.
                        callback.onTaskProcessFailure(callbackExceptionDo(taskIdResult.message))
                        throw Exception(taskIdResult.message)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    if (it.code == 200) {
                        val oss = it.data
                        localImg?.run {
                            // Decodes the base64 result string into a Bitmap. A null string
                            // becomes a 1×1 ARGB_8888 placeholder, so non-null data always carries
                            // a bitmap.
                            oss?.result =  oss?.result?.base64ToBitmap() ?: Bitmap.createBitmap(1,1,Bitmap.Config.ARGB_8888)
                        }
                        callback.onTaskProcessSuccess(oss)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }

    }

    /**
     * 照片上色
     */
    fun photoColoring(image: File, callback: RequestCallback) {
        // Single-shot coloring request that follows the same callback sequence as photoClear.
        callback.onProgress(50)
        val mSingle = imageEffectRepository.photoColoring(image)
        try {
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    if (it.code == 200) {
                        callback.onTaskProcessSuccess(it.data)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * Same task-and-poll flow as photoClearAsync but for coloring; it skips the initial 0 progress
     * and emits the coloring constant after polling.
     */
    fun photoColoringAsync(mBitmap: Bitmap, callback: RequestCallback) {
        val localImg = mBitmap.judgeBitmap(1920)!!
        val imageFile = localImg.bitmapToFile(filePath, "temp.jpg") ?: run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var progress = 0

        val mSingle = imageEffectRepository.photoColoringAsync(mBitmap, imageFile.name)
        var sTaskId: String?
        try {
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())

                .flatMap { taskIdResult: TaskIdResult ->
                    progress++
                    if (progress == 1) {
                        callback.onProgress(20)
                    }
                    if (taskIdResult.code == 200) {
                        sTaskId = taskIdResult.data
                        var state = mMapTaskState[sTaskId]
                        if (state == null) {
                            mMapTaskState[sTaskId!!] = false
                            state = false
                        }
                        // 轮询等待任务完成
                        while (!state!!) {
                            Thread.sleep(317)
                            state = mMapTaskState[sTaskId]
                            if (!state!!) {
                                progress++
                                callback.onProgress(progress / 100 * 100)
                            }
                        }
                        Single.just(Constants.COLOR_AS_REPAIR_ID_HOR)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(taskIdResult.message))
                        throw Exception(taskIdResult.message)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    if (it.code == 200) {
                        val oss = it.data
                        localImg.run {
                            oss?.result = oss?.result?.base64ToBitmap()?:Bitmap.createBitmap(1,1,Bitmap.Config.ARGB_8888)
                        }
                        callback.onTaskProcessSuccess(oss)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }

    }

    /**
     * 照片除雾
     */
    fun pictureDefogging(image: File, callback: RequestCallback) {
        // Single-shot defogging request that follows the same callback sequence as photoClear.
        callback.onProgress(50)
        val mSingle = imageEffectRepository.pictureDefogging(image)
        try {
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    if (it.code == 200) {
                        callback.onTaskProcessSuccess(it.data)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 人像分割
     */
    fun portraitSegmentation(mBitmap: Bitmap, callback: RequestCallback) {
        // Downscales the input first, then rejects an image with no detected face before anything
        // is written to disk.
        val localImg = mBitmap.judgeBitmap(1920)!!

        // isByUpLoad is set when a cached image is similar enough. isExist is set only when that
        // cached URL still resolves, and only isExist skips the upload.
        var isByUpLoad = false
        var isExist = false

        if (!localImg.isHaveFaceOfImg()) {
            callback.onTaskProcessFailure("未检测到人脸, 请重新选择或者重新裁剪区域")
            return
        }

        val picUrl = localImg.bitmapToFile(filePath, "temp.jpg") ?: run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        // Built on first use; later calls reuse the same instance even if the device id or product
        // info change afterwards.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // Starts empty. It is filled from the cache, from a 201 upload response, or from a
        // non-empty url in the emitted ImageResult.
        var uploadUrl: String? = ""
        var progress = 0

        val mSingle =
            uploadFileRepository.uploadFile(picUrl, FileType.Photo)

        var taskIdResult: TaskIdResult? = null
        var imageResult: ImageResult?
        var imageResultS: ImageResult? = null
        // The empty list is immediately replaced by the cached list, which is null if nothing has
        // been stored yet.
        var ossData: ArrayList<PicUploadEntity>? = ArrayList()
        ossData = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // 查找之前上传过的相似图片，复用其地址
        ossData?.let {
            // Scans the cache in order, decoding each stored bitmap and comparing it with the
            // scaled input. The test is strictly greater: a score of 0.93 reuses that entry's URL,
            // but exactly 0.9 does not. The first match wins.
            for (i in it.indices) {
                val bitmap = it[i].bitmap.getBitmap()!!
                val similarity = bitmap.similarity(localImg)
                if (similarity > 0.9) {
                    uploadUrl = it[i].imageUrl
                    isByUpLoad = true
                    break
                }
            }

        }
        if (isByUpLoad) {
            // Reachability is checked only for a URL found in the cache; otherwise isExist stays
            // false and the image is uploaded.
            isExist = uploadUrl!!.checkIfUrlExists()
        }
        try {
            (if (isExist) {
                // When the cached URL is still valid, a synthetic result with progress 1 and code
                // 200 is emitted, so the next step requests segmentation immediately.
                Single.create<ImageResult> {
                    val existResult = ImageResult()
                    existResult.progress = 1
                    existResult.code = 200
                    it.onSuccess(existResult)
                }.observeOn(Schedulers.io())
            } else {
                // Otherwise the temp file is uploaded and the upload result is mapped into a new
                // ImageResult.
                mSingle.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map {
                        imageResult = ImageResult()
                        // maxProgress is copied only when progress is 0, and progress is copied
                        // only when it is strictly between 0 and 100.
                        if (it.maxProgress != 0 && it.progress == 0) {
                            imageResult!!.maxProgress = it.maxProgress
                        }
                        if (it.progress in 1..99) {
                            imageResult!!.progress = it.progress
                        }
                        if (it.progress == 1) {
                            // At progress 1 the scaled bitmap is compressed and base64-encoded
                            // without line breaks. It is then sent with blockingGet, which blocks
                            // this IO thread until the import response arrives.
                            val byteArray = localImg.compressPhoto(2)
                            val strBase64 = Base64.encodeToString(byteArray, Base64.NO_WRAP)
                            taskIdResult = DataManager.getInstant()
                                .getService(Api::class.java)
                                .importImageToCartoonOss(strBase64, "jpg")
                                .blockingGet()
                        } else if (it.progress == 100) {
                            // At progress 100 the import response from the progress-1 step is
                            // required; if that step never ran, the asserted taskIdResult throws.
                            taskIdResult!!.data = uploadUrl!!
                            val state = taskIdResult!!.code == 200
                            // On code 200 the image and its URL are appended to the cache, and the
                            // whole list is saved back under TEXT_TO_BITMAP_LIST so that later
                            // calls can match it.
                            if (state) {
                                if (ossData == null) ossData =
                                    ArrayList()

                                ossData!!.add(
                                    PicUploadEntity(
                                        localImg.bitmapToString()!!,
                                        uploadUrl!!
                                    )
                                )


                                EffectSpUtils.setObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    ossData
                                )

                            } else {
                                // Code 201 replaces uploadUrl with the response data, and any
                                // non-200 code marks the ImageResult as 201.
                                val state1 = taskIdResult!!.code == 201
                                if (state1) {
                                    uploadUrl = taskIdResult!!.data
                                }
                                imageResult!!.code = 201
                            }
                        }
                        imageResult!!
                    }
                    .observeOn(Schedulers.io())
            })
                .flatMap {
                    // Counts the emissions that reach this step; the first one reports progress 1.
                    progress++
                    if (it.url.isNotEmpty()) {
                        // A non-empty url in the result overrides the URL used for the
                        // segmentation request.
                        uploadUrl = it.url
                    }
                    if (progress == 1) {
                        callback.onProgress(1)
                    } else {
                        callback.onProgress(progress / 100 * 100)
                    }
                    // Kept in an outer variable so that the next flatMap can record the outcome on
                    // the same ImageResult.
                    imageResultS = it
                    var taskIdResult: TaskIdResult
                    // Segmentation is requested only for a result with progress 1 and code 200.
                    // Any other result becomes a code-300 TaskIdResult, which the next step treats
                    // as a failure.
                    if (it.progress == 1 && it.code == 200) {
                        val input = HashMap<String, String>()
                        input["url"] = uploadUrl!!
                        input["format"] = "jpg"
                        // Sent synchronously with the chosen URL and the jpg format; the response
                        // carries the task id to poll.
                        DataManager.getInstant().getService(Api::class.java)
                            .portraitSegmentationOss(Constants.PORTRAIT_SEGMENTATION_ID, input)
                            .also { taskIdResult = it.blockingGet() }
                    } else {
                        taskIdResult = TaskIdResult()
                        taskIdResult.code = 300
                    }
                    Single.just(taskIdResult)
                }
                .flatMap { taskIdResult: TaskIdResult ->
                    var sTaskId = ""

                    // Uses the same polling as the Async methods: register the id as false, sleep
                    // 317 ms between checks, and continue once the entry reads true.
                    if (taskIdResult.code == 200) {
                        sTaskId = taskIdResult.data
                        var state = mMapTaskState[sTaskId]
                        if (state == null) {
                            mMapTaskState[sTaskId] = false
                            state = false
                        }
                        // 轮询等待任务完成
                        while (!state) {
                            Thread.sleep(317)
                            state = mMapTaskState[sTaskId]!!
                            if (!state) {
                                progress++
                                callback.onProgress(progress / 100 * 100)
                            }
                        }
                        // Records the finished task id and code 200 on the ImageResult; downstream
                        // still receives the TaskIdResult itself.
                        imageResultS!!.resultTaskId = sTaskId
                        imageResultS!!.code = 200
                    } else {
                        // On a non-200 code, the ImageResult is marked 201, the failure is
                        // reported, and a code-300 result is emitted instead of an error.
                        imageResultS!!.code = 201
                        callback.onTaskProcessFailure(callbackExceptionDo(taskIdResult.message))
                        val failedResult = TaskIdResult()
                        failedResult.code = 300
                        return@flatMap Single.just(failedResult)
                    }
                    Single.just(taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    // A maxProgress of 100 forces code 200 before the success check.
                    if (it.maxProgress == 100) {
                        it.code = 200
                    }
                    if (it.code == 200) {
                        var oss: ResultDataOss? = null
                        localImg?.run {
                            oss = it.data
                            // Replaces the base64 result string with its decoded bitmap before
                            // delivering it.
                            oss!!.result =  oss!!.result.base64ToBitmap()
                        }
                        callback.onTaskProcessSuccess(oss)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Only DraftManager is released here; the task-state map, the repositories and the context
        // keep their values.
        DraftManager.release()
    }

    /**
     * Synchronized on the object's monitor. It drops the entry for a task id, after which a lookup
     * for that id in mMapTaskState returns null.
     */
    @Synchronized
    fun removeFinishedReqTaskId(strTaskId: String) {
        mMapTaskState.remove(strTaskId)
    }


}
