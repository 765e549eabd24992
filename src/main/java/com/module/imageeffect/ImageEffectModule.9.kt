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

        private fun genderChanging2ImageSuccess(
            callback: RequestCallback,
            progress: Ref.IntRef,
            resultDataOss: ResultDataOss?
        ) {
            // Success needs a non-null video_url. Progress is set to 100 before
            // onTaskProcessSucceed.
            if (resultDataOss?.video_url != null) {
                callback.onProgress(100)
                resultDataOss?.let {
                    if (it.video_url != null ) {
                        callback?.onTaskProcessSucceed(it.video_url)
                    }
                }
            } else {
                // Without a result, progress rises by 5 and stops at 90, so 100 is only ever
                // reported on success. From 30 it takes 12 empty results to reach 90.
                if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }
        }

        private fun genderChanging2ImageError(callback: RequestCallback, it: Throwable?) {
            // If the throwable or its message is null, the function returns and
            // onTaskProcessFailure is never called.
            callback.onTaskProcessFailure(it?.message?:return)
        }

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

        private fun getGenderTypeStart(
            it: llsDntcnTMIleWGeVXz_2<UploadFileProgressInfo>
        ) {
            it.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
        }

        private fun getGenderTypeUpload(
            list : ArrayList<String>,
            eff: Ref.ObjectRef<PicUploadEntity?>,
            bitmap: Bitmap,
            bitmapList: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
            progress: Ref.IntRef,
            callback: RequestCallback,
            it: UploadFileProgressInfo
        ) {
            // Each uploaded URL is appended here and the whole list is sent in
            // getGenderTypeRequest.
            list.add(it.url)
            val picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, it.url)
            eff.element = picUploadEntity
            bitmapList.element?.add(picUploadEntity)
            EffectSpUtils.putList(context!!,TEXT_TO_BITMAP_LIST,bitmapList.element)
            progress.element = 30
            callback?.onProgress(progress.element)
            if (it.state == ProcessState.ERROR) {
                throw Exception("上传失败")
            }
            if (it.code != 10000) {
                throw Exception("上传失败：${it.message}")
            }
        }

        private fun getGenderTypeRequest(
            list: ArrayList<String>,
            it: UploadFileProgressInfo
        ): CFqDulViQstwPbyCSWq_2<ImageResult> {
            return dewatermarkRepository.genderType(list)
        }

        private fun getGenderTypeResult(
            result: Ref.ObjectRef<ImageResult>,
            it: ImageResult
        ): CFqDulViQstwPbyCSWq_2<ResultDataEntity> {
            result.element = it
            return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0, 2500,TimeUnit.MILLISECONDS)
                .JeghxwdlkNLOVQZRpQ {
                    GetNewUrlRepository.getResult(result.element.data.taskId)
                }.fATvUZCxhdftJpApslB {// 只对特定状态码进行重试
                    // Here the rule is the reverse of the code check above: only status -1 throws,
                    // and every unknown status returns false.
                    when (it.data.status) {
                        2 -> {
                            true
                        }
                        -1 -> {
                            throw Exception("获取性别失败")
                        }
                        else -> {
                            false
                        }
                    }
                }

        }

        private fun getGenderTypeSuccess(
            callback: RequestCallback,
            progress: Ref.IntRef,
            resultDataEntity: ResultDataEntity?
        ) {
            if (resultDataEntity?.data?.videoUrl != null) {
                callback.onProgress(100)
                resultDataEntity?.let {
                    if (it.data?.videoUrl != null ) {
                        callback?.onTaskProcessSucceed(it.data.videoUrl)
                    }
                }
            } else {
                // Progress rises in steps of 5 and never passes 90 while the task result has no
                // videoUrl.
                if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }

        }

        private fun getGenderTypeError(callback: RequestCallback, it: Throwable?) {
            // No failure callback when the message is null.
            callback.onTaskProcessFailure(it?.message?:return)
        }

}
