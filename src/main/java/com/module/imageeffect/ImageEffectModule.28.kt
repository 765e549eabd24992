package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PixlateType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import java.io.File
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2

/**
 * The object keeps a Context in a static field, which is why this lint check is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * All three upload methods call context!!, so this must be set before any of them is called.
     */
    private var context: Context? = null

    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * This preference key holds the list of earlier uploads that all three upload methods read and
     * extend.
     */
    private val TEXT_TO_BITMAP_LIST: String

    /**
     * Unlike uploadFileRepository, this is never created on demand; it must be assigned before
     * imageNoiseReduction runs.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    /**
     * The repository receives this value negated.
     */
    private var mDiff: Long = 0L
    private var mStrProductInfo: String? = null
    private var mStrDeviceId: String? = null

    /**
     * This is the output directory for result and temp files; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filePath: String


    /**
     * 图像降噪处理
     * @param image 原始图片
     * @param callback 请求结果回调
     */
    fun imageNoiseReduction(
        image: File,
        callback: RequestCallback
    ) {
        // The progress values are fixed: 50 before the request and 100 on success.
        callback.onProgress(50)
        val noiseReductionStream = imageEffectRepository.imageNoiseReduction(image)
        try {
            noiseReductionStream
                .FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb(
                    {
                        callback.onProgress(100)
                        // The fixed file name means every call writes to the same path under
                        // filePath.
                        callback.onTaskResult(it!!.getImageAsFile("AIGC_DN_Out.png", filePath))
                    },
                    {
                        callback.onTaskProcessFailure(it.message!!)
                    }
                )
        } catch (exception: java.lang.Exception) {
            exception.message?.let { callbackExceptionDo(it) }?.let { callback.onTaskProcessFailure(it) }
        }
    }

    /**
     * OCR文字识别
     * @param mBitmap 原始图片
     * @param callback 结果回调
     */
    fun imageTxtDiscern(
        mBitmap: Bitmap,
        callback: RequestCallback,
    ) {
        // The result is asserted non-null, and this adjusted bitmap, not mBitmap, is what gets
        // uploaded, cached and compared.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        // The temp file name is fixed, so every call writes to the same path under filePath.
        val file = BitmapUtil.bitmapToFile(faceInputBitmap = bitmap, fileDir = filePath, fileName = "temp.jpg")
        // The method fails before any repository setup when the temp file cannot be written.
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        var totalProgress = 0
        val originUrls = arrayListOf<String>()
        var imageUrl = ""
        // The upload stream is created up front; it is only subscribed when no cached upload can be reused
        val progressStream =
            uploadFileRepository.uploadFile(
                file,
                FileType.Photo
            )
        val taskIdResult = ObjectRef<TaskIdResult>()
        val uploadInfo = ObjectRef<UploadFileProgressInfo>()
        val byteArrayBitmap = ObjectRef<ArrayList<PicUploadEntity>>()
        byteArrayBitmap.element = arrayListOf()

        byteArrayBitmap.element =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val hasExisted = when {
            byteArrayBitmap.element != null -> {
                var index = 0
                var existed = false
                while (index < byteArrayBitmap.element!!.size) {
                    val bitmap1 =
                        BitmapUtil.getBitmap(byteArrayBitmap.element!![index].bitmap)!!
                    // Stored bitmaps are compared against the adjusted bitmap, matching what this
                    // method stores at addPicUpload.
                    if (BitmapUtil.similarity(
                            bitmap1,
                            bitmap
                        ) > 0.9
                    ) {
                        imageUrl = byteArrayBitmap.element!![index].imageUrl
                        existed = true
                        break
                    } else {
                        existed = false
                    }
                    index++
                }
                existed
            }
            else -> {
                false
            }
        }

        val getResult = if (hasExisted) {
            BitmapUtil.checkIfUrlExists(imageUrl)
        } else {
            false
        }
        try {
            (if (getResult) {
                // On a cache hit, the cached URL is the only entry in originUrls. On a fresh
                // upload, it is added when progress reaches 100.
                originUrls.add(imageUrl)
                IoGunuomXzNbxoAvhVW_2.eoupiDdmFzaQzkPgx<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(
                        UploadFileProgressInfo()
                    )
                }
                    .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            } else {
                progressStream
                    .FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                    .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                    .llsDntcnTMIleWGeVXz {
                        uploadInfo.element = it
                        if (it.uploadProgress == 100) {
                            imageUrl = MetadataManager.getImageUploadResult(it.fileId).result.imageUrl
                            // If the upload never emits 100, originUrls stays empty when the OCR
                            // task is created.
                            originUrls.add(imageUrl)
                            MetadataManager.addPicUpload(
                                context, PicUploadEntity(
                                    bitmap = bitmap.byteArrayToString(),
                                    imageUrl = imageUrl,
                                    fileId = it.fileId
                                )
                            )
                            byteArrayBitmap.element =
                                EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
                            totalProgress = it.originUploadProgress
                            callback.onProgress(totalProgress)
                        }
                        uploadInfo.element
                    }
                    .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            })
                .JeghxwdlkNLOVQZRpQ {
                    // OCR needs no mask upload; the task is created directly from originUrls.
                    uploadFileRepository.createOCRTask(
                        OCRRequest(
                            image_urls = originUrls
                        )
                    )
                }
                .JeghxwdlkNLOVQZRpQ {
                    // No TaskInfo is saved here, although polling still uses the "picAFX-" prefix.
                    taskIdResult.element = it
                    IoGunuomXzNbxoAvhVW_2.eoupiDdmFzaQzkPgx<TaskIdResult> { emitter ->
                        emitter.onSuccess(taskIdResult.element)
                    }
                }
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb(
                    {
                        callback.onProgressMap[it.result?.taskId] = totalProgress.toString()
                        loopTaskStatus(
                            callback,
                            "picAFX-${it.result?.taskId}"
                        )
                    },
                    {
                        callback.onTaskProcessFailure(it.message!!)
                    }
                )
        } catch (exception: java.lang.Exception) {
            exception.message?.let { callbackExceptionDo(it) }?.let { callback.onTaskProcessFailure(it) }
        }
    }
}
