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
 * This object keeps the Context for the life of the process. portraitSegmentation reads it with
 * !!, so it must be set before that call.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    var context: Context? = null


    private lateinit var imageEffectRepository: ImageEffectRepository

    /**
     * Maps a task id to its done flag. Pollers add an id as false and wait until some other writer
     * stores true for it.
     */
    @SuppressLint("UseSparseArrays")

    private val mMapTaskState = HashMap<String, Boolean>()
    private lateinit var uploadFileRepository: UploadFileRepository
    private val TEXT_TO_BITMAP_LIST: String
    /**
     * Every method that writes "temp.jpg" uses this directory, so it must be assigned before any
     * of them runs.
     */
    lateinit var filePath: String
    /**
     * Passed to UploadFileRepository negated, as -mDiff.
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
        // Progress is fixed at 50 before the request and 100 on any response, whatever its code.
        callback.onProgress(50)
        val mSingle = imageEffectRepository.overexposureRepair(image)
        // This catch only sees exceptions thrown while the chain is built and subscribed. Errors
        // that happen later go to the error lambda instead.
        try {
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    // Only code 200 counts as success. Any other code passes the server message
                    // through callbackExceptionDo as a failure.
                    if (it.code == 200) {
                        callback.onTaskProcessSuccess(it.data)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    // A throwable with a null message reaches no callback at all.
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 照片变清晰
     */
    fun photoClear(image: File, callback: RequestCallback) {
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

    fun photoClearAsync(mBitmap: Bitmap, callback: RequestCallback) {
        callback.onProgress(0)
        // If judgeBitmap returns null, this throws after only progress 0 has been reported.
        val localImg = mBitmap.judgeBitmap(1920)!!

        // If the scaled bitmap cannot be written, failure is reported and no request is made.
        val imageFile = localImg.bitmapToFile(filePath, "temp.jpg") ?: run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var progress = 0

        // The repository gets the unscaled bitmap and only the temp file's name, not its path.
        val mSingle = imageEffectRepository.photoClearAsync(mBitmap, imageFile.name)
        var sTaskId: String?
        try {
            // The flatMap below runs on an io thread, so its sleep loop never blocks the main
            // thread. Progress callbacks from inside it fire off the main thread.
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
                        // An id not yet in the map is added as false, so the loop below always
                        // waits at least one 317 ms tick.
                        var state = mMapTaskState[sTaskId]
                        if (state == null) {
                            mMapTaskState[sTaskId!!] = false
                            state = false
                        }
                        // 轮询等待任务完成
                        while (!state!!) {
                            // The done flag is checked again every 317 ms. If the id is removed
                            // while this loop waits, the read is null and the !! throws into the
                            // error handler.
                            Thread.sleep(317)
                            state = mMapTaskState[sTaskId]
                            if (!state!!) {
                                progress++
                                callback.onProgress(progress / 100 * 100)
                            }
                        }
                        // Once the flag turns true, the chain emits this Constants value, and the
                        // subscriber reads code and data from it.
                        Single.just(Constants.CHANGE_AS_ID_HOR)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(taskIdResult.message))
                        // Throwing ends the chain and sends it to the error lambda below.
                        throw Exception(taskIdResult.message)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    if (it.code == 200) {
                        val oss = it.data
                        localImg?.run {
                            // The base64 result is swapped for a decoded bitmap. If the result is
                            // null or does not decode, a 1x1 ARGB_8888 bitmap is used instead.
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
     * This follows the same steps as photoClearAsync, except it sends no progress 0 and emits
     * COLOR_AS_REPAIR_ID_HOR when done.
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


}
