package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2

import java.io.File

import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2

/**
 * Process-wide singleton. filePath, imageEffectRepository and deWaterRequestProcess are lateinit
 * and context is nullable, so they must be set before any request method is called or the call
 * throws.
 */
object ImageEffectModule {

    private var mStrDeviceId: String = ""
    private var mStrProductInfo: String = ""

    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    private lateinit var filePath: String


    private lateinit var imageEffectRepository: ImageEffectRepository

    private lateinit var deWaterRequestProcess: DewaterRequestProcess

    /**
     * Storage key for the list of uploaded images reused by aiPaintingForParm.
     */
    private val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"

    private lateinit var uploadFileRepository: UploadFileRepository

    /**
     * Passed negated to UploadFileRepository.
     */
    private var mDiff = 0L




}
