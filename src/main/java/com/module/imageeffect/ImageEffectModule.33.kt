/*
 * Starts background jobs against remote services: image generation from a prompt with an optional
 * source picture, text translation through a translation service or an uploaded data file, and
 * speech-to-text from an audio file. Each entry point builds an RxJava chain that uploads the
 * input file if there is one, sends a request that returns a TaskIdResult, and polls getImageMess
 * for updates. Every outcome goes back through the RequestCallback as processing, finished or
 * failure calls, mostly on the Android main thread. The object's fields are shared by all calls:
 * the two repositories, the file path and the context must be set before use, and the upload
 * repository is created on first need.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetBaiduTransRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The object keeps a Context in a static field, so the lint warning about leaking it is suppressed
 * here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * lateinit with no fallback, so it must be assigned before any entry point runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    /**
     * Created on first use by the entry points that upload, using the device id, the negated mDiff
     * and the product info as they are at that moment; later changes to those fields do not reach
     * an existing instance.
     */
    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * Directory where the resized input picture is written as temp.jpg before upload; it must be
     * assigned before textToImage is given a bitmap.
     */
    private lateinit var filePath: String
    /**
     * Dereferenced with !! whenever textToImage receives a bitmap, so it must be non-null before
     * an image is passed.
     */
    private var context: Context? = null
    /**
     * Used as the storage key for the list of uploaded pictures; it is computed once, when the
     * object is first loaded.
     */
    private val TEXT_TO_BITMAP_LIST: String = Environment.getExternalStorageDirectory().absolutePath + "/.ungai/textToBitmap"
    private var mStrDeviceId: String? = ""
    private var mStrProductInfo: String? = ""
    private var mDiff: Long = 0

    /**
     * 图片处理调用接口。
     *
     * @param buffer        文生图时，该字段可为null，表示纯文本生成图，否则为待处理图像
     * @param inputContent  提示词
     * @param callback      请求任务接口回调
     * @param seed          随机因子
     * @param steps         模型参数，控制图像生成质量的去噪步数，多为默认值
     * @param count         生成图像数目
     * @param scale         guidance_scale, 控制着文本提示对图像生成过程的影响程度
     * @param scheduler     模型参数
     * @param version       模型参数
     * @param enableOssCopy 模型参数
     * @param watermark     模型参数
     */
    fun textToImage(
        buffer: Bitmap?,
        inputContent: String,
        callback: RequestCallback,
        seed: String,
        steps: Int,
        height: Int,
        width: Int,
        count: Int,
        scale: Float,
        scheduler: String,
        version: String,
        enableOssCopy: Boolean,
        watermark: String
    ) {
        //上传Oss
        if (!::uploadFileRepository.isInitialized) {
            // Constructor receives -mDiff, so a stored offset of 5 is passed as -5.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var imageUrl = ""
        var progress = 0
        // ObjectRef holders and captured vars let the Rx lambdas below write values that later
        // stages and the error handler read.
        val taskIdResult = Ref.ObjectRef<Any?>()
        var tagTaskId = ""
        var isCancel = false
        val imageUriList = Ref.ObjectRef<Any?>()
        imageUriList.element = ArrayList<PicUploadEntity>()
        val imageResult = Ref.ObjectRef<Any?>()

        if (buffer != null) {
            // If nothing is stored and the result is null, element becomes null, and both the
            // similarity search and the record saving below are skipped.
            imageUriList.element = EffectSpUtils.getObject(
                context!!,
                TEXT_TO_BITMAP_LIST
            ) as ArrayList<*>?
            val newBmp = BitmapUtil.judgeBitmap(
                buffer,
                Math.max(height, width)
            )!!
            // The larger side is passed, so a 512x768 request gives 768.
            val file = BitmapUtil.bitmapToFile(newBmp, filePath, "temp.jpg")
            if (file == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
            // The upload observable is built here, but it is subscribed only in the upload branch
            // below.
            val vw = uploadFileRepository.uploadFile(
                file,
                FileType.Photo
            )
            // 查找相似的已上传图片，找到后再确认其地址仍然有效
            var isSimilar = false
            imageUriList.element?.let {
                // Scans the records in stored order, and the first one whose similarity to the new
                // picture is above 0.9 supplies the URL.
                for (i in 0 until (it as ArrayList<*>).size) {
                    if (BitmapUtil.similarity(
                            BitmapUtil.getBitmap((imageUriList.element as ArrayList<PicUploadEntity>)[i].bitmap)!!,
                            newBmp
                        ) > 0.9
                    ) {
                        imageUrl =
                            (imageUriList.element as ArrayList<PicUploadEntity>)[i].imageUrl
                        isSimilar = true
                        break
                    }
                }
            }
            // A similar picture is reused only if its URL still exists; otherwise the flow uploads
            // again, and the new upload overwrites imageUrl.
            val uploadFlag = if (isSimilar) BitmapUtil.checkIfUrlExists(imageUrl) else false
            try {
                val tryObservable = if (uploadFlag) {
                    // Emits a single empty progress item so the generation flatMap runs once with
                    // the reused imageUrl.
                    Observable.create<UploadFileProgressInfo> { emitter ->
                        emitter.onNext(UploadFileProgressInfo())
                    }
                        .observeOn(Schedulers.io())
                } else {
                    // Upload results are handled on the main thread, so the callback and the
                    // record update run there before work moves back to io.
                    vw.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info: UploadFileProgressInfo ->
                            progress = 8
                            // Must be set here, before flatMap runs: the generation request reads
                            // imageUrl when its lambda executes, not when the chain is built.
                            imageUrl = info.url
                            imageResult.element = info
                            callback.onTaskProcessing(progress, "")
                            //添加图片处理记录
                            imageUriList.element?.let {
                                val records = it as ArrayList<PicUploadEntity>
                                val picUploadEntity = PicUploadEntity()
                                picUploadEntity.bitmap = BitmapUtil.newBitmapToString(newBmp)
                                picUploadEntity.imageUrl = imageUrl
                                records.add(picUploadEntity)
                                // Keeps the 32 newest records. With 33 after the add, subList(0,
                                // 1) is cleared, which drops the oldest entry.
                                if (records.size > 32) {
                                    records.subList(0, records.size - 32)
                                        .clear() //删除开头的旧记录以保持长度为32
                                }
                                // The whole trimmed list is written back under the same key that
                                // was read at the start of this branch.
                                EffectSpUtils.putObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST, records
                                )
                            }
                        }
                        .observeOn(Schedulers.io())
                }
                try {
                    // Generation starts only after the reused or uploaded URL is known, and that
                    // URL is passed as the source image.
                    tryObservable.flatMap { _: UploadFileProgressInfo ->
                        imageEffectRepository.textToImage(
                            inputContent,
                            steps,
                            height,
                            width,
                            count,
                            scale,
                            scheduler,
                            seed,
                            version,
                            enableOssCopy,
                            imageUrl,
                            watermark
                        )
                    }
                        .flatMap { result: TaskIdResult ->
                            taskIdResult.element = result
                            tagTaskId = result.taskId
                            // Any code other than 1001 reports failure at once and marks the task
                            // cancelled, but polling through getImageMess still continues.
                            if (result.code != 1001) {
                                isCancel = true
                                callback.onTaskProcessFailure(result.message)
                            }
                            imageEffectRepository.getImageMess(result)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ ossUrlTask ->
                            if (ossUrlTask != null) {
                                // 88 is the value that ends the task. Any other update reports the
                                // local progress value (8), not the server's figure: an update
                                // with progress 40 sends 8 plus its URL.
                                if (ossUrlTask.progress != 88) {
                                    callback.onTaskProcessing(progress, ossUrlTask.imageUrl)
                                } else {
                                    //重要标志，这里一定要是写在这个位置
                                    callback.onTaskProcessfinished(
                                        ossUrlTask.imageUrl,
                                        ossUrlTask.timeMills,
                                        tagTaskId
                                    )
                                }
                            }
                        }) { e: Throwable ->
                            e.message?.let {
                                // After a cancel, an error is reported only if
                                // getReqTaskIdState(tagTaskId) returns true. Without a cancel, it
                                // is always reported. Errors that have no message are dropped.
                                if (getReqTaskIdState(tagTaskId) || !isCancel) {
                                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                                }
                            }
                        }
                } catch (e: Exception) {
                    e.message?.let {
                        if (getReqTaskIdState(tagTaskId) || !isCancel) {
                            callback.onTaskProcessFailure(callbackExceptionDo(it))
                        }
                    }
                }
            } catch (e: Exception) {
                TODO("Not yet implemented")
            }

        } else {
            // Prompt-only generation sends the initial empty imageUrl and uploads nothing.
            val observableTask =
                imageEffectRepository.textToImage(
                    inputContent,
                    steps,
                    height,
                    width,
                    count,
                    scale,
                    scheduler,
                    seed,
                    version,
                    enableOssCopy,
                    imageUrl,
                    watermark
                )

            // There is no upload step here, so the reported progress is fixed at 8 from the start.
            progress = 8 //生文图固定值
            try {
                observableTask.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap { result: TaskIdResult ->
                        taskIdResult.element = result
                        tagTaskId = result.taskId
                        // Same rule as the image branch: a non-1001 code reports failure and flags
                        // cancel, and polling continues.
                        if (result.code != 1001) {
                            isCancel = true
                            callback.onTaskProcessFailure(result.message)
                        }
                        imageEffectRepository.getImageMess(result)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ossUrlTask ->
                        if (ossUrlTask != null) {
                            // Intermediate updates send progress 8 with the current URL, and 88
                            // delivers the final URL, time and task id.
                            if (ossUrlTask.progress != 88) {
                                callback.onTaskProcessing(progress, ossUrlTask.imageUrl)
                            } else {
                                //重要标志，这里一定要是写在这个位置
                                callback.onTaskProcessfinished(
                                    ossUrlTask.imageUrl,
                                    ossUrlTask.timeMills,
                                    tagTaskId
                                )
                            }
                        }
                    }) { e: Throwable ->
                        e.message?.let {
                            // Follows the same cancel rule as the image branch, using the
                            // tagTaskId recorded from the result.
                            if (getReqTaskIdState(tagTaskId) || !isCancel) {
                                callback.onTaskProcessFailure(callbackExceptionDo(it))
                            }
                        }
                    }
            } catch (e: Exception) {
                e.message?.let {
                    if (getReqTaskIdState(tagTaskId) || !isCancel) {
                        callback.onTaskProcessFailure(callbackExceptionDo(it))
                    }
                }
            }
        }
    }

    /**
     * 百度翻译
     */
    @SuppressLint("CheckResult")
    fun transTextOfBaidu(
        appid: String,
        q: String,
        from: String,
        to: String,
        salt: String,
        sign: String,
        callback: RequestCallback
    ) {
        // Reset to 0 for each call; the doOnNext below raises it to 8 when the response arrives.
        var progress = 0
        val baiduTranText = GetBaiduTransRepository.getBaiduTranText(
            appid,
            q,
            from,
            to,
            salt,
            sign
        )
        // The try covers only building and subscribing the chain; network errors reach the error
        // lambda.
        try {
            baiduTranText.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    progress = 8
                    callback.onTaskProcessing(progress, "")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    result.trans_result?.let { callback.onTaskProcessfinished(it[0].dst, "") }
                }) { e: Throwable ->
                    e.message?.let { it1 ->
                        callback.onTaskProcessFailure(callbackExceptionDo(it1))
                    }
                }
        } catch (e: Exception) {
            // Same message mapping as the async error path, through callbackExceptionDo.
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /**
     * 文本翻译
     */
    fun transTextOfOner(
        inputContent: String,
        txtFile: File,
        callback: RequestCallback,
        source: String,
        target: String
    ) {
        //上传Oss
        if (!::uploadFileRepository.isInitialized) {
            // Lazy creation, shared with the other upload flows; the first caller's device and
            // product values are used.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val taskIdResult = Ref.ObjectRef<Any?>()
        var imageUrl = ""
        var progress = 0
        // The text file is uploaded as FileType.TXT, and its resulting URL is the input for the
        // translation request.
        val vw = uploadFileRepository.uploadFile(
            txtFile,
            FileType.TXT
        )// 生文是没有图片的，这个txt是数据文件

        // Set before subscribing, but every callback in this chain is made after doOnNext has
        // changed it to 8.
        progress = 4
        try {
            vw.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext { info: UploadFileProgressInfo ->
                    progress = 8
                    // doOnNext runs on the io scheduler here, so this onTaskProcessing call is
                    // made off the main thread, unlike in the other flows.
                    imageUrl = info.url
                    callback.onTaskProcessing(progress, "")
                }
                .flatMap { _: UploadFileProgressInfo ->
                    imageEffectRepository.textToImageOfimported(
                        imageUrl,
                        inputContent,
                        source,
                        target
                    )
                }
                .flatMap { result: TaskIdResult ->
                    taskIdResult.element = result
                    // The task result is polled the same way as in image generation; no 1001 check
                    // is made in this flow.
                    imageEffectRepository.getImageMess(result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ossUrlTask ->
                    if (ossUrlTask != null) {
                        // 88 finishes the task with the returned URL and an empty second argument;
                        // other updates report progress 8.
                        if (ossUrlTask.progress != 88) {
                            callback.onTaskProcessing(progress, ossUrlTask.imageUrl)
                        } else {
                            //重要标志，这里一定要是写在这个位置
                            callback.onTaskProcessfinished(ossUrlTask.imageUrl, "")
                        }
                    }
                }) { e: Throwable ->
                    e.message?.let {
                        // Asynchronous errors pass the raw message, while setup errors below go
                        // through callbackExceptionDo.
                        callback.onTaskProcessFailure(it)
                    }
                }
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /**
     * 语音转文本
     */
    fun voice2Text(audioFile: File, callback: RequestCallback) {
        //上传Oss
        if (!::uploadFileRepository.isInitialized) {
            // Uses the same lazy creation rule as the other upload flows.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val imageUriList = Ref.ObjectRef<Any?>()
        // Starts as an empty string so the later cast to String is valid, and doOnNext replaces it
        // with the uploaded audio URL.
        imageUriList.element = ""
        var progress = 0
        // The audio is uploaded as FileType.MP3 whatever the extension of the file passed in.
        val vw = uploadFileRepository.uploadFile(
            audioFile,
            FileType.MP3
        )
        // Holds the last TaskIdResult; nothing in this method reads it.
        val imageResult = Ref.ObjectRef<Any?>()

        try {
            // The upload result is handled on the main thread for the callback, then the chain
            // switches to io for the recognition request.
            vw.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info: UploadFileProgressInfo ->
                    progress = 8
                    // Written before the next flatMap runs, which reads it as the audio URL for
                    // voice2Text.
                    imageUriList.element = info.url
                    callback.onTaskProcessing(progress, "")
                }
                .observeOn(Schedulers.io())
                .flatMap { _: UploadFileProgressInfo ->
                    imageEffectRepository.voice2Text(imageUriList.element as String)
                }
                .flatMap { taskIdResult: TaskIdResult ->
                    imageResult.element = taskIdResult
                    // Polls the recognition task through getImageMess, as the other flows do.
                    imageEffectRepository.getImageMess(taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ossUrlTask ->
                    if (ossUrlTask != null) {
                        // A value other than 88 reports progress 8 with the current URL, and 88
                        // finishes with that URL.
                        if (ossUrlTask.progress != 88) {
                            callback.onTaskProcessing(progress, ossUrlTask.imageUrl)
                        } else {
                            //重要标志，这里一定要是写在这个位置
                            callback.onTaskProcessfinished(ossUrlTask.imageUrl, "")
                        }
                    }
                }) { e: Throwable ->
                    e.message?.let {
                        // Only errors that carry a message reach the callback, and they are passed
                        // unmapped.
                        callback.onTaskProcessFailure(it)
                    }
                }
        } catch (e: Exception) {
            // Catches synchronous failures while subscribing and maps their message through
            // callbackExceptionDo.
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }
}
