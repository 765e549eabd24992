package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import rxjava.Observable
import rxjava.ObservableEmitter
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The object holds a Context in a static field.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private var context: Context? = null

    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var imageEffectRepository: ImageEffectRepository

    private val TEXT_TO_BITMAP_LIST: String

        callback: RequestCallback,
        progress: IntRef,
        result: ResultDataOss?
    ) {
        // Once the tag is no longer active, results are dropped silently, with no progress or
        // success callback.
        if (!getReqTaskIdState(tagTaskID.element)) {
            return
        }
        // Progress 100 is reported for any non-null URL, but success fires only if the URL is
        // non-empty.
        if (result?.video_url != null) {
            callback.onProgress(100)
            if (result.video_url!!.isNotEmpty()) {
                callback.onTaskProcessSucceed(result.video_url)
            }
        } else {
}
