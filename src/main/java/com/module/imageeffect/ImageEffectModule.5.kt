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


    private fun changeHairLambda337(emitter: llsDntcnTMIleWGeVXz_2<UploadFileProgressInfo>) {
        emitter.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
    }

    private fun changeHairLambda338(
        imageUriList: ObjectRef<Any?>,
        picUp: ObjectRef<Any?>,
        mBitmap: Bitmap,
        bitmapSh: ObjectRef<Any?>,
        progress: IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        imageUriList.element=it.url
        picUp.element= PicUploadEntity(BitmapUtil.getBytes(mBitmap)!!,(imageUriList.element as String))
        if(bitmapSh.element!=null){
            (bitmapSh.element as ArrayList<Any?>)?.add(picUp.element);
        }
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element as ArrayList<Any?>?)

        progress.element=30
        callback.onProgress(progress.element)
        if(it.state== ProcessState.ERROR){
            throw  Exception("上传失败")
        }else if(it.code!=10000){
            throw  Exception("上传失败：${it.message}")
        }
    }

    private fun changeHairLambda339(
        imageUriList: ObjectRef<Any?>,
        tempUrl: String,
        hairType: HairType,
        watermark: String,
        it: UploadFileProgressInfo
    ): CFqDulViQstwPbyCSWq_2<TaskIdResult> {
        // The url comes from imageUriList, set in the previous stage, not from it.
        return dewatermarkRepository.changeHair(imageUriList.element as String,tempUrl,hairType,watermark)
    }


    private fun changeHairLambda342(
        imageResult: ObjectRef<Any?>,
        taskIdResult: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        imageResult.element = taskIdResult
        // Query the task result every 2500 ms
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ {
                getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
            }
            .fATvUZCxhdftJpApslB { resultDataOss ->
                if (resultDataOss?.code != 10000 && resultDataOss?.code != 100602) {
                    // Any code other than 10000 or 100602 throws, and a null result does too.
                    // Otherwise the result is true only for 10000.
                    throw Exception("合成失败")
                } else
                    resultDataOss.code == 10000
            }
    }

    private fun changeHairLambda343(
        callback: RequestCallback,
        progress: IntRef,
        ossResult: ResultDataOss?
    ) {
        if (ossResult?.video_url != null) {
            callback.onProgress(100)
            // An empty video_url still reports 100 but skips onTaskProcessSucceed.
            if (ossResult?.video_url!!.isNotEmpty()) {
                callback.onTaskProcessSucceed(ossResult.video_url!!)
            }
        } else if (progress.element < 90) {
            // Starting from the 30 set after upload, progress reaches its cap of 90 after 12
            // steps.
            progress.element += 5
            callback.onProgress(progress.element)
        }
    }

    private fun changeHairLambda345(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { callback.onTaskProcessFailure(it) }
    }




}
