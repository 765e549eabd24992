package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap

import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.ServerTimeRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PoemType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.DownloadFactory
import com.module.imageeffect.util.DraftManager
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2

import java.io.File

import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2

/**
 * The object keeps the Context handed to initialize for as long as the process lives.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Key under which EffectSpUtils stores the list of uploaded pictures and their URLs, shared by
     * oilPainting and oldPicPaint.
     */
    private val TEXT_TO_BITMAP_LIST: String
    /**
     * Seconds by which the local clock runs ahead of the server. The repositories receive its
     * negation.
     */
    private var mDiff: Long = 0

    private var context: Context? = null

    private lateinit var serverTimeRepository: ServerTimeRepository
    private var mStrDeviceId: String = ""
    private var mStrProductInfo: String = ""
    /**
     * Every call writes its picture to the same temp.jpg inside this folder.
     */
    private lateinit var filePath: String
    /**
     * Without init, the first use throws UninitializedPropertyAccessException. In intelligencePoem
     * and losslessZoom that use sits outside the try, so the caller receives the exception.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository



    private lateinit var deWaterRequestProcess: DewaterRequestProcess
    private lateinit var dewatermarkRepository: DewatermarkRepository

    private lateinit var uploadFileRepository: UploadFileRepository

}
