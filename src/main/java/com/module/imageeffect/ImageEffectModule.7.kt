package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 图片效果模块.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private var context: Context? = null
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository;

    private val TEXT_TO_BITMAP_LIST: String

    private lateinit var uploadFileRepository: UploadFileRepository;

    private lateinit var dewatermarkRepository: DewatermarkRepository;



}
