/*
 * Runs remote image effects from one shared singleton and reports each outcome through a
 * RequestCallback. The bitmap-based methods scale the input and write it to a temporary file. They
 * then upload it through UploadFileRepository, or reuse an earlier upload's URL, start a task on
 * ImageEffectRepository and poll its result with queryTaskResult. faceStyleTransfer and
 * genderChanging2Image share a cache of uploaded images kept through EffectSpUtils, which lets
 * them skip the upload for a near-identical picture. Work runs on the io scheduler, and callbacks
 * arrive on the Android main thread. The context, filePath and imageEffectRepository fields must
 * be assigned before any method is called.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

/**
 * The lint suppression covers the Context held in this singleton's static field, which lives as
 * long as the process.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Preference key for the stored list of PicUploadEntity entries, each an uploaded image URL
     * plus the bitmap bytes used to match it later.
     */
    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"
    /**
     * Dereferenced with !! by the bitmap methods, so a null context throws NullPointerException
     * there instead of reaching the callback.
     */
    private var context: Context? = null
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    private var mStrDeviceId: String? = null
    /**
     * Passed negated into UploadFileRepository; for example, 300 is passed as -300.
     */
    private var mDiff: Long = 0
    private var mStrProductInfo: String? = null
    /**
     * Directory where temporary upload files are written; it must be set before any bitmap method
     * runs.
     */
    private lateinit var filePath: String
    /**
     * Built lazily on first use from the three values above, so changes to those values after that
     * first build are not picked up.
     */
    private lateinit var uploadFileRepository: UploadFileRepository

    /**
     * @method 面部template风格化
     * @param mBitmap      传入的图片的bitmap
     * @param tempImageUrl      传入的template的inpusImageUrl
     * @param aimodel      传入的template的aimodel
     * @param z      传入的template的ai
     */
    fun faceStyleTransfer(
        mBitmap: Bitmap,
        tempImageUrl: String,
        aimodel: String,
        z: Boolean,
        callback: RequestCallback,
        watermark: String,
    ) {
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        // A null result from judgeBitmap throws here, outside the try, so the exception reaches
        // the caller rather than the callback.
        val bitmapChecked = BitmapUtil.judgeBitmap(mBitmap, 1080)!!
        // The fixed name temp.jpg is shared with genderChanging2Image, so each call overwrites the
        // previous file. A null file reports failure and returns before any network work.
        val tempFile = BitmapUtil.bitmapToFile(
            bitmapChecked,
            filePath,
            "temp.jpg"
        ) ?: return callback.onTaskProcessFailure("传入图片错误")
        // Filled either from the cache scan or in doOnNext; the flatMap below reads it after
        // doOnNext has run, so it sees the newly uploaded URL.
        var imageUrl = ""
        var progress = 0
        // Subscribed only on the upload branch; on the cached branch it is never run.
        val observableUpload = uploadFileRepository.uploadFile(tempFile, FileType.Photo)
        var imageResult: Any
        var resultUrlList: Any
        var arrayListBitmap: java.util.ArrayList<PicUploadEntity>? = java.util.ArrayList()
        // Null when nothing has been stored under the key yet.
        arrayListBitmap =
            EffectSpUtils.getObject(
                context!!,
                TEXT_TO_BITMAP_LIST
            ) as java.util.ArrayList<PicUploadEntity>?
        var hasThisBitmap = false
        if (arrayListBitmap != null)
            // Decodes each stored bitmap in order. The first entry with similarity above 0.9 wins:
            // 0.95 reuses its URL, while exactly 0.9 does not.
            for (i in 0 until arrayListBitmap.size) {
                val bitmap = BitmapUtil.getBitmap(arrayListBitmap[i].bitmap)!!
                val similarity = BitmapUtil.similarity(bitmap, bitmapChecked)
                if (similarity > 0.9) {
                    imageUrl = arrayListBitmap[i].imageUrl
                    hasThisBitmap = true
                    break
                }
            }

        // Called directly on the calling thread, and only when a match was found; if it returns
        // false the image is uploaded again.
        val checkUrlResult = if (hasThisBitmap) BitmapUtil.checkIfUrlExists(imageUrl) else false

        try {
            val observableInput = if (!checkUrlResult) {
                observableUpload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val uploadEntity = PicUploadEntity()
                        uploadEntity.imageUrl = it.inputImageUrl
                        uploadEntity.bitmap = BitmapUtil.getBitmapArrays(bitmapChecked)
                        // The new entry is appended and the whole list is rewritten under the key,
                        // so the cache grows with every upload.
                        val list =
                            if (arrayListBitmap == null) arrayListOf(uploadEntity) else arrayListBitmap
                        list.add(uploadEntity)
                        EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, list)
                        imageUrl = it.inputImageUrl
                        // Post-increment reports 0 here, and the success handler later reports 1.
                        callback.onProgress(progress++)
                        resultUrlList = list
                    }
                    .observeOn(Schedulers.io())
            } else {
                // 图片已上传过且链接仍有效，跳过上传
                Observable.create<UploadFileProgressInfo> {
                    it.onSuccess(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            }

            // Starts the style task with the template URL and the input image URL, then polls it
            // using the task id that comes back.
            observableInput.flatMap {
                imageEffectRepository.faceStyleTransfer(
                    tempImageUrl,
                    imageUrl,
                    aimodel, z, watermark
                )
            }.flatMap { taskIdResult ->
                imageResult = taskIdResult
                imageEffectRepository.queryTaskResult(taskIdResult)
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(progress++)
                    callback.onQueryProgressInfo(100, it)
                }, {
                    // A null error message is passed on as null. Otherwise the message is mapped
                    // through callbackExceptionDo.
                    callback.onTaskProcessFailure(it.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (e: Exception) {
            // Catches only exceptions thrown while the chain is built or subscribed; stream errors
            // go to the onError handler above. An exception with a null message produces no
            // callback.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * @method 视频插帧
     * @param arrayBitmapList 图片数组
     */
    @Throws(IOException::class)
    fun frameInsertion(
        arrayBitmapList: List<Bitmap?>,
        callback: RequestCallback,
        watermark: String,
    ) {
        val arrayImagePath = ArrayList<File>()
        val imageUrls = ArrayList<String>()
        var progress = 0
        var inNum = 0
        // An empty list fails at once; nothing is written or uploaded.
        if (arrayBitmapList.isEmpty()) return callback.onTaskProcessFailure("传入图片错误")
        val sameSize: List<Bitmap?> = getSameSizeBitmap(arrayBitmapList)
        // The first element of the getSameSizeBitmap result sets the reference size; a null first
        // element gives 0×0, which then fails the check below.
        val firstWidth = if (sameSize[0] == null) 0 else sameSize[0]!!.width
        val firstHeight = if (sameSize[0] == null) 0 else sameSize[0]!!.height
        for (index in sameSize.indices) {
            // Every frame must be non-null and match the reference size. For example, 720×1280
            // followed by 720×1281 fails, and files already written by earlier iterations stay on
            // disk.
            if (!(sameSize[index] != null && sameSize[index]!!.width == firstWidth && sameSize[index]!!.height == firstHeight)) {
                return callback.onTaskProcessFailure("选择图片分辨率不一样，请传入分辨率相同的图片")
            }
            val bitmapChecked =
                BitmapUtil.judgeBitmap(sameSize[index], 540)!!
            // Index-based names such as frame0.png and frame1.png keep the frames of one call from
            // overwriting each other.
            val tempFile = BitmapUtil.bitmapToFile(bitmapChecked, filePath, "frame$index.png")
                ?: return callback.onTaskProcessFailure("传入图片错误")
            // The limit is 1048576 bytes (1 MiB); a single 1048577-byte frame rejects the whole
            // call before any upload.
            if (tempFile.length() > 1048576) {
                return callback.onTaskProcessFailure("选择图片过大，请尽量保持在4M以内")
            }
            arrayImagePath.add(tempFile)
        }
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        // The counting below expects one emission per uploaded file.
        val observable =
            uploadFileRepository.uploadFiles(
                arrayImagePath,
                FileType.Photo
            )
        var taskIdResult: Any
        try {
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // URLs are appended in emission order, and that order is the frame order sent
                    // to frameInsertion.
                    imageUrls.add(it.inputImageUrl)
                    callback.onProgress(progress++)
                    inNum++
                }
                .doOnError {
                    // Resets the counter so the filter below cannot pass after an upload error.
                    inNum = 0
                }
                .observeOn(Schedulers.io())
                .filter {
                    // 全部图片上传完成后才继续
                    inNum == arrayImagePath.size
                }
                .flatMap {
                    // Runs only once, when the counter equals the file count. With 3 frames, the
                    // first two emissions are dropped and the third starts the task.
                    imageEffectRepository.frameInsertion(imageUrls, 2, watermark)
                }
                .flatMap { result ->
                    taskIdResult = result
                    imageEffectRepository.queryTaskResult(result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(progress++)
                    callback.onQueryProgressInfo(100, it)
                }, {
                    callback.onTaskProcessFailure(it.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }


    /**
     * @method 性别转换
     * @param image      传入的图片文件
     */
    fun genderChange(
        image: File,
        callback: RequestCallback,
    ) {
        // Reports 50 up front because this path has no upload step; the file goes straight to the
        // repository.
        callback.onProgress(50)
        // Built outside the try, so an exception thrown while creating it reaches the caller
        // directly.
        val observable = imageEffectRepository.genderChange(image)
        try {
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onQueryProgressInfo(100, it)
                }, {
                    callback.onTaskProcessFailure(it.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * @method 变性效果处理
     * @param mBitmap       传入的图片的bitmap
     */
    fun genderChanging2Image(
        mBitmap: Bitmap,
        genderType: GenderType,
        callback: RequestCallback,
        watermark: String,
    ) {
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        // Same flow as faceStyleTransfer, but judgeBitmap is given 1920 instead of 1080.
        val bitmapChecked = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val tempFile = BitmapUtil.bitmapToFile(
            bitmapChecked,
            filePath,
            "temp.jpg"
        ) ?: return callback.onTaskProcessFailure("传入图片错误")
        // Nullable here; the !! below runs only after a cache match has set it from a stored
        // entry.
        var imageUrl: String? = ""
        var progress = 0
        val observableUpload = uploadFileRepository.uploadFile(tempFile, FileType.Photo)
        var imageResult: Any
        var resultUrlList: Any
        var arrayListBitmap: java.util.ArrayList<PicUploadEntity>? = java.util.ArrayList()
        arrayListBitmap =
            EffectSpUtils.getObject(
                context!!,
                TEXT_TO_BITMAP_LIST
            ) as java.util.ArrayList<PicUploadEntity>?
        var hasThisBitmap = false
        if (arrayListBitmap != null)
            for (i in 0 until arrayListBitmap.size) {
                val bitmap = BitmapUtil.getBitmap(arrayListBitmap[i].bitmap)!!
                val similarity = BitmapUtil.similarity(bitmap, bitmapChecked)
                if (similarity > 0.9) {
                    imageUrl = arrayListBitmap[i].imageUrl
                    hasThisBitmap = true
                    break
                }
            }

        val checkUrlResult = if (hasThisBitmap) BitmapUtil.checkIfUrlExists(imageUrl!!) else false
        try {
            val observableInput = if (!checkUrlResult) {
                observableUpload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val uploadEntity = PicUploadEntity()
                        uploadEntity.imageUrl = it.inputImageUrl
                        uploadEntity.bitmap = BitmapUtil.getBitmapArrays(bitmapChecked)
                        val list =
                            if (arrayListBitmap == null) arrayListOf(uploadEntity) else arrayListBitmap
                        list.add(uploadEntity)
                        EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, list)
                        imageUrl = it.inputImageUrl
                        callback.onProgress(progress++)
                        resultUrlList = list
                    }
                    .observeOn(Schedulers.io())
            } else {
                // 图片已上传过且链接仍有效，跳过上传
                Observable.create<UploadFileProgressInfo> {
                    it.onSuccess(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            }

            observableInput.flatMap {
                // Starts the gender task with the chosen GenderType and the URL from either the
                // upload or the cache.
                imageEffectRepository.facesChanging(
                    genderType,
                    imageUrl,
                    watermark
                )
            }.flatMap { taskIdResult ->
                imageResult = taskIdResult
                imageEffectRepository.queryTaskResult(taskIdResult)
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // As in the other methods, the success path reports the incremented progress,
                    // then 100 along with the query result.
                    callback.onProgress(progress++)
                    callback.onQueryProgressInfo(100, it)
                }, {
                    callback.onTaskProcessFailure(it.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }
}
