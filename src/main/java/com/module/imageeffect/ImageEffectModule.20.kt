/*
 * Submits image-effect jobs (age change on a file, age change from a bitmap to an image or a
 * video) and AI-draw lookups through two repositories, delivering every outcome to a callback on
 * the Android main thread. The two bitmap methods write the bitmap to a temp file, then search a
 * list saved under TEXT_TO_BITMAP_LIST for a similar earlier picture whose URL still exists; if
 * none is found they upload the file and add the new URL to that list. The resulting URL is then
 * submitted as a task, the task result is fetched with getTaskResult, and its oss and mlogic parts
 * are serialized with Gson for the callback. The repositories, context and filePath are shared
 * object state and must be set before these methods run.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.google.gson.Gson
import com.module.imageeffect.callback.RequestAiDrawCategoryCallback
import com.module.imageeffect.callback.RequestAiDrawResultCallback
import com.module.imageeffect.callback.RequestAiDrawTemplateCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * A singleton object, so every field below is shared by all callers for the life of the process.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Key under which EffectSpUtils stores the list of earlier uploads (timestamp, base64 bitmap,
     * URL) that both bitmap methods reuse.
     */
    private val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"

    private var mStrProductInfo: String? = null
    /**
     * Passed negated as the second UploadFileRepository argument when the repository is created
     * lazily.
     */
    private var mDiff: Long = 0
    private var mStrDeviceId: String? = null
    /**
     * Read by every public method without an initialization check, so it must be assigned before
     * any of them is called.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * Dereferenced with !! for the saved upload list, so a null context throws before any upload
     * starts.
     */
    private var context: Context? = null
    /**
     * Folder where the bitmap methods write temp.jpg; being lateinit, reading it before assignment
     * throws.
     */
    private lateinit var filePath : String

    /**
     * 年龄变化
     * @param image 图片
     * @param ages 年龄
     * @param callback 请求回调
     */
    fun ageChange(
        image: File,
        ages: Array<Int>,
        callback: RequestCallback
    ) {
        // This path has no upload stage, so it reports 50 at once, the same value the bitmap flows
        // reach after the task result arrives.
        callback.onProgress(50)
        val result = imageEffectRepository.ageChange(image, ages)
        // Only the subscribe call is inside the try; errors emitted later by the stream go to the
        // error lambda, not to this catch.
        try {
            result
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    callback.onTaskSubmitSuccess(callbackExceptionDo(Gson().toJson(data.oss)),1,callbackExceptionDo(Gson().toJson(data.mlogic)))
                },{ e ->
                    callback.onTaskSubmitFailure(e.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (ex: Exception) {
            // A caught exception with a null message produces no callback at all.
            if (ex.message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(ex.message!!))
        }
    }

    fun ageChanging2Image(mBitmap: Bitmap, r: Int, callback: RequestCallback, aimodel: String, watermark: String){
        // Lazy creation from the shared device, time-difference and product values, so those must
        // be set before the first upload.
        if (!this::uploadFileRepository.isInitialized){
            uploadFileRepository = UploadFileRepository(mStrDeviceId,-mDiff,mStrProductInfo)
        }

        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val fileImage = BitmapUtil.bitmapToFile(
            bitmap,
            filePath,
            "temp.jpg"
        )
        // A null file ends the call with onTaskProcessFailure before anything is uploaded or
        // submitted.
        if (fileImage == null){
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var imageUrl = ""
        var progress = 0
        // Building the upload stream here does not start it; it is subscribed only when the cached
        // URL is not usable.
        val observer = uploadFileRepository.uploadFile(fileImage,FileType.Photo)
        var imageResult: TaskIdResult? = null
        var it: UploadFileProgressInfo? = null
        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        // If the stored value is null, picList stays null, so the similarity search is skipped and
        // the later picList?.add does nothing.
        picList = EffectSpUtils.getObject(context!!,TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var isOnList = false
        // look for an earlier upload of a similar picture
        val savedList = picList
        if (savedList != null) {
            for (i in 0 until savedList.size) {
                // Each entry's bitmap field holds the base64 written at the 200 branch below; the
                // first entry scoring above 0.9 wins and the loop stops.
                if (BitmapUtil.similarity(BitmapUtil.getBitmap(savedList[i].bitmap)!!, bitmap) > 0.9) {
                    imageUrl = savedList[i].imageUrl
                    isOnList = true
                    break
                }
            }
        }
        // The network check runs only when a similar picture was found, and the cached URL is
        // reused only if it still exists; otherwise the file is uploaded again.
        val isUrlExist = if (isOnList) BitmapUtil.checkIfUrlExists(imageUrl) else false
        try {
            (if (isUrlExist) Observable.create<UploadFileProgressInfo>
            { emitter ->
                emitter.onSuccess(UploadFileProgressInfo(0, ""))
            }.observeOn(Schedulers.io()) else {
                // The upload emits progress objects; doOnNext handles each on the main thread, and
                // the filter lets only the status-200 item through, so the task is submitted once,
                // after imageUrl has been set.
                observer.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { it1 ->
                        it = it1
                        // An exception thrown inside doOnNext ends the stream and reaches the
                        // subscriber's error lambda, which calls onTaskSubmitFailure.
                        when (it!!.status) {
                            -2 ->
                                throw RuntimeException("上传发生错误")

                            // The message lists the extensions the repository allows, so the
                            // caller can show which formats are accepted.
                            400 -> throw RuntimeException(
                                "上传出错，不允许上传该格式文件" + uploadFileRepository.getAllowExtensions()
                            )

                            // Completion: the returned URL is kept for the task request and the
                            // bitmap is saved with it, so a similar picture can skip the upload
                            // next time.
                            200 -> {
                                imageUrl = it!!.imagedata
                                progress = 25
                                callback.onProgress(progress)
                                picList?.add(
                                    PicUploadEntity(
                                        System.currentTimeMillis(),
                                        BitmapUtil.bitmapToBase64(bitmap),
                                        imageUrl
                                    )
                                )
                                // The whole list is written back after each successful upload, so
                                // entries from earlier calls are kept.
                                EffectSpUtils.setObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST, picList
                                )
                            }

                            else -> {
                                // 处理上传进度变更
                                progress = (25 * it!!.progress / 100.0).toInt()
                                // Upload progress maps onto 0–25; for example 60 percent gives (25
                                // × 60 / 100.0).toInt() = 15.
                                callback.onProgress(progress)
                            }
                        }
                    }
                    .filter { info -> info.status == 200 }
                    .observeOn(Schedulers.io())
            })
                // 返回任务ID
                .flatMap {
                    // imageUrl comes either from the cached entry or from the 200 branch, which
                    // runs before the filter passes the item on.
                    imageEffectRepository.ageChanging2Image(
                        imageUrl, r, aimodel, watermark
                    )
                }
                .flatMap { result ->
                    imageResult = result
                    // The task id returned by the submit call is used to fetch the result, whose
                    // oss and mlogic fields reach the subscriber.
                    imageEffectRepository.getTaskResult(result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    callback.onTaskSubmitSuccess(callbackExceptionDo(Gson().toJson(oss.oss)),1,callbackExceptionDo(Gson().toJson(oss.mlogic)))
                    // 50 is reported after onTaskSubmitSuccess, so the caller sees the result
                    // before the progress update.
                    progress = 50
                    callback.onProgress(progress)
                },{ e ->
                    callback.onTaskSubmitFailure(e.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (ex: Exception) {
            // Only errors raised while the chain is built or subscribed land here; stream errors
            // are handled by the error lambda.
            if (ex.message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(ex.message!!))
        }
    }

    /**
     * Same image step as ageChanging2Image, followed by two more sequential uploads (the reference
     * as Mov, the music as Music) before the video task is submitted with all three URLs.
     */
    fun ageChanging2Video(mBitmap: Bitmap, fileReference: File?, fileMusic: File?, callback: RequestCallback, watermark: String){
        if (!this::uploadFileRepository.isInitialized){
            uploadFileRepository = UploadFileRepository(mStrDeviceId,-mDiff,mStrProductInfo)
        }

        // As in the image flow, the bitmap is written to the same temp.jpg under filePath.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val fileImage = BitmapUtil.bitmapToFile(
            bitmap,
            filePath,
            "temp.jpg"
        )
        if (fileImage == null){
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var imageUrl = ""
        // Set only by the 200 branches of the reference and music uploads, which run before the
        // submit step reads these values.
        var background_url = ""
        var music_url = ""
        var progress = 0
        val observer = uploadFileRepository.uploadFile(fileImage,FileType.Photo)
        var imageResult: TaskIdResult? = null
        var it: UploadFileProgressInfo? = null
        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        picList = EffectSpUtils.getObject(context!!,TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var isOnList = false
        // look for an earlier upload of a similar picture
        val savedList = picList
        if (savedList != null) {
            for (i in 0 until savedList.size) {
                if (BitmapUtil.similarity(BitmapUtil.getBitmap(savedList[i].bitmap)!!, bitmap) > 0.9) {
                    imageUrl = savedList[i].imageUrl
                    isOnList = true
                    break
                }
            }
        }
        // Reuse of the cached URL skips only the photo upload; the reference and music files are
        // still uploaded on every call.
        val isUrlExist = if (isOnList) BitmapUtil.checkIfUrlExists(imageUrl) else false
        try {
            (if (isUrlExist) Observable.create<UploadFileProgressInfo>
            { emitter ->
                emitter.onSuccess(UploadFileProgressInfo(0, ""))
            }.observeOn(Schedulers.io()) else {
                observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { it1 ->
                    it = it1
                    when (it!!.status) {
                        -2 ->
                            throw RuntimeException("上传发生错误")

                        400 -> throw RuntimeException(
                            "上传出错，不允许上传该格式文件" + uploadFileRepository.getAllowExtensions()
                        )

                        200 -> {
                            imageUrl = it!!.imagedata
                            progress = 8
                            callback.onProgress(progress)
                            picList?.add(
                                PicUploadEntity(
                                    System.currentTimeMillis(),
                                    BitmapUtil.bitmapToBase64(bitmap),
                                    imageUrl
                                )
                            )
                            EffectSpUtils.setObject(
                                context!!,
                                TEXT_TO_BITMAP_LIST, picList
                            )
                        }

                        else -> {
                            // 处理上传进度变更
                            progress = (8 * it!!.progress / 100.0).toInt()
                            callback.onProgress(progress)
                        }
                    }
                }
                .filter { info -> info.status == 200 }
                .observeOn(Schedulers.io())
        })
                .flatMap {
                    // Starts only after the photo URL is known; a null fileReference throws inside
                    // flatMap, and the error reaches onTaskSubmitFailure.
                    uploadFileRepository.uploadFile(fileReference!!,FileType.Mov)
                }
                .doOnNext { info ->
                    when (info.status){
                        -2 -> throw RuntimeException("上传发生错误")
                        // Same status rules as the photo upload; the 200 branch records the URL
                        // but reports no progress.
                        400 -> throw RuntimeException("上传出错，不允许上传该格式文件"+uploadFileRepository.getAllowExtensions())
                        200 -> {
                            background_url = info.imagedata
                        }
                        else -> {
                            // 处理上传进度变更
                            progress = (8 + 8 * info.progress / 100.0).toInt()
                            // Reference progress fills 8–16; for example 50 percent gives (8 + 8 ×
                            // 50 / 100.0).toInt() = 12.
                            callback.onProgress(progress)
                        }
                    }
                }
                .filter { info -> info.status == 200 }
                .flatMap {
                    uploadFileRepository.uploadFile(fileMusic!!,FileType.Music)
                }
                .doOnNext { info ->
                    when (info.status){
                        -2 -> throw RuntimeException("上传发生错误")
                        400 -> throw RuntimeException("上传出错，不允许上传该格式文件"+uploadFileRepository.getAllowExtensions())
                        200 -> {
                            music_url = info.imagedata
                        }
                        else -> {
                            // 处理上传进度变更
                            progress = (8 + 8 + 8 * info.progress / 100.0).toInt()
                            // Music progress fills 16–24; for example 50 percent gives (16 +
                            // 4.0).toInt() = 20.
                            callback.onProgress(progress)
                        }
                    }
                }
                .filter { info -> info.status == 200 }
                .flatMap {
                    // Runs only after the three filters have each passed a status-200 item, so
                    // imageUrl, background_url and music_url are all set.
                    imageEffectRepository.ageChanging2Video(
                        imageUrl,background_url,music_url, watermark
                    )
                }
                .flatMap { result ->
                    imageResult = result
                    imageEffectRepository.getTaskResult(result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    callback.onTaskSubmitSuccess(callbackExceptionDo(Gson().toJson(oss.oss)),1,callbackExceptionDo(Gson().toJson(oss.mlogic)))
                    // After the three upload bands (0–24), the next reported step jumps straight
                    // to 50 once the result is delivered.
                    progress = 50
                    callback.onProgress(progress)
                },{ e ->
                    callback.onTaskSubmitFailure(e.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (ex: Exception) {
            if (ex.message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(ex.message!!))
        }
    }

    /**
     * Passes the repository result to the callback unchanged; an error without a message is
     * dropped and no callback is made.
     */
    fun aiDrawCategory(gender: Int, callback: RequestAiDrawCategoryCallback) {
        imageEffectRepository.aiDrawCategory(gender)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onTaskSubmitSuccess(it)
            },{
                if (it.message != null)
                    callback.onTaskSubmitFailure(callbackExceptionDo(it.message!!))
            })
    }

    /**
     * Same threading and error rules as aiDrawCategory, with the category id added to the gender
     * filter.
     */
    fun aiDrawTemplate(gender: Int, categoryId: Int, callback: RequestAiDrawTemplateCallback) {
        imageEffectRepository.aiDrawTemplate(gender, categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onTaskSubmitSuccess(it)
            },{
                if (it.message != null)
                    callback.onTaskSubmitFailure(callbackExceptionDo(it.message!!))
            })
    }

    /**
     * Same threading and error rules as the other AI-draw lookups; the url is passed to the
     * repository as given.
     */
    fun aiDrawResult(url: String, callback: RequestAiDrawResultCallback) {
        imageEffectRepository.aiDrawResult(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onTaskSubmitSuccess(it)
            },{
                if (it.message != null)
                    callback.onTaskSubmitFailure(callbackExceptionDo(it.message!!))
            })
    }
}
