package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap

import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectInterUtils
import com.module.imageeffect.util.EffectSpUtils
import rxcore.Single

import java.util.ArrayList

import org.json.JSONObject
import rxandroid.AndroidSchedulers
import rxschedulers.Schedulers

/**
 * Singleton state shared by every effect call. context must be set before any call, because the
 * cache lookups use context!! and would otherwise throw.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private var context: Context? = null
    /**
     * Built lazily by the first effect call from mStrDeviceId, -mDiff and mStrProductInfo.
     * Changing those fields afterwards does not affect an existing repository.
     */
    private lateinit var uploadFileRepository: UploadFileRepository
    private var mStrDeviceId: String? = null
    private val TEXT_TO_BITMAP_LIST: String
    private var mDiff: Long = 0
    private var mStrProductInfo: String? = null
    /**
     * Directory for the temp.jpg written before each upload. Reading it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var filePath : String








}
