package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap

import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectInterUtils
import com.module.imageeffect.util.EffectSpUtils
import rxcore.Single

import java.util.ArrayList

import org.json.JSONObject
import rxandroid.AndroidSchedulers
import rxschedulers.Schedulers

/**
 * Singleton state shared by every effect call. context must be set before any call, because the
 * cache lookups use context!! and would otherwise throw.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private var context: Context? = null
    /**
     * Built lazily by the first effect call from mStrDeviceId, -mDiff and mStrProductInfo.
     * Changing those fields afterwards does not affect an existing repository.
     */
    private lateinit var uploadFileRepository: UploadFileRepository
    private var mStrDeviceId: String? = null
    private val TEXT_TO_BITMAP_LIST: String
    private var mDiff: Long = 0
    private var mStrProductInfo: String? = null
    /**
     * Directory for the temp.jpg written before each upload. Reading it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var filePath : String






    /**
     * 分辨率放大，仅支持1920×1080像素以下的图片
     */
    fun resolutionChange(mBitmap: Bitmap, resolution: Float,callback: RequestCallback, watermark: String) {
        // 2073600 = 1920 × 1080. Any image with more pixels is rejected before anything is
        // uploaded.
        if (mBitmap.width*mBitmap.height>2073600){
            callback.onTaskProcessFailure("分辨率放大适用于1920×1080像素以下")
            return
        }
        if (ImageEffectModule::uploadFileRepository.isInitialized.not()) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // Unlike face swap, the bitmap is not passed through judgeBitmap. The original pixels are
        // uploaded, since the size limit above already applies.
        val file = BitmapUtil.bitmapToFile(mBitmap, filePath, "temp.jpg")
        if (file == null){
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var faceImageUrl: String? = ""
        var progress = 0
        val ossUpload: Single<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(file, FileType.Photo)
        var imageResult: ResultDataOss? = null
        var flag = false
        var fpsEntity : ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        fpsEntity =
            EffectSpUtils.getObject(
                context!!,
                TEXT_TO_BITMAP_LIST
            ) as ArrayList<PicUploadEntity>?
        var url = false
        // 查找相似度高于0.9的已上传图片，复用其地址
        if (fpsEntity != null) {
           for (item in fpsEntity){
               val percentromTxt =
                   BitmapUtil.similarity(BitmapUtil.getBitmap(item.bitmap)!!, mBitmap)
               if (percentromTxt > 0.9) {
                   faceImageUrl = item.imageUrl
                   url = true
                   break
               }
           }
        }
        if (url){
           flag = BitmapUtil.checkIfUrlExists(faceImageUrl!!)
        }
        try {
            val picImage: Single<UploadFileProgressInfo> =
                if (flag) {
                    Single.create<UploadFileProgressInfo> { emitter ->
                        emitter.onSuccess(
                            UploadFileProgressInfo()
                        )
                    }
                        .subscribeOn(AndroidSchedulers.mainThread())

                } else {
                    // The upload is subscribed only when no reachable cached URL was found.
                    ossUpload
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map { upfileprogressinfo: UploadFileProgressInfo ->
                            if (upfileprogressinfo.isCompleted) {
                                callback.onProgress(
                                    100
                                )
                                faceImageUrl = (upfileprogressinfo.ossResponse as ResultDataOss).public_image
                                picUploadEntity = PicUploadEntity()
                                picUploadEntity!!.imageUrl = faceImageUrl
                                picUploadEntity!!.bitmap = mBitmap
                                val fpsList = fpsEntity ?: ArrayList()
                                fpsList.add(picUploadEntity!!)
                                EffectSpUtils.setObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    fpsList
                                )
                            } else {
                                val currentPercent =
                                    (upfileprogressinfo.percent * 100).toInt()
                                if (progress < currentPercent) {
                                    progress = currentPercent
                                    callback.onProgress(progress)
                                }
                            }
                            upfileprogressinfo
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                }
            // resolution and watermark go unchanged to faceResolutionAsync together with the
            // uploaded or reused URL.
            picImage.flatMap { upfileprogressinfo: UploadFileProgressInfo ->
                SuperResolutionHoloRepository().faceResolutionAsync(
                    resolution, faceImageUrl,  watermark,
                )
            }.flatMap { it: TaskIdResult ->
                Single.create<ResultDataOss> { emitter ->
                    imageResult = it.data as ResultDataOss?
                    emitter.onSuccess(imageResult!!)
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe({ oss: ResultDataOss ->
                    progress = 100
                    callback.onProgress(progress)
                    // The result path is shared with face swap: task_id is read, wrapped in a
                    // one-element list and handed to TaskStatusRepository.
                    val taskId = JSONObject(GsonUtils.toJson(oss)).optInt("task_id")
                    val listIds = ArrayList<Long>()
                    listIds.add(taskId.toLong())
                    TaskStatusRepository().getTaskStatus(listIds, callback)
                }) { e: Throwable ->
                    val message = e.message
                    if (message != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }



}
