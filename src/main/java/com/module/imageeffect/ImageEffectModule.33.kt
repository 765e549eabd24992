package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetBaiduTransRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import kotlin.jvm.internal.Ref
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2
import java.io.File

/**
 * The object keeps an application Context in a static field, so the lint warning about leaking it
 * is suppressed here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository
    private lateinit var filePath: String
    private var context: Context? = null
    /**
     * This is the storage key under which EffectSpUtils keeps the list of uploaded images and
     * their URLs, capped at 32 entries.
     */
    private val TEXT_TO_BITMAP_LIST: String = Environment.getExternalStorageDirectory().absolutePath + "/.ungai/textToBitmap"
    private var mStrDeviceId: String? = ""
    private var mStrProductInfo: String? = ""
    /**
     * mDiff is passed negated to UploadFileRepository. For example, a value of 1500 reaches the
     * repository as -1500.
     */
    private var mDiff: Long = 0

    /**
}
