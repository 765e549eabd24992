package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.RequestCloudCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.entity.bean.CloudInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.HairType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.CFqDulViQstwPbyCSWq_2
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import gmEZaomitGsjxqQszE.llsDntcnTMIleWGeVXz_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The object keeps a Context in a static field, which this suppression keeps lint from flagging.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var TEXT_TO_BITMAP_LIST:String
    private var context: Context? = null



    private fun cartoonFace2VideoLambda363(
        taskIdResult: ObjectRef<Any?>,
        it: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        taskIdResult.element = it
        // Query the task result every 2500 ms
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ {
                getResultAtOssRepository.getResult((taskIdResult.element as TaskIdResult).task_id)
            }
            .fATvUZCxhdftJpApslB { resultDataOss ->
                if (resultDataOss.code != 100602 && resultDataOss.code != 10000) {
                    // Same rule as the other polls: codes other than 100602 and 10000 throw, and
                    // only 10000 yields true.
                    throw Exception("合成失败")
                } else
                    return@fATvUZCxhdftJpApslB resultDataOss.code == 10000
            }
    }

    private fun cartoonFace2VideoLambda364(
        callback: RequestCallback,
        progress: IntRef,
        ossResult: ResultDataOss?
    ) {
        if (ossResult?.video_url != null) {
            callback.onProgress(100)
            if (ossResult?.video_url!!.isNotEmpty()) {
                callback.onTaskProcessSucceed(ossResult.video_url!!)
            }
        } else if (progress.element < 90) {
            progress.element += 5
            callback.onProgress(progress.element)
        }
    }

    private fun cartoonFace2VideoLambda366(callback: RequestCallback, err: Throwable?) {
        err?.message?.let { callback.onTaskProcessFailure(it) }
    }




}
