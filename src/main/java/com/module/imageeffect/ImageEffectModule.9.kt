package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.CFqDulViQstwPbyCSWq_2
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import gmEZaomitGsjxqQszE.llsDntcnTMIleWGeVXz_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * The object keeps a Context in a static field, so the lint warning about static context leaks is
 * suppressed here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

        private val TEXT_TO_BITMAP_LIST: String

        /**
         * Must be set before any upload step runs, because uploadImageFile and getGenderTypeUpload
         * dereference it with !!.
         */
        private var context: Context? = null

        private lateinit var getResultAtOssRepository: GetResultAtOssRepository

        private lateinit var dewatermarkRepository: DewatermarkRepository

        /**
         * Passes a default UploadFileProgressInfo as the first item before any upload data exists.
         */
        private fun emitStartProgress(it: llsDntcnTMIleWGeVXz_2<UploadFileProgressInfo>) {
            it.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
        }

        private fun uploadImageFile(
            url: Ref.ObjectRef<String>,
            eff: Ref.ObjectRef<PicUploadEntity?>,
            bitmap: Bitmap,
            bitmapList: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
            progress: Ref.IntRef,
            callback: RequestCallback,
            it: UploadFileProgressInfo
        ) {
            url.element = it.url
            // getBytes returning null throws a NullPointerException here, before any state is
            // changed.
            val picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, url.element)
            eff.element = picUploadEntity
            // When the list reference is null the add is skipped, but putList is still called with
            // null.
            bitmapList.element?.add(picUploadEntity)
            EffectSpUtils.putList(context!!,TEXT_TO_BITMAP_LIST,bitmapList.element)
            progress.element = 30
            callback?.onProgress(progress.element)
            // These checks run after the entity is saved and progress is set to 30, so a failed
            // upload is still stored and reported at 30 before the exception.
            if (it.state == ProcessState.ERROR) {
                throw Exception("上传失败")
            }
            if (it.code != 10000) {
                throw Exception("上传失败：${it.message}")
            }
        }

        private fun genderChangingRequest(
            url: Ref.ObjectRef<String>,
            genderType: GenderType,
            watermarkUrl: String,
            it: UploadFileProgressInfo
        ): CFqDulViQstwPbyCSWq_2<TaskIdResult> {
            // url.element is filled by uploadImageFile, so this must run after the upload step.
            return dewatermarkRepository.genderChanging(
                url.element,
                genderType, watermarkUrl
            )
        }

        private fun taskIdToResultSingle(
            result: Ref.ObjectRef<TaskIdResult>,
            it: TaskIdResult
        ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
            // Stored first so the polling lambda reads task_id from this reference on every call.
            result.element = it
            return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0, 2500,TimeUnit.MILLISECONDS)
                .JeghxwdlkNLOVQZRpQ {
                    getResultAtOssRepository.getResult(result.element.task_id)
                }.fATvUZCxhdftJpApslB {// 只对特定状态码进行重试
                    // Only 10000 yields true and only 100602 yields false; any other code throws
                    // and ends the chain with an error instead of a flag.
                    when (it.code) {
                        10000 -> {
                            true
                        }
                        100602 -> {
                            false
                        }
                        else -> {
                            throw Exception("合成失败")
                        }
                    }
                }

        }

        private fun onVideoResult(
            callback: RequestCallback,
            progress: Ref.IntRef,
            resultDataOss: ResultDataOss?
        ) {
            if (resultDataOss?.video_url != null) {
                callback.onProgress(100)
                resultDataOss?.let {
                    if (it.video_url != null ) {
                        callback?.onTaskProcessSucceed(it.video_url)
                    }
                }
            } else {
                // Same cap as above: 30, 35, … up to 90, then no further progress calls until a
                // result arrives.
                if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }
        }

        private fun onVideoError(callback: RequestCallback, it: Throwable?) {
            // A null throwable or message returns without calling the failure callback.
            callback.onTaskProcessFailure(it?.message?:return)
        }

        }

}
