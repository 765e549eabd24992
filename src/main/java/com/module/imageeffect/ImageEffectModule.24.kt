package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.RequestCloudCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetResRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.HairType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import kotlin.jvm.internal.Ref
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2
import java.io.File
import java.util.ArrayList

/**
 * The singleton keeps a Context in a static field, which is why this lint check is suppressed
 * here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Must be set before changeHair or douPai runs, because both dereference it with !! when
     * reading the cached upload list.
     */
    private var context: Context? = null
    /**
     * Built lazily by the first effect call. It captures the device id, the negated mDiff and the
     * product info as they are at that moment, so later changes to those fields do not reach it.
     */
    private lateinit var uploadFileRepository: UploadFileRepository
    private var mStrDeviceId: String? = null
    private var mStrProductInfo: String? = null
    private var mDiff: Long = 0
    private lateinit var filePath: String
    /**
     * Preference key for the list of earlier uploads that changeHair and douPai search before
     * uploading again.
     */
    private val TEXT_TO_BITMAP_LIST: String

}
