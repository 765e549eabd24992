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
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import kotlin.jvm.internal.Ref
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2
import java.io.File

/**
 * The object keeps an application Context in a static field, so the lint warning about leaking it
 * is suppressed here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository
    private lateinit var filePath: String
    private var context: Context? = null
    /**
     * This is the storage key under which EffectSpUtils keeps the list of uploaded images and
     * their URLs, capped at 32 entries.
     */
    private val TEXT_TO_BITMAP_LIST: String = Environment.getExternalStorageDirectory().absolutePath + "/.ungai/textToBitmap"
    private var mStrDeviceId: String? = ""
    private var mStrProductInfo: String? = ""
    /**
     * mDiff is passed negated to UploadFileRepository. For example, a value of 1500 reaches the
     * repository as -1500.
     */
    private var mDiff: Long = 0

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
        var progress = 0
        // appid, salt and sign are forwarded unchanged. This method builds no signature itself.
        val baiduTranText = GetBaiduTransRepository.getBaiduTranText(
            appid,
            q,
            from,
            to,
            salt,
            sign
        )
        try {
            baiduTranText.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .llsDntcnTMIleWGeVXz {
                    // Progress is reported once as 8 when the translation response arrives, before
                    // the result is delivered.
                    progress = 8
                    callback.onTaskProcessing(progress, "")
                }
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb({ result ->
                    result.trans_result?.let { callback.onTaskProcessfinished(it[0].dst, "") }
                }) { e: Throwable ->
                    e.message?.let { it1 ->
                        callback.onTaskProcessFailure(callbackExceptionDo(it1))
                    }
                }
        } catch (e: Exception) {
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
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val taskIdResult = Ref.ObjectRef<Any?>()
        var imageUrl = ""
        var progress = 0
        val vw = uploadFileRepository.uploadFile(
            txtFile,
            FileType.TXT
        )// 生文是没有图片的，这个txt是数据文件

        // Progress is 4 while the file uploads and becomes 8 once the upload info arrives.
        progress = 4
        try {
            vw.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .llsDntcnTMIleWGeVXz { info: UploadFileProgressInfo ->
                    progress = 8
                    // The upload URL is read by the next stage as the data file location for
                    // textToImageOfimported.
                    imageUrl = info.url
                    callback.onTaskProcessing(progress, "")
                }
                .JeghxwdlkNLOVQZRpQ { _: UploadFileProgressInfo ->
                    imageEffectRepository.textToImageOfimported(
                        imageUrl,
                        inputContent,
                        source,
                        target
                    )
                }
                .JeghxwdlkNLOVQZRpQ { result: TaskIdResult ->
                    taskIdResult.element = result
                    // Unlike textToImage, the result code is not checked here. Polling starts
                    // directly.
                    imageEffectRepository.getImageMess(result)
                }
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb({ ossUrlTask ->
                    if (ossUrlTask != null) {
                        if (ossUrlTask.progress != 88) {
                            callback.onTaskProcessing(progress, ossUrlTask.imageUrl)
                        } else {
                            //重要标志，这里一定要是写在这个位置
                            callback.onTaskProcessfinished(ossUrlTask.imageUrl, "")
                        }
                    }
                }) { e: Throwable ->
                    e.message?.let {
                        // This handler passes the raw message on, while the outer catch passes it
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
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val imageUriList = Ref.ObjectRef<Any?>()
        // The element later holds the uploaded audio URL and is cast to String in the next stage.
        imageUriList.element = ""
        var progress = 0
        val vw = uploadFileRepository.uploadFile(
            audioFile,
            FileType.MP3
        )
        val imageResult = Ref.ObjectRef<Any?>()

        try {
            vw.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .llsDntcnTMIleWGeVXz { info: UploadFileProgressInfo ->
                    progress = 8
                    // The URL must be stored before the voice2Text stage runs, because that stage
                    // reads it.
                    imageUriList.element = info.url
                    callback.onTaskProcessing(progress, "")
                }
                .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .JeghxwdlkNLOVQZRpQ { _: UploadFileProgressInfo ->
                    imageEffectRepository.voice2Text(imageUriList.element as String)
                }
                .JeghxwdlkNLOVQZRpQ { taskIdResult: TaskIdResult ->
                    imageResult.element = taskIdResult
                    imageEffectRepository.getImageMess(taskIdResult)
                }
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb({ ossUrlTask ->
                    if (ossUrlTask != null) {
                        // Progress 88 ends the task with an empty second argument. Other values
                        // report the local progress value.
                        if (ossUrlTask.progress != 88) {
                            callback.onTaskProcessing(progress, ossUrlTask.imageUrl)
                        } else {
                            //重要标志，这里一定要是写在这个位置
                            callback.onTaskProcessfinished(ossUrlTask.imageUrl, "")
                        }
                    }
                }) { e: Throwable ->
                    e.message?.let {
                        callback.onTaskProcessFailure(it)
                    }
                }
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }
}
