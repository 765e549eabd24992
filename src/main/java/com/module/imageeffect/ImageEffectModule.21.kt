package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2

import java.util.ArrayList
import kotlin.math.max

import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private var context: Context? = null //上下文
    private var mStrDeviceId: String = "" //设备id
    private var mStrProductInfo: String = ""
    private var mDiff: Long = 0
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository
    private lateinit var filePath: String
    private val TEXT_TO_BITMAP_LIST : String

}
