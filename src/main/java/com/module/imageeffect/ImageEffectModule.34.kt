/*
 * Turns local images, text files and audio into processed results by chaining RxJava requests
 * through ImageEffectRepository and UploadFileRepository. Each public method sends or uploads its
 * input on the io scheduler, passes the returned request id to a matching status request, and
 * reports progress, success or failure to the caller's RequestCallback, with final delivery on the
 * Android main thread. The object holds shared state: context and filePath must be set before
 * wav2lip and ageChange use them, and the upload repository is created lazily from the device id,
 * negated mDiff and product info. wav2lip also keeps a persisted list of uploaded images so that a
 * very similar picture can reuse its earlier URL.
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
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 人脸效果处理类
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Held in a static object, hence the lint suppression; wav2lip dereferences it with !! both to
     * read and to write the upload cache, so it must be non-null before that call.
     */
    private var context: Context? = null
    /**
     * Directory where ageChange writes its temporary JPEG; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filePath: String
    /**
     * Every method uses it to submit requests and query their status, so it must be assigned
     * before any of them runs.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    /**
     * Passed negated as the second constructor argument of UploadFileRepository when that
     * repository is first created.
     */
    private var mDiff = 0L
    /**
     * Created on first use by text2Voice or wav2lip and then reused, so the device id, mDiff and
     * product info read at that moment stay with it for all later calls.
     */
    private lateinit var uploadFileRepository: UploadFileRepository

    // 已上传图片缓存列表的存储键
    private val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"
    /**
     * Empty until assigned; whatever it holds at the first upload call is what the repository
     * keeps.
     */
    private var mStrDeviceId: String = ""
    private var mStrProductInfo: String = ""

    //年龄变换
    fun ageChange(mBitmap: Bitmap, ages: Array<Int>, callback: RequestCallback) {
        // Progress goes to 0 before preparation and 30 once the file is written; success follows
        // with no further progress value.
        callback.onProgress(0)
        // Runs outside the try block and asserts a non-null result, so a null from judgeBitmap
        // throws to the caller instead of producing a failure callback.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val image = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        // A null file means the bitmap could not be written; the caller gets a failure and no
        // request is made.
        if (image == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        callback.onProgress(30)
        val ageChange = imageEffectRepository.ageChange(image, ages)
        // The catch only sees exceptions thrown synchronously while building or subscribing;
        // errors raised inside the stream reach the error lambda instead.
        try {
            ageChange.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Converts the response with BitmapUtil.getBitmap and delivers it on the main
                    // thread.
                    callback.onTaskProcessSuccess(BitmapUtil.getBitmap(it))
                }, {
                    var message = it.message
                    // A throwable without a message produces no callback, so the caller then
                    // receives neither success nor failure.
                    if (message != null)
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    //照片上色
    fun photoColoringAsync(image: File, callback: RequestCallback) {
        // Counter shared by the flatMap and the success lambda: 20 after the request id arrives,
        // 40 on success.
        var mProgress = 0
        val photoColoringAsync = imageEffectRepository.photoColoringAsync(image)
        var coloringUrl: String? = null
        try {
            // The second observeOn overrides the first, so the flatMap body, including its
            // onProgress call, runs on an io thread rather than the main thread.
            photoColoringAsync.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { requestId ->
                    mProgress += 20
                    callback.onProgress(mProgress)
                    coloringUrl = requestId
                    // The status request is keyed on the request id from the submit call; its
                    // emitted value is turned into a bitmap for the callback.
                    imageEffectRepository.photoColoringAsyncRequestStatus(requestId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread because of the observeOn just before subscribe.
                    mProgress += 20
                    callback.onProgress(mProgress)
                    callback.onTaskProcessSuccess(BitmapUtil.getBitmap(it))
                }, {
                    var message = it.message
                    if (message != null)
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    //照片清晰化
    fun photoClearAsync(image: File, callback: RequestCallback) {
        // Same two-step flow as photoColoringAsync: submit the image, then query status by request
        // id, with progress 20 and then 40.
        var mProgress = 0
        val photoClearAsync = imageEffectRepository.photoClearAsync(image)
        var clearUrl: String? = null
        try {
            photoClearAsync.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { requestId ->
                    mProgress += 20
                    callback.onProgress(mProgress)
                    clearUrl = requestId
                    imageEffectRepository.photoClearAsyncRequestStatus(requestId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mProgress += 20
                    callback.onProgress(mProgress)
                    callback.onTaskProcessSuccess(BitmapUtil.getBitmap(it))
                }, {
                    var message = it.message
                    if (message != null)
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    /**
     * 文字转语音
     * @param text 需转语音的文本
     * @param speed 语速
     * @param txtFile 输入源-文本文件
     */
    fun text2Voice(
        text: String, speed: Float, txtFile: File, callback: RequestCallback,
        changeLanguage: String = "zh", type: String = "mp3"
    ) {
        // Builds the upload repository the first time any upload method runs.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var picUrl = ""
        var mProgress = 0
        // The text file is uploaded first; its resulting URL is sent with the text to the
        // synthesis request.
        val uploadFile = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var voiceUrl: String? = null
        try {
            // doOnNext runs on the main thread, so the progress report and picUrl capture happen
            // there before observeOn moves the flatMaps to io.
            uploadFile.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info ->
                    mProgress += 20
                    callback.onProgress(mProgress)
                    // A null url throws inside the stream and surfaces through the error lambda.
                    picUrl = info.url!!
                    info
                }
                .observeOn(Schedulers.io())
                .flatMap { info ->
                    imageEffectRepository.text2Voice(text, speed, picUrl, changeLanguage, type)
                }.flatMap { requestId ->
                    voiceUrl = requestId
                    // The returned status value is passed to onTaskProcessSuccess unchanged,
                    // unlike the image methods, which convert it to a bitmap.
                    imageEffectRepository.text2VoiceRequestStatus(requestId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Progress is 20 per upload emission plus 20 here, for example 40 when the
                    // upload emits once.
                    mProgress += 20
                    callback.onProgress(mProgress)
                    callback.onTaskProcessSuccess(it)
                }, {
                    // With this fallback text, every failure inside the stream is reported, even
                    // when the throwable has no message.
                    var message = it.message ?: "异常错误"
                    if (message != null)
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(
                                message
                            )
                        )
                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    //文字转语音，可另设音调和音量
    fun text2Voice(
        text: String,
        speed: Float,
        pitchRate: Float,
        loudnessRate: Float,
        txtFile: File,
        changeLanguage: String = "zh",
        type: String = "mp3",
        callback: RequestCallback
    ) {
        // Same lazy creation as in the other text2Voice overload.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var picUrl = ""
        var mProgress = 0
        // Same pipeline as the shorter overload, with pitchRate and loudnessRate added to the
        // synthesis request; because callback follows defaulted parameters, callers that skip
        // changeLanguage or type must pass callback by name.
        val uploadFile = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var voiceUrl: String? = null
        try {
            uploadFile.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info ->
                    mProgress += 20
                    callback.onProgress(mProgress)
                    picUrl = info.url!!
                    info
                }
                .observeOn(Schedulers.io())
                .flatMap { info ->
                    imageEffectRepository.text2Voice(text, speed, pitchRate, loudnessRate, picUrl, changeLanguage, type)
                }.flatMap { requestId ->
                    voiceUrl = requestId
                    imageEffectRepository.text2VoiceRequestStatus(requestId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mProgress += 20
                    callback.onProgress(mProgress)
                    callback.onTaskProcessSuccess(it)
                }, {
                    var message = it.message ?: "异常错误"
                    if (message != null)
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(message)
                        )
                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    /**
     * 上传输入文件并生成口型同步结果
     * @param picOrVideoFile 输入图片或视频文件
     * @param fileType 文件类型
     * @param audioFile 输入音频文件
     * @param watermark 水印
     */
    fun wav2lip(
        picOrVideoFile: File, fileType: FileType, audioFile: File, callback: RequestCallback,
        watermark: String
    ) {
        // Same lazy creation as in text2Voice.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var picUrl = ""
        var videoUrl = ""
        var mProgress = 0
        // The picture or video upload is built here but only subscribed in the branch where no
        // cached URL can be reused.
        val uploadFile = uploadFileRepository.uploadFile(picOrVideoFile, fileType)
        var wave2lipUrl: String? = null
        var cachePicList: ArrayList<PicUploadEntity>? = arrayListOf()
        var imageJob: Job? = null
        // Loads the persisted list of earlier uploads; it may be null, which the background job
        // handles by starting a new list.
        cachePicList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST)
        var isSimilar = false
        cachePicList?.let {
            for (i in 0 until it.size) {
                // Asserts that each cached entry decodes to a bitmap.
                val cacheBitmap = BitmapUtil.getBitmap(it[i].bitmap)!!
                // 输入不是可解码的图片（如视频）时不做相似比较
                val fileBitmap = BitmapFactory.decodeFile(picOrVideoFile.absolutePath) ?: break
                // A score above 0.9 counts as a match; the first matching entry supplies picUrl
                // and ends the search.
                if (BitmapUtil.similarity(cacheBitmap, fileBitmap) > 0.9) {
                    picUrl = it[i].imageUrl
                    isSimilar = true
                    break
                }
            }
        }
        //如果有相似的并且，图片存在就不上传了。
        val isFileExists = if (isSimilar) BitmapUtil.checkIfUrlExists(picUrl) else false
        try {
            // On reuse, the picture upload is skipped and the chain continues from this source
            // with picUrl already holding the cached URL, so only the audio upload and later steps
            // report progress.
            val picSource = if (isFileExists) {
                Observable.create<UploadFileProgressInfo> {
                    it.onSuccess(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            } else {
                uploadFile.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { info ->
                        mProgress += 20
                        callback.onProgress(mProgress)
                        // picUrl is read later as the first argument of the wav2lip request.
                        picUrl = info.url!!
                        // 后台把本次上传的图片加入缓存，供相似图片复用
                        if (imageJob?.isActive != true) {
                            imageJob = GlobalScope.launch {
                                // When no list was persisted, a new one is started and its first
                                // entry gets id 1; otherwise ids continue as size plus one, so a
                                // list of 3 gives id 4.
                                var isNeedInit = false
                                if (cachePicList == null) {
                                    isNeedInit = true
                                    cachePicList = arrayListOf()
                                }
                                if (isNeedInit) {
                                    cachePicList!!.add(
                                        PicUploadEntity(
                                            id = 1,
                                            bitmap = BitmapUtil.getBitmap(picOrVideoFile.absolutePath),
                                            imageName = picOrVideoFile.name,
                                            imageUrl = picUrl,
                                        )
                                    )
                                } else {
                                    cachePicList!!.add(
                                        PicUploadEntity(
                                            id = cachePicList!!.size + 1,
                                            bitmap = BitmapUtil.getBitmap(picOrVideoFile.absolutePath),
                                            imageName = picOrVideoFile.name,
                                            imageUrl = picUrl
                                        )
                                    )
                                }
                                // Writes the whole list back under TEXT_TO_BITMAP_LIST from the
                                // coroutine, whether or not the rest of the chain succeeds.
                                EffectSpUtils.putCommonObj(context!!, cachePicList, TEXT_TO_BITMAP_LIST)
                            }
                        }
                        info
                    }
                    .observeOn(Schedulers.io())
            }
            // The audio upload starts only after the picture step emits; its URL becomes videoUrl,
            // the second argument of the wav2lip request.
            picSource.flatMap { info ->
                uploadFileRepository.uploadFile(audioFile, FileType.AUDIO)
            }.doOnNext { info ->
                mProgress += 20
                callback.onProgress(mProgress)
                videoUrl = info.url!!
                info
            }.flatMap { info ->
                imageEffectRepository.wav2lip(picUrl, videoUrl, watermark)
            }.flatMap { requestId ->
                wave2lipUrl = requestId
                // The status request is keyed on the request id; its result goes to
                // onTaskProcessSuccess unchanged.
                imageEffectRepository.wave2lipRequestStatus(requestId)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Progress ends at 60 when the picture and audio uploads each emit once, or at
                    // 40 when the cached picture URL was reused.
                    mProgress += 20
                    callback.onProgress(mProgress)
                    callback.onTaskProcessSuccess(it)
                }, {
                    var message = it.message ?: "异常错误"
                    if (message != null)
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(
                                message
                            )
                        )
                })
        } catch (e: Exception) {
            // Only synchronous build or subscribe errors land here, and a null message sends no
            // callback.
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }
}
