package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.RequestCloudCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetResRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.HairType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import kotlin.jvm.internal.Ref
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2
import java.io.File
import java.util.ArrayList

/**
 * The singleton keeps a Context in a static field, which is why this lint check is suppressed
 * here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Must be set before changeHair or douPai runs, because both dereference it with !! when
     * reading the cached upload list.
     */
    private var context: Context? = null
    /**
     * Built lazily by the first effect call. It captures the device id, the negated mDiff and the
     * product info as they are at that moment, so later changes to those fields do not reach it.
     */
    private lateinit var uploadFileRepository: UploadFileRepository
    private var mStrDeviceId: String? = null
    private var mStrProductInfo: String? = null
    private var mDiff: Long = 0
    private lateinit var filePath: String
    /**
     * Preference key for the list of earlier uploads that changeHair and douPai search before
     * uploading again.
     */
    private val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"

    fun changeHair(
        mBitmap: Bitmap,
        tempUrl: String,
        hairType: HairType,
        callback: RequestCallback,
        watermark: String
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        // A null result throws outside the try block, so the failure reaches the caller rather
        // than the callback.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg") ?: kotlin.run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        val imageUrl: Ref.ObjectRef<String?> = Ref.ObjectRef()
        imageUrl.element = ""
        val progress = Ref.IntRef()
        progress.element = 0
        val observableMaskImage: IoGunuomXzNbxoAvhVW_2<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(file, FileType.Photo)

        val resultImage: Ref.ObjectRef<String?> = Ref.ObjectRef<String?>()
        val taskUrl: Ref.ObjectRef<String?> = Ref.ObjectRef()

        val imageList: Ref.ObjectRef<ArrayList<PicUploadEntity>?> = Ref.ObjectRef()
        imageList.element = arrayListOf()
        // A null list leaves haveCreated false, and the image is then uploaded.
        imageList.element = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?

        // Look for an already uploaded image that is nearly the same as this one
        val haveCreated = imageList.element?.let { list ->
            list.indices.any { i ->
                val bitmap = BitmapUtil.getBitmap(list[i].bitmap)!!
                // Compares against the caller's bitmap, not the resized one. With any(), the first
                // entry scoring above 0.9 stops the search, so imageUrl holds that entry's URL.
                val similarity: Double = BitmapUtil.similarity(bitmap, mBitmap)
                if (similarity > 0.9) {
                    imageUrl.element = list[i].imageUrl
                }

                return@any similarity > 0.9
            }
        } ?: false

        var isDownLoadSuccess = false

        if (haveCreated) {
            // A cached URL is reused only if it still resolves. Otherwise the image is uploaded
            // again.
            isDownLoadSuccess = BitmapUtil.checkIfUrlExists(imageUrl.element!!)
        }

        try {
            // On the cached path the emitted info is empty and imageUrl already holds the cached
            // URL. Progress skips 60 and goes straight to 100.
            val observable1: IoGunuomXzNbxoAvhVW_2<UploadFileProgressInfo> = if (isDownLoadSuccess) {
                IoGunuomXzNbxoAvhVW_2.eoupiDdmFzaQzkPgx<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(UploadFileProgressInfo())
                }.roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            } else {
                observableMaskImage.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup()).roxVLmkbDnpRTRwxsLf(
                    tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh()
                ).llsDntcnTMIleWGeVXz { info ->
                    imageUrl.element = info.url
                    progress.element = 60
                    callback.updateTaskProgress(progress.element)
                }.roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            }

            val observable = observable1.JeghxwdlkNLOVQZRpQ {
                // imageUrl is read here at run time, so it sees either the cached URL or the one
                // just uploaded.
                GetEndpointRepository.changeHair(tempUrl, imageUrl.element, hairType, watermark)
            }.JeghxwdlkNLOVQZRpQ {
                resultImage.element = Constants.OSS_BASE_URL_SMALL + it.file_name
                GetResRepository.getResult(it)
            }
            observable.roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh()).eddVpXltqFVViwMpnzb({ value ->
                callback.onTaskSuccess(
                    Constants.OSS_BASE_URL_SMALL + value.data[18].relative_file_path,
                    Constants.OSS_BASE_URL_SMALL + value.data[18].relative_file_path
                )
                progress.element = 100;
                callback.updateTaskProgress(progress.element)
            }) { e ->
                e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
            }
        } catch (e: Exception) {
            // An exception without a message reaches no callback at all.
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    fun cloudTempOfHoliday(callback: RequestCloudCallback) {
        GetResRepository.getHoliDayTemp().FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            .roxVLmkbDnpRTRwxsLf(
                tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh()
            ).mtMFmvPtMcTLpAqT(3)
            .llsDntcnTMIleWGeVXz {
                callback.cloudResourceSucc(it.data)
            }.IoGunuomXzNbxoAvhVW {
                // A null message is passed through as null.
                callback.cloudResourceFail(it.message?.let { it1 -> callbackExceptionDo(it1) })
            }.grYxDZPoMvpFLDTuBSZ()
    }

    fun cloudTempOfPoem(callback: RequestCloudCallback) {
        GetResRepository.getPoemTemp().FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            .roxVLmkbDnpRTRwxsLf(
                tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh()
            ).mtMFmvPtMcTLpAqT(3)
            .llsDntcnTMIleWGeVXz {
                callback.cloudResourceSucc(it.data)
            }.IoGunuomXzNbxoAvhVW {
                callback.cloudResourceFail(it.message?.let { it1 -> callbackExceptionDo(it1) })
            }.grYxDZPoMvpFLDTuBSZ()
    }

    /*
    * 原图与掩膜图上传，用于去水印
    * */
    fun deWatermark(
        originalImage: File,
        maskImage: File,
        callback: RequestCallback
    ) {

        val imageUrl: Ref.ObjectRef<String?> =
            Ref.ObjectRef<String?>().apply { this.element = "" }
        val maskUrl: Ref.ObjectRef<String?> =
            Ref.ObjectRef<String?>().apply { this.element = "" }
        val progress = Ref.IntRef()
        val list = arrayListOf<PicUploadEntity>()
        val taskResult: Ref.ObjectRef<String?> = Ref.ObjectRef()
        // Same lazy setup as in changeHair, so a call to either method builds the repository.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val observable: IoGunuomXzNbxoAvhVW_2<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(originalImage, FileType.Photo)
        val observableMaskImage: IoGunuomXzNbxoAvhVW_2<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(maskImage, FileType.Photo)

        try {
            // The steps run in a fixed order: original upload (20), mask upload (40), task
            // creation, result fetch (100). The task uses both URLs, so both uploads must finish
            // first.
            observable.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup()).roxVLmkbDnpRTRwxsLf(
                tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh()
            ).llsDntcnTMIleWGeVXz {
                imageUrl.element = it.url
                progress.element = 20
                callback.updateTaskProgress(progress.element)
            }.roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup()).JeghxwdlkNLOVQZRpQ {
                observableMaskImage
            }.llsDntcnTMIleWGeVXz {
                maskUrl.element = it.url
                progress.element = 40
                callback.updateTaskProgress(progress.element)
            }.roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup()).JeghxwdlkNLOVQZRpQ {
                // imageUrl and maskUrl stay empty strings if an upload emits no URL.
                GetEndpointRepository.deWatermark(imageUrl.element, maskUrl.element)
            }.JeghxwdlkNLOVQZRpQ {
                taskResult.element = it.task_id
                GetResRepository.getResult(it)
            }.roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh()).eddVpXltqFVViwMpnzb({
                // Only the first result entry is used, and the same URL fills both callback
                // arguments.
                callback.onTaskSuccess(
                    Constants.OSS_BASE_URL_SMALL + it.data[0].relative_file_path,
                    Constants.OSS_BASE_URL_SMALL + it.data[0].relative_file_path
                )
                progress.element = 100
                callback.updateTaskProgress(progress.element)
            }) { e ->
                e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
            }
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /*
        * 抖拍
        * callback: 回调函数，返回处理结果
        * */
    fun douPai(
        faceImage: File,
        templateVideoUrl: String,
        callback: RequestCallback
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        val imageUrl = Ref.ObjectRef<String?>()
        imageUrl.element = ""

        val progress = Ref.IntRef()
        progress.element = 0

        val observableFaceImage: IoGunuomXzNbxoAvhVW_2<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(faceImage, FileType.Photo)

        val resultImage = Ref.ObjectRef<String?>()
        val taskUrl = Ref.ObjectRef<String?>()

        val list = Ref.ObjectRef<ArrayList<PicUploadEntity>?>()
        list.element = arrayListOf()

        val faceBitmap: Ref.ObjectRef<Bitmap?> = Ref.ObjectRef()
        // decodeFile returns null for a missing or undecodable file. The !! below then throws,
        // outside the try block, but only when the cached list has entries.
        faceBitmap.element = BitmapFactory.decodeFile(faceImage.absolutePath)

        list.element = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // Look for an already uploaded face that is nearly the same as this one
        val haveCreated = list.element?.let { nonNullList ->
            nonNullList.indices.any { index ->
                val bitmap = BitmapUtil.getBitmap(nonNullList[index].bitmap)!!
                // Uses the same 0.9 threshold and first-match rule as changeHair.
                val similarity = BitmapUtil.similarity(bitmap, faceBitmap.element!!)
                if (similarity > 0.9) {
                    imageUrl.element = nonNullList[index].imageUrl
                }
                similarity > 0.9
            }
        } ?: false

        var isDownLoadSuccess = false

        if (haveCreated) {
            isDownLoadSuccess = BitmapUtil.checkIfUrlExists(imageUrl.element!!)
        }


        try {
            // When a cached face URL still resolves, no upload happens and progress jumps from 0
            // to 100.
            val observable1: IoGunuomXzNbxoAvhVW_2<UploadFileProgressInfo> = if (isDownLoadSuccess) {
                IoGunuomXzNbxoAvhVW_2.eoupiDdmFzaQzkPgx<UploadFileProgressInfo> { it.onSuccess(UploadFileProgressInfo()) }
                    .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            } else {
                observableFaceImage.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                    .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                    .llsDntcnTMIleWGeVXz {
                        imageUrl.element = it.url
                        progress.element = 60
                        callback.updateTaskProgress(progress.element)
                    }.roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            }
            observable1.JeghxwdlkNLOVQZRpQ {
                // templateVideoUrl is passed as both the first and third argument.
                GetEndpointRepository.DouPai(templateVideoUrl, imageUrl.element, templateVideoUrl)
            }.JeghxwdlkNLOVQZRpQ {
                resultImage.element = Constants.OSS_BASE_URL_SMALL + it.file_name
                GetResRepository.getResult(it)
            }.roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb({ value ->
                    callback.onTaskSuccess(
                        Constants.OSS_BASE_URL_SMALL + value.data[0].relative_file_path,
                        Constants.OSS_BASE_URL_SMALL + value.data[0].relative_file_path
                    )
                    progress.element = 100
                    callback.updateTaskProgress(progress.element)
                }) { e ->
                    e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
                }
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

}
