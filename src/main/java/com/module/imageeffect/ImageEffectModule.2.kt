package com.module.imageeffect

import BQuogTsWrcpSvZEgX.VuDWRGqUqFhAxqbocWa_2
import BQuogTsWrcpSvZEgX.yAKaGgdCwpNZEATRP_2
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.module.imageeffect.callback.RequestAiDrawCategoryCallback
import com.module.imageeffect.callback.RequestAiDrawResultCallback
import com.module.imageeffect.callback.RequestAiDrawTemplateCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultAiDrawApply
import com.module.imageeffect.entity.ResultAiDrawCategory
import com.module.imageeffect.entity.ResultAiDrawTemplate
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.CFqDulViQstwPbyCSWq_2
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import gmEZaomitGsjxqQszE.llsDntcnTMIleWGeVXz_2
import java.io.File
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private val TEXT_TO_BITMAP_LIST: String

    /**
     * All three repositories must be assigned before the first request. Reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var uploadFileRepository: UploadFileRepository

    /**
     * This must be set before the upload handlers run, because they dereference it with !!.
     */
    private var context: Context? = null

    private fun aiDrawCategoryOnSuccess(callback: RequestAiDrawCategoryCallback, category: ResultAiDrawCategory) {
        callback.onRequestSucceed(category)
    }

    private fun aiDrawCategoryOnError(callback: RequestAiDrawCategoryCallback, e: Throwable) {
        // The error is discarded and the caller always gets the fixed text "failure".
        callback.onRequestFailure("failure")
    }

    private fun aiDrawResultOnSuccess(callback: RequestAiDrawResultCallback, apply: ResultAiDrawApply) {
        callback.onRequestSucceed(apply.data)
    }

    private fun aiDrawResultOnError(callback: RequestAiDrawResultCallback, e: Throwable) {
        // The throwable's message is passed on, with "failure" used only when it has none.
        callback.onRequestFailure(e.message ?: "failure")
    }

    private fun aiDrawTemplateOnSuccess(callback: RequestAiDrawTemplateCallback, template: ResultAiDrawTemplate) {
        callback.onRequestSucceed(template)
    }

    private fun aiDrawTemplateOnError(callback: RequestAiDrawTemplateCallback, e: Throwable) {
        callback.onRequestFailure("failure")
    }

    private fun aiPaintingStart(emitter: llsDntcnTMIleWGeVXz_2<UploadFileProgressInfo>) {
        emitter.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
    }

    // 原图上传完成：记录地址并保存到本地缓存列表
    private fun aiPaintingOnImageUploaded(
        imageUrl: yAKaGgdCwpNZEATRP_2<String?>,
        picUp: yAKaGgdCwpNZEATRP_2<PicUploadEntity?>,
        bitmap: yAKaGgdCwpNZEATRP_2<Bitmap?>,
        bitmapSh: yAKaGgdCwpNZEATRP_2<ArrayList<PicUploadEntity>?>,
        progress: VuDWRGqUqFhAxqbocWa_2,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        imageUrl.IoGunuomXzNbxoAvhVW = info.url
        picUp.IoGunuomXzNbxoAvhVW =
            PicUploadEntity(BitmapUtil.getBytes(bitmap.IoGunuomXzNbxoAvhVW!!)!!, imageUrl.IoGunuomXzNbxoAvhVW)
        bitmapSh.IoGunuomXzNbxoAvhVW?.add(picUp.IoGunuomXzNbxoAvhVW!!)
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.IoGunuomXzNbxoAvhVW)
        progress.IoGunuomXzNbxoAvhVW = 8
        callback.onProgress(8)
        // The server message goes to the callback before the throw, so the caller learns of the
        // failure even though the exception ends the chain.
        if (info.state == ProcessState.ERROR) {
            callback.onTaskProcessFailure(info.message)
            throw Exception("上传失败：" + info.url)
        }
        if (info.code != 10000) {
            callback.onTaskProcessFailure(info.message)
            throw Exception("上传失败：" + info.message)
        }
    }
}
