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

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Held in a static object, so simSwap depends on it being set before the first call.
     */
    private var context: Context? = null
    private lateinit var filePath: String
    private lateinit var imageEffectRepository: ImageEffectRepository
    private var mDiff: Long = 0
    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * Storage key for the list of uploaded images that simSwap reuses.
     */
    private val TEXT_TO_BITMAP_LIST: String
    private var mStrDeviceId: String? = null
    private var mStrProductInfo: String? = null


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
            // Only FileType.MP3 is uploaded as MP3. Every other type is uploaded as MP4.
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
                    // imageUriList was assigned in doOnSuccess, which runs before this step for
                    // the same emission.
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
     * No file is uploaded here, so the upload repository is not needed and progress stays 0 when
     * the result is reported.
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
                    // Index 0 is the URL just added by doOnSuccess; the list is local to this call
                    // and has no other entries.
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
                    // Reads the URL stored by doOnSuccess for this upload.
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
