package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Must be set before aiPaintingForParm, which reads it with !!. aiPainting uses its own
     * context parameter instead.
     */
    private var context: Context? = null
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    /**
     * Both repositories are lateinit and must be set before either call, or the first access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    private val TEXT_TO_BITMAP_LIST: String


}
