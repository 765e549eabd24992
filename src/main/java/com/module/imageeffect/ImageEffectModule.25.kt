package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.DynamicType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2
import java.io.File
import java.util.ArrayList

/**
 * Holds a Context in a singleton, hence the lint suppression; the state below is shared by every
 * call.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private val TEXT_TO_BITMAP_LIST = "textToBitmapList"
    private var context: Context? = null
    private lateinit var filePath: String
    private lateinit var uploadFileRepository: UploadFileRepository
    private var mDiff:Long = 0
    private var mStrDeviceId = ""
    private var mStrProductInfo = ""

}
