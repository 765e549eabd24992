/*
 * Each effect call here follows the same flow: write the bitmap to a temp file, then either reuse
 * the address of a near-identical image uploaded earlier or upload the file through
 * UploadFileRepository. The resulting image address goes to SuperResolutionHoloRepository to start
 * a face-swap or upscale task, and the returned task id goes to TaskStatusRepository with the
 * caller's callback. All three effect methods share one cached list of uploaded images, stored
 * through EffectSpUtils under TEXT_TO_BITMAP_LIST, so an image uploaded for one effect can be
 * reused by another. The object keeps static state: context and filePath must be assigned before
 * any effect call, and the repository is built once from the device fields. setComParams only
 * copies the user fields into Const.
 */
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
import io.reactivex.Single

import java.util.ArrayList

import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The lint suppression is needed because this singleton keeps a Context in a static field.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Read with !! when loading and saving the cached upload list, so an effect call throws if
     * this is still null.
     */
    private var context: Context? = null
    /**
     * Built lazily by the first effect call, from the device id, the negated mDiff and the product
     * info; later changes to those fields do not reach an already built repository.
     */
    private lateinit var uploadFileRepository: UploadFileRepository
    private var mStrDeviceId: String? = null
    /**
     * Preference key for the persisted list of PicUploadEntity, each pairing a bitmap with the
     * address it was uploaded to.
     */
    private val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"
    /**
     * Passed negated into the UploadFileRepository constructor.
     */
    private var mDiff: Long = 0
    private var mStrProductInfo: String? = null
    /**
     * Folder that receives temp.jpg; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filePath : String

    /**
     * 图片换脸
     *@param mBitmap 人脸图片
     *@param templateVideoUrl 模板视频URL
     *@param watermark 水印
     *@param callback 结果回调
     */

    @SuppressLint("CheckResult")
    fun replaceFaceOfRoop(
        mBitmap: Bitmap,
        templateVideoUrl: String,
        watermark: String,
        isVideo: Int,
        callback: RequestCallback
    ) {
        // The property reference lets isInitialized be checked on the lateinit field, so the
        // repository is created only once for the object's lifetime.
        if (ImageEffectModule::uploadFileRepository.isInitialized.not()) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // The !! throws at once if judgeBitmap returns null; from here on the adjusted bitmap, not
        // mBitmap, is uploaded, compared and cached.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        // Every call writes to the same file name under filePath.
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        // A null file ends the call here with a failure message, before any network work is set
        // up.
        if (file == null){
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var faceImageUrl: String? = ""
        var progress = 0
        // The upload Single is built here, but it is only subscribed in the non-reuse branch
        // below.
        val ossUpload: Single<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(file, FileType.Photo)
        var imageResult: ResultDataOss? = null
        var flag = false
        var fpsEntity : ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        // Unchecked cast of whatever is stored under the key; null when nothing has been saved
        // yet.
        fpsEntity = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var url = false
        // 查找相似度高于0.9的已上传图片，复用其地址
        if (fpsEntity != null) {
            // Each cached entry is decoded and compared in list order, and the first one scoring
            // above 0.9 wins; with scores 0.85, 0.93 and 0.97 the second entry's address is used.
            for (item in fpsEntity) {
                val percentromTxt =
                    BitmapUtil.similarity(BitmapUtil.getBitmap(item.bitmap)!!, bitmap)
                if (percentromTxt > 0.9) {
                    faceImageUrl = item.imageUrl
                    url = true
                    break
                }
            }
        }
        if (url){
            // A similar entry is reused only if its address still checks as existing; otherwise
            // the file is uploaded again, and the stale entry stays in the list beside the new
            // one.
            flag = BitmapUtil.checkIfUrlExists(faceImageUrl!!)
        }
        try {
            val picImage: Single<UploadFileProgressInfo> =
                if (flag) {
                    // Emits an empty progress object, so the task step below runs at once with the
                    // cached faceImageUrl.
                    Single.create<UploadFileProgressInfo> { emitter ->
                        emitter.onSuccess(
                            UploadFileProgressInfo()
                        )
                    }
                        .subscribeOn(AndroidSchedulers.mainThread())

                } else {
                    // Upload progress objects are handled on the main thread, so the callback is
                    // called from there.
                    ossUpload
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map { upfileprogressinfo: UploadFileProgressInfo ->
                            if (upfileprogressinfo.isCompleted) {
                                // On completion the callback receives 100, and the public address
                                // is stored in the captured faceImageUrl, which the task step
                                // reads next.
                                callback.onProgress(
                                    100
                                )
                                faceImageUrl = (upfileprogressinfo.ossResponse as ResultDataOss).public_image
                                picUploadEntity = PicUploadEntity()
                                picUploadEntity!!.imageUrl = faceImageUrl
                                picUploadEntity!!.bitmap = bitmap
                                // A new list is started when nothing was cached yet; the entry is
                                // appended and the whole list is saved again.
                                val fpsList = fpsEntity ?: ArrayList()
                                fpsList.add(picUploadEntity!!)
                                EffectSpUtils.setObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    fpsList
                                )
                            } else {
                                // The fraction is scaled and truncated; 0.457 becomes 45, and it
                                // is reported only when higher than the last value, so reported
                                // progress never goes down.
                                val currentPercent =
                                    (upfileprogressinfo.percent * 100).toInt()
                                if (progress < currentPercent) {
                                    progress = currentPercent
                                    callback.onProgress(progress)
                                }
                            }
                            // The progress object is passed on unchanged; the task step uses only
                            // faceImageUrl.
                            upfileprogressinfo
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                }
            // This step must run after the map above, because faceImageUrl is filled in there on
            // the upload path.
            picImage.flatMap { upfileprogressinfo: UploadFileProgressInfo ->
                SuperResolutionHoloRepository().roopVideoSwapAsync(
                    faceImageUrl,
                    templateVideoUrl,
                    watermark,
                    isVideo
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
                    // The result is serialized with Gson and read back as JSON to get task_id;
                    // optInt yields 0 when the field is absent.
                    val taskId = JSONObject(GsonUtils.toJson(oss)).optInt("task_id")
                    val listIds = ArrayList<Long>()
                    listIds.add(taskId.toLong())
                    // The single task id is handed over together with the same callback, which
                    // reports the task's later status.
                    TaskStatusRepository().getTaskStatus(listIds, callback)
                }) { e: Throwable ->
                    val message = e.message ?: "异常错误"
                    if (message != null) {
                        // Error messages are passed through callbackExceptionDo before they reach
                        // the callback; an error without a message gets the fallback text.
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                }
        } catch (e: Exception) {
            // Catches exceptions thrown while the chain is built or subscribed; an exception
            // without a message produces no callback.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }


    /**
     * 换脸 支持多模板返回
     */
    @SuppressLint("CheckResult")
    fun replaceFaceOfRoopMultip(
        mBitmap: Bitmap,
        templateUrlList: ArrayList<String>,
        watermark: String,
        isVideo: Int,
        isSplicingVideo: Boolean,
        isAllowMutableFace: Boolean,
        callback: RequestCallback,
    ) {

        // Unlike the single-template method, the image is checked and written before the
        // repository is created, so a bad image returns without creating it.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (file == null){
            // Same failure message and early return as the single-template method.
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        if (ImageEffectModule::uploadFileRepository.isInitialized.not()) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // Kept non-null here, so the cached address and the uploaded address are used without !!.
        var faceImageUrl = ""
        // All template addresses are combined by getPics with a comma separator and sent as one
        // value.
        val videoTemplateUrl = EffectInterUtils.getPics(templateUrlList, ",")
        var progress = 0
        val ossUpload: Single<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(file, FileType.Photo)
        var imageResult: ResultDataOss? = null
        var flag = false
        var fpsEntity : ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        // Reads the same cached list as the other effect methods.
        fpsEntity = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var url = false
        // 查找相似度高于0.9的已上传图片，复用其地址
        if (fpsEntity != null) {
            // Same scan as the single-template method: the first cached bitmap scoring above 0.9
            // supplies the address.
            for (item in fpsEntity) {
                val percentromTxt =
                    BitmapUtil.similarity(BitmapUtil.getBitmap(item.bitmap)!!, bitmap)
                if (percentromTxt > 0.9) {
                    faceImageUrl = item.imageUrl
                    url = true
                    break
                }
            }
        }
        if (url){
            // The cached address is reused only if this existence check passes.
            flag = BitmapUtil.checkIfUrlExists(faceImageUrl)
        }
        try {
            val picImage: Single<UploadFileProgressInfo> =
                if (flag) {
                    // Skips the upload and continues with the cached address.
                    Single.create<UploadFileProgressInfo> { emitter ->
                        emitter.onSuccess(
                            UploadFileProgressInfo()
                        )
                    }
                        .subscribeOn(AndroidSchedulers.mainThread())

                } else {
                    ossUpload
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map { upfileprogressinfo: UploadFileProgressInfo ->
                            if (upfileprogressinfo.isCompleted) {
                                callback.onProgress(
                                    100
                                )
                                // Overwrites faceImageUrl with the address from the upload
                                // response, which the task step reads afterwards.
                                faceImageUrl = (upfileprogressinfo.ossResponse as ResultDataOss).public_image
                                picUploadEntity = PicUploadEntity()
                                picUploadEntity!!.imageUrl = faceImageUrl
                                picUploadEntity!!.bitmap = bitmap
                                // Appends to the loaded list, or to a new one, and saves the whole
                                // list again.
                                val fpsList = fpsEntity ?: ArrayList()
                                fpsList.add(picUploadEntity!!)
                                EffectSpUtils.setObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    fpsList
                                )
                            } else {
                                // Same scaling as above: 0.457 becomes 45, and only values that
                                // rise are reported.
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
            // Besides the face address, this call passes the joined template value, the splicing
            // flag and the multiple-face flag.
            picImage.flatMap { upfileprogressinfo: UploadFileProgressInfo ->
                SuperResolutionHoloRepository().roopVideoSwapAsync(
                    faceImageUrl,
                    videoTemplateUrl,
                    watermark,
                    isVideo,
                    isSplicingVideo,
                    isAllowMutableFace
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
                    // Task id taken from the serialized result; 0 when task_id is missing.
                    val taskId = JSONObject(GsonUtils.toJson(oss)).optInt("task_id")
                    val listIds = ArrayList<Long>()
                    listIds.add(taskId.toLong())
                    // Status tracking continues through the same callback.
                    TaskStatusRepository().getTaskStatus(listIds, callback)
                }) { e: Throwable ->
                    val message = e.message ?: "异常错误"
                    if (message != null) {
                        // Reported after mapping by callbackExceptionDo.
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                }
        } catch (e: Exception) {
            // Only exceptions that carry a message reach the callback.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }




    /**
     * 分辨率放大，仅支持1920×1080像素以下的图片
     */
    fun resolutionChange(mBitmap: Bitmap, resolution: Float,callback: RequestCallback, watermark: String) {
        // 2073600 is 1920 × 1080, so a 1920×1080 image passes and a 2000×1080 image (2160000) is
        // rejected before anything is uploaded.
        if (mBitmap.width*mBitmap.height>2073600){
            callback.onTaskProcessFailure("分辨率放大适用于1920×1080像素以下")
            return
        }
        if (ImageEffectModule::uploadFileRepository.isInitialized.not()) {
            // Uses the same lazy creation as the face-swap methods.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // The bitmap is written as given, with no judgeBitmap step, and that unchanged bitmap is
        // also compared and cached.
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
        // Loads the same cached list used by the face-swap methods.
        fpsEntity =
            EffectSpUtils.getObject(
                context!!,
                TEXT_TO_BITMAP_LIST
            ) as ArrayList<PicUploadEntity>?
        var url = false
        // 查找相似度高于0.9的已上传图片，复用其地址
        if (fpsEntity != null) {
           // The first cached entry scoring above 0.9 against the original bitmap supplies the
           // address.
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
           // Reuse depends on this existence check.
           flag = BitmapUtil.checkIfUrlExists(faceImageUrl!!)
        }
        try {
            val picImage: Single<UploadFileProgressInfo> =
                if (flag) {
                    // Skips the upload and keeps the cached address.
                    Single.create<UploadFileProgressInfo> { emitter ->
                        emitter.onSuccess(
                            UploadFileProgressInfo()
                        )
                    }
                        .subscribeOn(AndroidSchedulers.mainThread())

                } else {
                    ossUpload
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map { upfileprogressinfo: UploadFileProgressInfo ->
                            if (upfileprogressinfo.isCompleted) {
                                callback.onProgress(
                                    100
                                )
                                // Address from the upload response, read later by the upscale
                                // step.
                                faceImageUrl = (upfileprogressinfo.ossResponse as ResultDataOss).public_image
                                picUploadEntity = PicUploadEntity()
                                picUploadEntity!!.imageUrl = faceImageUrl
                                picUploadEntity!!.bitmap = mBitmap
                                // Appends the new entry and saves the whole list again.
                                val fpsList = fpsEntity ?: ArrayList()
                                fpsList.add(picUploadEntity!!)
                                EffectSpUtils.setObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    fpsList
                                )
                            } else {
                                // Fraction to whole percent; only increases are reported.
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
            // The requested resolution and the face address are sent to start the upscale task.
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
                    // task_id read back from the JSON form of the result; 0 if absent.
                    val taskId = JSONObject(GsonUtils.toJson(oss)).optInt("task_id")
                    val listIds = ArrayList<Long>()
                    listIds.add(taskId.toLong())
                    // The same callback receives status updates for this task.
                    TaskStatusRepository().getTaskStatus(listIds, callback)
                }) { e: Throwable ->
                    val message = e.message ?: "异常错误"
                    if (message != null) {
                        // Errors go through callbackExceptionDo before reaching the callback.
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                    }
                }
        } catch (e: Exception) {
            // Synchronous exceptions without a message are not reported.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }



    // -------------------------------   公用参数   -------------------------------
    /**
     * 设置用户信息
     */
    fun setComParams(
        uid: String,
        userToken: String,
        userName: String
    ){
        // Writes the three user values into the shared fields of Const; nothing in this object
        // reads them back.
        Const.userId = uid
        Const.userToken = userToken
        Const.userName = userName
    }
}
