package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Held in a static object, so simSwap depends on it being set before the first call.
     */
    private var context: Context? = null
    private lateinit var filePath: String
    private lateinit var imageEffectRepository: ImageEffectRepository
    private var mDiff: Long = 0
    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * Storage key for the list of uploaded images that simSwap reuses.
     */
    private val TEXT_TO_BITMAP_LIST: String
    private var mStrDeviceId: String? = null
    private var mStrProductInfo: String? = null



}
