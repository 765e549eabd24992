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
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.service.DynamicType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.CFqDulViQstwPbyCSWq_2
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import gmEZaomitGsjxqQszE.llsDntcnTMIleWGeVXz_2
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

/**
 * 图片特效模块
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private var context: Context? = null
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var imageEffectRepository: ImageEffectRepository
    private val TEXT_TO_BITMAP_LIST: String

    @JvmStatic
    private fun deWatermarkPoll(
        callback: RequestCallback,
        progress: Ref.IntRef,
        it: ResultDataOss?
    ) {
        // 合成完成
        if (null != it?.video_url) {
            // 100 is reported only when the result carries a video_url.
            callback.onProgress(100)   // 完成
            callback.onTaskProcessSucceed(it.video_url)
        } else {
            // 继续
            if (progress.element < 90) {
                // Progress creeps by 5 only while below 90: from 60 it goes 65, 70 … 90 and then
                // holds at 90 until video_url arrives.
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    @JvmStatic
    private fun deWatermarkFailure(
        callback: RequestCallback,
        exception: Throwable?
    ) {
        // A failure whose exception has no message never reaches the callback.
        exception?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

    /**
     * 上传图片
     */
    @JvmStatic
    private fun deWatermarkUploadImage(
        imageUrl: Ref.ObjectRef<String>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        // 上传完成
        imageUrl.element = it.url
        // The URL and progress are recorded before the state check, so onProgress(30) fires even
        // when the upload then throws.
        progress.element = 30
        callback.onProgress(progress.element)
        // Throwing turns an upload error or a code other than 10000 into a stream error.
        if (it.state == ProcessState.ERROR) {
            throw  Exception("上传失败")
        } else if (it.code != 10000) {
            throw  Exception("上传失败：${it.message}")
        }
    }

    /**
     * 上传蒙层
     */
    @JvmStatic
    private fun deWatermarkUploadMask(
        maskUrl: Ref.ObjectRef<String>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        // 上传完成
        maskUrl.element = it.url
        // Same order as the image upload, with progress 60.
        progress.element = 60
        callback.onProgress(progress.element)
        if (it.state == ProcessState.ERROR) {
            throw  Exception("上传失败")
        } else if (it.code != 10000) {
            throw  Exception("上传失败：${it.message}")
        }
    }

    /**
     * 去水印请求
     */
    @JvmStatic
    private fun deWatermarkRequest(
        imageUrl: Ref.ObjectRef<String>,
        maskUrl: Ref.ObjectRef<String>,
        it: UploadFileProgressInfo
    ): CFqDulViQstwPbyCSWq_2<TaskIdResult> {
        // Reads the URLs stored by both upload steps, so it must run after both.
        return imageEffectRepository.dewaterMark(imageUrl.element, maskUrl.element)
    }

    /**
     * 去水印结果消费
     */
    @JvmStatic
    private fun deWatermarkPollResult(
        taskResult: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        taskResult.element = it
        // Arguments are 0 and 2500 ms, and the task id is read from the holder on every tick, so
        // the result just stored above is what is queried.
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0, 2500, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ { getResultAtOssRepository.getResult(taskResult.element.task_id) }
            .fATvUZCxhdftJpApslB {
                // Only 10000 (finished, returns true) and 100602 (returns false) keep the stream
                // alive; any other code aborts polling with an exception.
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败")
                }
                it.code == 10000
            }
    }

    /**
     * 抖拍
     */
    @JvmStatic
    private fun douPaiEmit(emitter: llsDntcnTMIleWGeVXz_2<UploadFileProgressInfo?>) {
        // Seeds the chain with a blank UploadFileProgressInfo.
        emitter.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
    }

    /**
     * 上传结果
     */
    @JvmStatic
    private fun douPaiUpload(
        faceImageUrl: Ref.ObjectRef<String>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Ref.ObjectRef<Bitmap?>,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        faceImageUrl.element = it.url
        // Fails with a null pointer if the bitmap or its bytes are null.
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap.element!!)!!, faceImageUrl.element)
        // The entry is appended and the list saved before the upload state is checked; a null list
        // skips the append but is still passed to putList.
        bitmapSh.element?.add(picUp.element!!)
        // Throws if context was never set.
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        progress.element = 20
        callback.onProgress(progress.element)
        if (it.state == ProcessState.ERROR) {
            throw  Exception("上传失败")
        } else if (it.code != 10000) {
            throw  Exception("上传失败：${it.message}")
        }
    }

    /**
     * 合成
     */
    @JvmStatic
    private fun douPaiMerge(
        faceImageUrl: Ref.ObjectRef<String>,
        templateVideoUrl: String,
        it: UploadFileProgressInfo
    ): CFqDulViQstwPbyCSWq_2<TaskIdResult> {
        // Uses the URL stored by douPaiUpload, so it must run after it.
        return imageEffectRepository.mergeFace(faceImageUrl.element, templateVideoUrl)
    }

    /**
     * 合成结果消费
     */
    @JvmStatic
    private fun douPaiPoll(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        imageResult.element = it
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0, 2500, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ { getResultAtOssRepository.getResult(imageResult.element.task_id) }
            .fATvUZCxhdftJpApslB {
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败")
                }
                it.code == 10000
            }
    }

    private fun getDynamicType(
        imagePath: String,
        videoUrl: String,
        type: DynamicType
    ): IoGunuomXzNbxoAvhVW_2<TaskIdResult> =
        when (type) {
            DynamicType.DynamicPhoto -> imageEffectRepository.dynamicPhoto(videoUrl, imagePath)
            DynamicType.Ants -> imageEffectRepository.ants(videoUrl, imagePath)
            DynamicType.OnlyYou -> imageEffectRepository.onlyYou(videoUrl, imagePath)
            DynamicType.AiEyes -> imageEffectRepository.aiEyes(videoUrl, imagePath)
        }

    @JvmStatic
    private fun dynamicPhotoEmit(emitter: llsDntcnTMIleWGeVXz_2<UploadFileProgressInfo?>) {
        emitter.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
    }

    /**
     * 上传结果
     */
    @JvmStatic
    private fun dynamicPhotoUpload(
        faceImageUrl: Ref.ObjectRef<String>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Ref.ObjectRef<Bitmap?>,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        faceImageUrl.element = it.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap.element!!)!!, faceImageUrl.element)
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        // Same order as douPaiUpload, with progress 10.
        progress.element = 10
        callback.onProgress(progress.element)
        if (it.state == ProcessState.ERROR) {
            throw  Exception("上传失败")
        } else if (it.code != 10000) {
            throw  Exception("上传失败：${it.message}")
        }
    }

    /**
     * 请求
     */
    @JvmStatic
    private fun dynamicPhotoRequest(
        faceImageUrl: Ref.ObjectRef<String>,
        dynamicType: DynamicType,
        watermark: String,
        it: UploadFileProgressInfo
    ): CFqDulViQstwPbyCSWq_2<TaskIdResult> {
        return getDynamicType(watermark, faceImageUrl.element, dynamicType)
    }

}
