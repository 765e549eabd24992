/*
 * Runs image effects through a remote service. Each public method uploads local images through a
 * shared UploadFileRepository, passes the returned URLs to a GetEndpointRepository request,
 * fetches the output through GetResRepository.getResult, and reports progress and full result URLs
 * to a callback. changeHair and douPai first compare the input with bitmaps cached in preferences,
 * and skip the upload when a near-identical image's URL still resolves. Network work runs on the
 * io scheduler, while progress and result callbacks run on the main thread. The object holds
 * context, filePath and request parameters as shared state, so context must be set before
 * changeHair or douPai, and filePath before changeHair.
 */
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Dereferenced with !! in changeHair and douPai, so it must be non-null before either runs.
     */
    private var context: Context? = null
    /**
     * The first upload method to run builds it from the device id, the negated mDiff and the
     * product info. Later calls reuse it, so changing those fields afterwards does not reach it.
     */
    private lateinit var uploadFileRepository: UploadFileRepository
    private var mStrDeviceId: String? = null
    private var mStrProductInfo: String? = null
    private var mDiff: Long = 0
    /**
     * Directory where changeHair writes temp.jpg; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filePath: String
    /**
     * Preferences key of the cached list of bitmaps and their uploaded URLs, read by changeHair
     * and douPai.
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

        // The result is asserted non-null, so a null from judgeBitmap throws here, outside the try
        // block, straight to the caller.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        // If the bitmap cannot be written as temp.jpg, the failure is reported and the method
        // returns before any upload.
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg") ?: kotlin.run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        // Ref holders let lambdas in the reactive chain read values that earlier steps write, such
        // as the image URL.
        val imageUrl: Ref.ObjectRef<String?> = Ref.ObjectRef()
        imageUrl.element = ""
        val progress = Ref.IntRef()
        progress.element = 0
        val observableMaskImage: Observable<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(file, FileType.Photo)

        val resultImage: Ref.ObjectRef<String?> = Ref.ObjectRef<String?>()
        val taskUrl: Ref.ObjectRef<String?> = Ref.ObjectRef()

        val imageList: Ref.ObjectRef<ArrayList<PicUploadEntity>?> = Ref.ObjectRef()
        imageList.element = arrayListOf()
        // Replaces the empty list with the cached one. When getObject returns null the element
        // stays null and the scan below yields false.
        imageList.element = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?

        // Look for an already uploaded image that is nearly the same as this one
        val haveCreated = imageList.element?.let { list ->
            list.indices.any { i ->
                val bitmap = BitmapUtil.getBitmap(list[i].bitmap)!!
                val similarity: Double = BitmapUtil.similarity(bitmap, mBitmap)
                if (similarity > 0.9) {
                    imageUrl.element = list[i].imageUrl
                }

                // any stops at the first entry scoring above 0.9. With scores 0.5, 0.93, 0.95 it
                // stops at the second entry and takes its URL; a score of exactly 0.9 does not
                // count. Stored bitmaps are compared with mBitmap, not the scaled copy.
                return@any similarity > 0.9
            }
        } ?: false

        var isDownLoadSuccess = false

        if (haveCreated) {
            // A cached URL is reused only when checkIfUrlExists confirms it. This check runs on
            // the calling thread, before any scheduler switch.
            isDownLoadSuccess = BitmapUtil.checkIfUrlExists(imageUrl.element!!)
        }

        try {
            // In the reuse branch no upload is made, and imageUrl keeps the cached URL for the
            // effect request.
            val observable1: Observable<UploadFileProgressInfo> = if (isDownLoadSuccess) {
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            } else {
                // The upload runs on io, and the progress update runs on the main thread. Work
                // then returns to io for the effect request.
                observableMaskImage.subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                ).doOnNext { info ->
                    imageUrl.element = info.url
                    progress.element = 60
                    callback.updateTaskProgress(progress.element)
                }.observeOn(Schedulers.io())
            }

            val observable = observable1.flatMap {
                // Runs only after the previous step emits, so imageUrl already holds the uploaded
                // or cached URL.
                GetEndpointRepository.changeHair(tempUrl, imageUrl.element, hairType, watermark)
            }.flatMap {
                // resultImage is built from file_name, while the success callback uses the paths
                // returned by getResult.
                resultImage.element = Constants.OSS_BASE_URL_SMALL + it.file_name
                GetResRepository.getResult(it)
            }
            // Both callback arguments are the same URL, built from the entry at index 18 of the
            // result data.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe({ value ->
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
            // Catches only exceptions thrown while the chain is built and subscribed. Asynchronous
            // errors go to the error consumer above. In both cases a null message produces no
            // callback.
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    fun cloudTempOfHoliday(callback: RequestCloudCallback) {
        // retry(3) resubscribes up to three times after an error, so doOnError fires only when the
        // fourth attempt fails.
        GetResRepository.getHoliDayTemp().subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).retry(3)
            .doOnNext {
                // Runs on the main thread and hands the response data to the callback.
                callback.cloudResourceSucc(it.data)
            }.doOnError {
                callback.cloudResourceFail(it.message?.let { it1 -> callbackExceptionDo(it1) })
            }.subscribe()
    }

    fun cloudTempOfPoem(callback: RequestCloudCallback) {
        // Same flow as the holiday request, for the poem resource list.
        GetResRepository.getPoemTemp().subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).retry(3)
            .doOnNext {
                callback.cloudResourceSucc(it.data)
            }.doOnError {
                callback.cloudResourceFail(it.message?.let { it1 -> callbackExceptionDo(it1) })
            }.subscribe()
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
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val observable: Observable<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(originalImage, FileType.Photo)
        val observableMaskImage: Observable<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(maskImage, FileType.Photo)

        try {
            // The steps run strictly in order: upload the original, upload the mask, send the
            // de-watermark request, then fetch the result. Progress moves 20, 40, then 100.
            observable.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).doOnNext {
                imageUrl.element = it.url
                progress.element = 20
                callback.updateTaskProgress(progress.element)
            }.observeOn(Schedulers.io()).flatMap {
                // The mask upload is subscribed only after the original's URL arrives, so the two
                // files upload one after the other.
                observableMaskImage
            }.doOnNext {
                maskUrl.element = it.url
                progress.element = 40
                callback.updateTaskProgress(progress.element)
            }.observeOn(Schedulers.io()).flatMap {
                // By this point both URLs have been set by the preceding doOnNext steps.
                GetEndpointRepository.deWatermark(imageUrl.element, maskUrl.element)
            }.flatMap {
                // taskResult keeps the request's task id.
                taskResult.element = it.task_id
                GetResRepository.getResult(it)
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The result URL comes from the first result entry and is passed as both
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
        // Uses the same reuse-or-upload flow as changeHair, but compares a bitmap decoded from the
        // face file and reads the first result entry.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        val imageUrl = Ref.ObjectRef<String?>()
        imageUrl.element = ""

        val progress = Ref.IntRef()
        progress.element = 0

        val observableFaceImage: Observable<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(faceImage, FileType.Photo)

        val resultImage = Ref.ObjectRef<String?>()
        val taskUrl = Ref.ObjectRef<String?>()

        val list = Ref.ObjectRef<ArrayList<PicUploadEntity>?>()
        list.element = arrayListOf()

        val faceBitmap: Ref.ObjectRef<Bitmap?> = Ref.ObjectRef()
        // The face file is decoded once, so the cache scan can compare it with each stored bitmap.
        faceBitmap.element = BitmapFactory.decodeFile(faceImage.absolutePath)

        list.element = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // Look for an already uploaded face that is nearly the same as this one
        val haveCreated = list.element?.let { nonNullList ->
            nonNullList.indices.any { index ->
                val bitmap = BitmapUtil.getBitmap(nonNullList[index].bitmap)!!
                val similarity = BitmapUtil.similarity(bitmap, faceBitmap.element!!)
                if (similarity > 0.9) {
                    imageUrl.element = nonNullList[index].imageUrl
                }
                // As in changeHair, the first score above 0.9 ends the scan and supplies the
                // cached URL.
                similarity > 0.9
            }
        } ?: false

        var isDownLoadSuccess = false

        if (haveCreated) {
            isDownLoadSuccess = BitmapUtil.checkIfUrlExists(imageUrl.element!!)
        }


        try {
            val observable1: Observable<UploadFileProgressInfo> = if (isDownLoadSuccess) {
                Observable.create<UploadFileProgressInfo> { it.onSuccess(UploadFileProgressInfo()) }
                    .observeOn(Schedulers.io())
            } else {
                // Upload progress reaches 60 on the main thread before work returns to io for the
                // DouPai request.
                observableFaceImage.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        imageUrl.element = it.url
                        progress.element = 60
                        callback.updateTaskProgress(progress.element)
                    }.observeOn(Schedulers.io())
            }
            observable1.flatMap {
                // Receives the uploaded or cached face URL, with templateVideoUrl passed as the
                // first and third arguments.
                GetEndpointRepository.DouPai(templateVideoUrl, imageUrl.element, templateVideoUrl)
            }.flatMap {
                resultImage.element = Constants.OSS_BASE_URL_SMALL + it.file_name
                GetResRepository.getResult(it)
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ value ->
                    callback.onTaskSuccess(
                        Constants.OSS_BASE_URL_SMALL + value.data[0].relative_file_path,
                        Constants.OSS_BASE_URL_SMALL + value.data[0].relative_file_path
                    )
                    // Progress is set to 100 only after the success callback has been called.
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
