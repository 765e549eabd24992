package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.google.gson.Gson
import com.module.imageeffect.callback.RequestAiDrawCategoryCallback
import com.module.imageeffect.callback.RequestAiDrawResultCallback
import com.module.imageeffect.callback.RequestAiDrawTemplateCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2
import java.io.File

/**
 * The object keeps a Context in a static field for the whole process.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Both age-changing methods read and write the saved upload list under this one key.
     */
    private val TEXT_TO_BITMAP_LIST: String

    private var mStrProductInfo: String? = null
    private var mDiff: Long = 0
    private var mStrDeviceId: String? = null
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository
    private var context: Context? = null
    private lateinit var filePath : String

                },{ e ->
                    callback.onTaskSubmitFailure(e.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (ex: Exception) {
            // An exception with no message reports nothing to the callback.
            if (ex.message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(ex.message!!))
        }
    }

        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val fileImage = BitmapUtil.bitmapToFile(
            bitmap,
            filePath,
            "temp.jpg"
        )
        // Nothing is uploaded if the scaled bitmap could not be written to filePath.
        if (fileImage == null){
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var imageUrl = ""
        // These are set only by status 200 of their own uploads. Until then they stay empty.
        var background_url = ""
        var music_url = ""
        var progress = 0
        val observer = uploadFileRepository.uploadFile(fileImage,FileType.Photo)
        var imageResult: TaskIdResult? = null
        var it: UploadFileProgressInfo? = null
        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        // Holds the pictures uploaded before, saved under TEXT_TO_BITMAP_LIST. It is null when
        // nothing has been saved.
        picList = EffectSpUtils.getObject(context!!,TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var isOnList = false
        // look for an earlier upload of a similar picture
        val savedList = picList
        if (savedList != null) {
            for (i in 0 until savedList.size) {
                // The first saved entry scoring above 0.9 similarity to the scaled bitmap is
                // reused, and the search stops there. Each stored bitmap is decoded from its saved
                // form, and the !! throws if decoding returns null.
                if (BitmapUtil.similarity(BitmapUtil.getBitmap(savedList[i].bitmap)!!, bitmap) > 0.9) {
                    imageUrl = savedList[i].imageUrl
                    isOnList = true
                    break
                }
            }
        }
        try {
            (if (isUrlExist) IoGunuomXzNbxoAvhVW_2.eoupiDdmFzaQzkPgx<UploadFileProgressInfo>
            { emitter ->
                emitter.onSuccess(UploadFileProgressInfo(0, ""))
            }.roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup()) else {
                observer.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                    )
                }
                .JeghxwdlkNLOVQZRpQ { result ->
                    imageResult = result
                    // result is also kept in imageResult before the task result is requested.
                    imageEffectRepository.getTaskResult(result)
                }
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb({ oss ->
                    callback.onTaskSubmitSuccess(callbackExceptionDo(Gson().toJson(oss.oss)),1,callbackExceptionDo(Gson().toJson(oss.mlogic)))
                    // 50 is reported right after onTaskSubmitSuccess, ending the range the upload
                    // steps use.
                    progress = 50
                    callback.onProgress(progress)
                },{ e ->
                    callback.onTaskSubmitFailure(e.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (ex: Exception) {
            if (ex.message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(ex.message!!))
        }
    }

    fun aiDrawCategory(gender: Int, callback: RequestAiDrawCategoryCallback) {
        imageEffectRepository.aiDrawCategory(gender)
            .FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
            .eddVpXltqFVViwMpnzb({
                callback.onTaskSubmitSuccess(it)
            },{
                // Failures without a message are dropped without calling the callback.
                if (it.message != null)
                    callback.onTaskSubmitFailure(callbackExceptionDo(it.message!!))
            })
    }

    fun aiDrawTemplate(gender: Int, categoryId: Int, callback: RequestAiDrawTemplateCallback) {
        imageEffectRepository.aiDrawTemplate(gender, categoryId)
            .FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
            .eddVpXltqFVViwMpnzb({
                callback.onTaskSubmitSuccess(it)
            },{
                // Failures without a message are dropped, as in aiDrawCategory.
                if (it.message != null)
                    callback.onTaskSubmitFailure(callbackExceptionDo(it.message!!))
            })
    }

    fun aiDrawResult(url: String, callback: RequestAiDrawResultCallback) {
        imageEffectRepository.aiDrawResult(url)
            .FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
            .eddVpXltqFVViwMpnzb({
                callback.onTaskSubmitSuccess(it)
            },{
                if (it.message != null)
                    // Failures without a message are dropped, as in aiDrawCategory.
                    callback.onTaskSubmitFailure(callbackExceptionDo(it.message!!))
            })
    }
}
