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

        bitmapSh: yAKaGgdCwpNZEATRP_2<ArrayList<PicUploadEntity>?>,
        progress: VuDWRGqUqFhAxqbocWa_2,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
}
