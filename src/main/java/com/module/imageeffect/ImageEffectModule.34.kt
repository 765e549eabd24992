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
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2
import java.io.File

/**
 * 人脸效果处理类
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * wav2lip reads this with !!, so it must be set before that call.
     */
    private var context: Context? = null
    private lateinit var filePath: String
    private lateinit var imageEffectRepository: ImageEffectRepository
    private var mDiff = 0L
    private lateinit var uploadFileRepository: UploadFileRepository

    // 已上传图片缓存列表的存储键
    private val TEXT_TO_BITMAP_LIST: String
    private var mStrDeviceId: String
    private var mStrProductInfo: String

    //年龄变换
    fun ageChange(mBitmap: Bitmap, ages: Array<Int>, callback: RequestCallback) {
        callback.onProgress(0)
        // The input is passed through judgeBitmap with the limit 1920. This line and the file
        // write below run before the try, so their exceptions reach the caller.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        // Every call writes to the same temp.jpg under filePath, replacing the previous one.
        val image = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (image == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        // 30 is reported once the temp file exists and before the request is built. No further
        // progress is reported before success.
        callback.onProgress(30)
        val ageChange = imageEffectRepository.ageChange(image, ages)
        try {
            ageChange.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb({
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

    //照片上色
    fun photoColoringAsync(image: File, callback: RequestCallback) {
        var mProgress = 0
        val photoColoringAsync = imageEffectRepository.photoColoringAsync(image)
        var coloringUrl: String? = null
        try {
            photoColoringAsync.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .JeghxwdlkNLOVQZRpQ { requestId ->
                    mProgress += 20
                    // The first 20 is reported when a request id arrives. The status request for
                    // that id follows, and the result adds another 20, for 20 and then 40.
                    callback.onProgress(mProgress)
                    coloringUrl = requestId
                    // The status request must use the id returned by the submit step, so it can
                    // only be built inside this step.
                    imageEffectRepository.photoColoringAsyncRequestStatus(requestId)
                }
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb({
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
        var mProgress = 0
        val photoClearAsync = imageEffectRepository.photoClearAsync(image)
        var clearUrl: String? = null
        try {
            photoClearAsync.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .JeghxwdlkNLOVQZRpQ { requestId ->
                    mProgress += 20
                    callback.onProgress(mProgress)
                    clearUrl = requestId
                    imageEffectRepository.photoClearAsyncRequestStatus(requestId)
                }
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb({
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

}
