/*
 * Runs remote media tasks (face swap, audio separation, lip sync and two text jobs) by uploading
 * an input file where needed, starting a task through ImageEffectRepository, passing the task's id
 * to uploadOssData and reporting progress, success or failure to a callback on the Android main
 * thread. Shared state lives in this singleton: context, filePath, the device and product fields
 * and mDiff feed the lazily built UploadFileRepository. imageEffectRepository is lateinit, so it
 * must be assigned before any method here runs, and simSwap also needs context and filePath set.
 * Each method builds one RxJava chain: upload on the io scheduler, bookkeeping on the main thread,
 * task calls back on io, final callbacks on the main thread.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The lint suppression is needed because this object keeps a Context in a static field.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Used only by simSwap for the EffectSpUtils cache; a null value makes the `context!!` calls
     * throw.
     */
    private var context: Context? = null
    /**
     * Directory where simSwap writes its temporary temp.jpg before uploading it.
     */
    private lateinit var filePath: String
    private lateinit var imageEffectRepository: ImageEffectRepository
    /**
     * Passed negated to UploadFileRepository, so a stored 30 reaches the repository as -30.
     */
    private var mDiff: Long = 0
    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * Key under which simSwap persists its list of previously uploaded images and their URLs.
     */
    private val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"
    private var mStrDeviceId: String? = null
    private var mStrProductInfo: String? = null

    // 数字人换脸
    @SuppressLint("CheckResult")
    fun simSwap(
        mBitmap: Bitmap,
        templateVideoUrl: String,
        callback: RequestCallback,
        watermark: String,
        token: Boolean
    ) {
        // Built once, on first use, from the current device, offset and product fields; later
        // changes to those fields do not reach an instance that already exists.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        val newWidth = 1920
        // The `!!` sits outside the try block, so a null result throws NullPointerException
        // straight to the caller instead of reaching the callback.
        val newBitmap = BitmapUtil.judgeBitmap(mBitmap, newWidth)!!
        // If the bitmap cannot be written to a file, the method reports failure with a fixed
        // message and returns before any upload starts.
        val file: File = BitmapUtil.bitmapToFile(newBitmap, filePath, "temp.jpg")
            ?: return callback.onTaskProcessFailure("传入图片错误")

        var faceImageUrl: String? = ""
        // 进度条进度
        var progress = 0
        // 上传图片文件
        val imageUploadObservable = uploadFileRepository.uploadFile(file, FileType.Photo)
        var imageResult: TaskIdResult? = null
        var imageUriList: ArrayList<PicUploadEntity>? = ArrayList()
        var faceImage: String? = null
        // Unchecked cast of the persisted list; it is null when nothing has been cached yet.
        val cachedList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        imageUriList = cachedList

        // 查找已上传过的相似图片
        var isCached = false
        // Linear scan that decodes each cached bitmap string and stops at the first one whose
        // similarity to the new image is strictly above 0.9. A score of 0.9 exactly counts as no
        // match.
        if (cachedList != null) {
            for (i in 0 until cachedList.size) {
                val oldBitmap = BitmapUtil.getBitmap(imageUriList!![i].bitmap)!!
                if (BitmapUtil.similarity(oldBitmap, newBitmap) > 0.9) {
                    faceImageUrl = imageUriList!![i].imageUrl
                    isCached = true
                    break
                }
            }
        }
        var checkImageUrl = false
        if (isCached) {
            // Runs synchronously on the calling thread before the chain is built; the cached URL
            // is reused only if this check passes.
            checkImageUrl = BitmapUtil.checkIfUrlExists(faceImageUrl!!)
        }

        try {
            (if (checkImageUrl) {
                // Emits an empty placeholder result so the chain goes straight to faceSwap with
                // the cached faceImageUrl. Progress stays 0 on this path.
                Single.create<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(
                        UploadFileProgressInfo(
                            "",
                            "",
                            FileType.Photo,
                            UploadProgress(0, 0, 0)
                        )
                    )
                }.observeOn(Schedulers.io())
            } else {
                // The doOnSuccess step runs on the main thread. It records the new URL, encodes
                // the bitmap and appends the pair to the cache.
                imageUploadObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { info ->
                        faceImageUrl = info.imageUrl
                        faceImage = BitmapUtil.bitmapToString(newBitmap)
                        if (imageUriList == null) {
                            imageUriList = ArrayList()
                        }
                        imageUriList?.add(
                            PicUploadEntity(
                                imageUrl = faceImageUrl ?: "",
                                bitmap = faceImage ?: ""
                            )
                        )
                        // Persists the whole list after each fresh upload. Nothing shown here
                        // removes entries, so the list grows by one per upload that has no cache
                        // match.
                        EffectSpUtils.put(context!!, TEXT_TO_BITMAP_LIST, imageUriList)
                        // 通知进度百分比
                        progress = info.uploadProgress.getProgress()
                        callback.onTaskProcessing(progress)
                    }
                    .observeOn(Schedulers.io())
            })
                .flatMap {
                    // Reads the captured faceImageUrl, not the upstream value, so the cached and
                    // uploaded paths both feed this call; a null URL becomes an empty string.
                    imageEffectRepository.faceSwap(faceImageUrl ?: "", templateVideoUrl, watermark)
                }
                .flatMap {
                    // Only the taskId of this result is passed on to uploadOssData.
                    imageResult = it
                    // 上传数据到 oss, 通知轮询结构
                    imageEffectRepository.uploadOssData(it.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    callback.onTaskProcessing(progress)
                    // Success is reported only when exactly one success is counted and progress is
                    // not already 100. Progress is then set to 100, which blocks a second success
                    // call.
                    if (oss.successCount == 1 && progress != 100) {
                        progress = 100
                        callback.onTaskSuccess(oss.list?.get(0) ?: "")
                    }
                }, { e ->
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message.toString()))
                })
        } catch (e: Exception) {
            // Catches only exceptions thrown while the chain is assembled and subscribed; later
            // errors go to the subscribe error lambda. An exception with a null message produces
            // no callback.
            e.message?.let {
                callback.onTaskProcessFailure(
                    callbackExceptionDo(
                        it
                    )
                )
            }
        }
    }


    /**
     * Uploads an audio or video file, asks the repository to run spleeterFile on the uploaded URL,
     * then hands the resulting task id to uploadOssData.
     */
    fun spleeter(
        audioFile: File,
        fileType: FileType,
        callback: SpleeterRequestCallback,
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        var imageUriList = ""
        // 进度条进度
        var progress = 0
        // 上传音视频文件
        val imageUploadObservable = if (fileType == FileType.MP3) {
            // Only FileType.MP3 uploads as MP3; every other fileType value is uploaded as MP4.
            uploadFileRepository.uploadFile(audioFile, FileType.MP3)
        } else {
            uploadFileRepository.uploadFile(audioFile, FileType.MP4)
        }
        var imageResult: TaskIdResult? = null
        try {
            imageUploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { info ->
                    imageUriList = info.imageUrl
                    // 通知进度百分比
                    progress = info.uploadProgress.getProgress()
                    callback.onTaskProcessing(progress)
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Uses the URL captured in doOnSuccess, which always runs before this flatMap.
                    imageEffectRepository.spleeterFile(imageUriList)
                }
                .flatMap {
                    imageResult = it
                    // 上传数据到 oss, 通知轮询结构
                    imageEffectRepository.uploadOssData(it.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    callback.onTaskProcessing(progress)
                    if (oss.successCount == 1 && progress != 100) {
                        progress = 100
                        callback.onTaskSuccess(oss.list?.get(0) ?: "")
                    }
                }, { e ->
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message.toString()))
                })
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(
                    callbackExceptionDo(
                        it
                    )
                )
            }
        }
    }

    /**
     * Needs no upload, so uploadFileRepository is not touched. The image content and audio URL go
     * straight to telecasterWav2lip.
     */
    fun telecaterWav2lip(
        imgContent: String,
        audioUrl: String,
        callback: RequestCallback,
        watermark: String,
    ) {
        // 进度条进度
        var progress = 0
        // 图生视频
        val mProgressSingle = imageEffectRepository.telecasterWav2lip(imgContent, audioUrl, watermark)
        var taskIdResult: TaskIdResult? = null
        try {
            mProgressSingle.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    taskIdResult = it
                    // 上传数据到 oss, 通知轮询结构
                    imageEffectRepository.uploadOssData(it.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    callback.onTaskProcessing(progress)
                    // Progress is never changed from 0 before this point, so onTaskProcessing(0)
                    // is sent first and the progress guard passes on the first success.
                    if (oss.successCount == 1 && progress != 100) {
                        progress = 100
                        callback.onTaskSuccess(oss.list?.get(0) ?: "")
                    }
                }, { e ->
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message.toString()))
                })
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(
                    callbackExceptionDo(
                        it
                    )
                )
            }
        }
    }


    /**
     * Uploads a text file, passes its URL with the voice settings to text2audio, and then calls
     * uploadOssData with a URL from that result instead of a task id.
     */
    fun text2Video(
        txtFile: File,
        callback: RequestCallback,
        voiceId: String,
        speed: Int,
        scaling: Int,
        format: Int,
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val imageUriList = ArrayList<String>()
        // 进度条进度
        var progress = 0
        // 上传文本文件
        val imageUploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var imageResult: ImageResult? = null
        try {
            imageUploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { info ->
                    imageUriList.add(info.imageUrl)
                    // 通知进度百分比
                    progress = info.uploadProgress.getProgress()
                    callback.onTaskProcessing(progress)
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // The list holds exactly one entry here, added by doOnSuccess, so index 0 is
                    // the uploaded text URL.
                    imageEffectRepository.text2audio(
                        imageUriList[0],
                        voiceId,
                        speed,
                        scaling,
                        format
                    )
                }
                .flatMap {
                    imageResult = it
                    // 上传数据到 oss, 通知轮询结构
                    imageEffectRepository.uploadOssData(it.result?.get(0)?.imageUrl ?: "")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    callback.onTaskProcessing(progress)
                    if (oss.successCount == 1 && progress != 100) {
                        progress = 100
                        callback.onTaskSuccess(oss.list?.get(0) ?: "")
                    }
                }, { e ->
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message.toString()))
                })
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(
                    callbackExceptionDo(
                        it
                    )
                )
            }
        }
    }

    /**
     * Uploads a text file and passes its URL, the language and the format to text2video. The
     * returned task id then goes to uploadOssData like the other methods.
     */
    fun text2Voice(
        txtFile: File,
        callback: RequestCallback,
        changeLanguage: String,
        format: Int
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var imageUriList = ""
        // 进度条进度
        var progress = 0
        // 上传文本文件
        val imageUploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var imageResult: TaskIdResult? = null
        try {
            imageUploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { info ->
                    imageUriList = info.imageUrl
                    // 通知进度百分比
                    progress = info.uploadProgress.getProgress()
                    callback.onTaskProcessing(progress)
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // The single URL string is overwritten in doOnSuccess before this runs; an
                    // upload that fails skips this step and goes to the error lambda.
                    imageEffectRepository.text2video(imageUriList, changeLanguage, format)
                }
                .flatMap {
                    imageResult = it
                    // 上传数据到 oss, 通知轮询结构
                    imageEffectRepository.uploadOssData(it.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    callback.onTaskProcessing(progress)
                    if (oss.successCount == 1 && progress != 100) {
                        progress = 100
                        callback.onTaskSuccess(oss.list?.get(0) ?: "")
                    }
                }, { e ->
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message.toString()))
                })
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(
                    callbackExceptionDo(
                        it
                    )
                )
            }
        }
    }
}
