package com.module.imageeffect

import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import com.module.imageeffect.util.RandomUntil

import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * The object keeps a Context in a static field, which lint reports as a leak; context must be set
 * before frameInsertion or genderChangeUploadProgress runs, since both read it with !!.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private var context: Context? = null

    private lateinit var imageEffectRepository: ImageEffectRepository

    private lateinit var dewatermarkRepository: DewatermarkRepository

    private lateinit var getResultAtOssRepository: GetResultAtOssRepository

    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"


        callback: RequestCallback,
        progress: IntRef,
        it: ResultDataOss?
    ) {
        if (it?.video_url != null) {
            callback.onProgress(100)
}
