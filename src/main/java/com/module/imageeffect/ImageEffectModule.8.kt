package com.module.imageeffect

import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import com.module.imageeffect.util.RandomUntil

import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * The object keeps a Context in a static field, which lint reports as a leak; context must be set
 * before frameInsertion or genderChangeUploadProgress runs, since both read it with !!.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private var context: Context? = null

    private lateinit var imageEffectRepository: ImageEffectRepository

    private lateinit var dewatermarkRepository: DewatermarkRepository

    private lateinit var getResultAtOssRepository: GetResultAtOssRepository

    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"

    /**
     * 写真吧
     *
     * @param mBitmap 选择的图片
     * @param genderType 选择的性别
     * @param callback 回调
     * @param watermark  水印
     */
    fun genderChanging2Image(mBitmap: Bitmap, genderType: GenderType, callback: RequestCallback, watermark: String = "") {
        // ObjectRef and IntRef holders let the separate steps of one request share the uploaded
        // URL, cached entries, task and progress value.
        val imageUriList: ObjectRef<String?> = ObjectRef()
        val picUp: ObjectRef<PicUploadEntity?> = ObjectRef()
        val bitmapSh: ObjectRef<ArrayList<PicUploadEntity>?> = ObjectRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        val progress = IntRef()

        val uploadFile = IoGunuomXzNbxoAvhVW_2.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
        val result = uploadFile.ioB {
            genderChangeUploadProgress(imageUriList, picUp, mBitmap, bitmapSh, progress, callback, it)
        }.JeghxwdlkNLOVQZRpQ {
            genderChangeUpload(imageUriList, genderType, watermark, it)
        }
        result.JeghxwdlkNLOVQZRpQ {
            genderChangeResult(imageResult, it)
        }.UTdmRukWaytfZwxbNyMc().ioB { ossResult ->
            faceStyleTransferProgress(callback, progress, ossResult)
        }.IhrsBVrcdKZikYehFxI { e: Throwable?, b: Boolean ->
            genderChangeFailure(callback, e)
        }
    }


    /**
     * 人脸风格切换  视频
     *
     * @param mBitmap 原图
     * @param tempImageUrl  主图
     * @param aimodel ID:标记
     * @param watermark 水印
     */
    fun faceStyleTransfer(
        mBitmap: Bitmap,
        tempImageUrl: String,
        aimodel: String,
        originalAudio: Boolean,
        callback: RequestCallback,
        watermark: String = ""
    ) {
        val imageUrl: ObjectRef<String?> = ObjectRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        val uploadFile = IoGunuomXzNbxoAvhVW_2.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
        val progress = IntRef()
        val faceStyleTransfer = uploadFile
            .ioB { info -> imageUrl.element = info.url }
            .JeghxwdlkNLOVQZRpQ { uploadFileInfo ->
                faceStyleTransferSubmit(imageUrl, tempImageUrl, aimodel, originalAudio, watermark, uploadFileInfo)
            }.JeghxwdlkNLOVQZRpQ { task ->
                faceStyleTransferResult(imageResult, task)
            }
        faceStyleTransfer
            .UTdmRukWaytfZwxbNyMc()
            .ioB { oss ->
                faceStyleTransferProgress(callback, progress, oss)
            }.IhrsBVrcdKZikYehFxI { e, b ->
                faceStyleTransferFailure(callback, e)
            }
    }

    private fun faceStyleTransferSubmit(
        imageUrl: ObjectRef<String?>,
        tempImageUrl: String,
        aimodel: String,
        originalAudio: Boolean,
        watermark: String,
        it: UploadFileProgressInfo
    ) =
        dewatermarkRepository.faceStyleTransfer(
            imageUrl.element,
            tempImageUrl,
            aimodel,
            originalAudio,
            watermark
        )

    private fun faceStyleTransferResult(imageResult: ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): Any {
        // The task is stored before the fetch chain is built, because that chain reads task_id
        // from this holder.
        imageResult.element = it
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0, 2500, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ {
                getResultAtOssRepository.getResult(imageResult.element.task_id)
            }.fATvUZCxhdftJpApslB {
                when {
                    it.code == 100602 -> false
                    it.code == 10000 -> true
                    else -> {
                        throw Exception("合成失败")
                    }
                }
            }
    }

    private fun faceStyleTransferProgress(
        callback: RequestCallback,
        progress: IntRef,
        it: ResultDataOss?
    ) {
        if (it?.video_url != null) {
            callback.onProgress(100)
            // A non-null but empty video_url still reports 100 but calls neither the success nor
            // the failure callback.
            if (it.video_url?.isNotEmpty() == true)
                callback.onTaskProcessSucceed(it.video_url.toString())
        } else {
            // Grows by 5 per result without a video_url and stops at 90, e.g. 0, 5, …, 85, 90.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    private fun faceStyleTransferFailure(
        callback: RequestCallback,
        e: Throwable?
    ) {
        // A throwable with no message reports nothing, so the caller gets no failure callback.
        e?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

    private fun genderChangeUpload(imageUriList: ObjectRef<String?>, genderType: GenderType, watermark: String, it: UploadFileProgressInfo) =
        dewatermarkRepository.genderChanging2Pic(imageUriList.element, genderType, watermark)

    private fun genderChangeResult(imageResult: ObjectRef<TaskIdResult>, it: TaskIdResult): Any {
        imageResult.element = it
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0, 2500, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ {
                getResultAtOssRepository.getResult(imageResult.element.task_id)
            }.fATvUZCxhdftJpApslB {
                when {
                    it.code == 100602 -> false
                    it.code == 10000 -> true
                    else -> {
                        throw Exception("合成失败")
                    }
                }
            }
    }
    private fun genderChangeUploadProgress(imageUriList: ObjectRef<String?>, picUp: ObjectRef<PicUploadEntity?>, mBitmap: Bitmap, bitmapSh: ObjectRef<ArrayList<PicUploadEntity>?>, progress: IntRef, callback: RequestCallback, it: UploadFileProgressInfo) {
        // The URL is stored before the state checks, so it is set even when the upload is then
        // rejected.
        imageUriList.element = it.url
        // Throws if BitmapUtil.getBytes returns null.
        val bytes = BitmapUtil.getBytes(mBitmap)!!
        picUp.element = PicUploadEntity(
            bytes,
            imageUriList.element
        )
        bitmapSh.element?.add(
            picUp.element!!
        )
        // Saves the list under TEXT_TO_BITMAP_LIST before the state checks, so an entry is written
        // for every upload report.
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        // Progress 30 is reported before the checks below can throw.
        progress.element = (30)
        callback.onProgress(30)
        when {
            it.state === ProcessState.ERROR -> throw Exception(
                "上传失败"
            )
            it.code != 10000 -> throw Exception("上传失败：${it.message}")
        }
    }

    private fun genderChangeResultHandler(
        callback: RequestCallback,
        it: ResultDataWithPictureEffects?
    ) {
        if (it?.image_url != null) {
            callback.onProgress(100)
            callback.onTaskProcessSucceed(it.image_url)
        } else {
            it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
        }
    }

    private fun genderChangeFailure(
        callback: RequestCallback,
        e: Throwable?
    ) {
        // Same as faceStyleTransferFailure: a throwable with no message reports nothing.
        e?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }
}
