/*
 * Runs image-effect jobs against a remote service through RxJava chains. The object is a
 * process-wide singleton. initialize stores the context and ids and then calls init, which builds
 * the repositories and later rebuilds them with a clock offset taken from the server. Each effect
 * method submits a job or uploads a picture, gets a task id, asks GetResultAtOssRepository for the
 * result and reports through RequestCallback on the main thread. oilPainting and oldPicPaint keep
 * a persisted list of uploaded bitmaps with their URLs, so a picture similar enough to one sent
 * before can reuse the earlier URL instead of being uploaded again.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap

import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.ServerTimeRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PoemType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.DownloadFactory
import com.module.imageeffect.util.DraftManager
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins

import java.io.File

import io.reactivex.schedulers.Schedulers

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Key under which EffectSpUtils stores the list of uploaded bitmaps and their URLs, shared by
     * oilPainting and oldPicPaint.
     */
    private val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"
    /**
     * How many seconds the device clock is ahead of the adjusted server time; it stays 0 until the
     * server-time request succeeds.
     */
    private var mDiff: Long = 0

    /**
     * Set only by initialize; init alone leaves it null, yet oilPainting and oldPicPaint
     * dereference it with !!, so initialize must run before them.
     */
    private var context: Context? = null

    private lateinit var serverTimeRepository: ServerTimeRepository
    /**
     * Kept with mStrProductInfo so the upload repository can be rebuilt lazily with the current
     * offset.
     */
    private var mStrDeviceId: String = ""
    private var mStrProductInfo: String = ""
    /**
     * Directory in the app cache where the temporary JPEG for uploads is written; set in init.
     */
    private lateinit var filePath: String
    /**
     * Builds every repository and factory with a fixed offset of -5 so calls work at once, then
     * starts an async server-time request that replaces them all with the measured offset.
     */
    fun init(context:Context,strDeviceId: String, strProductInfo: String) {
        DraftManager.initialize(context)
        serverTimeRepository = ServerTimeRepository()
        filePath = context.cacheDir.path + File.separator + "temporary"
        uploadFileRepository = UploadFileRepository(strDeviceId, -5, strProductInfo)
        imageEffectRepository = ImageEffectRepository(strDeviceId, -5, strProductInfo)
        dewatermarkRepository = DewatermarkRepository(strDeviceId, -5, strProductInfo)
        getResultAtOssRepository = GetResultAtOssRepository(strDeviceId, -5, strProductInfo)
        deWaterRequestProcess = DewaterRequestProcess(strDeviceId, -5, strProductInfo)
        DressUpFactory.init(strDeviceId, -5, strProductInfo)
        DownloadFactory.init(strDeviceId, -5, strProductInfo)
        // Installs a global RxJava handler for errors that cannot be delivered. It also catches
        // the final failure of the subscribe below, which has no error consumer, and prints it
        // instead of letting it crash.
        RxJavaPlugins.setErrorHandler { e -> e.printStackTrace() }
//        将系统时间与服务器时间差值给出去
        serverTimeRepository.getServerTime_2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3L)
            .doOnNext { entity ->
                mDiff = System.currentTimeMillis() / 1000 - (entity.ret - 8 * 60 * 60)
                // Runs on the main thread. Repositories are replaced rather than updated, so calls
                // made before this point keep the -5 instances. Example: device time 1,700,000,050
                // s and ret 1,700,028,800 give ret minus 28,800 = 1,700,000,000, so mDiff = 50 and
                // -50 is passed.
                uploadFileRepository = UploadFileRepository(strDeviceId, -mDiff, strProductInfo)
                imageEffectRepository = ImageEffectRepository(strDeviceId, -mDiff, strProductInfo)
                dewatermarkRepository = DewatermarkRepository(strDeviceId, -mDiff, strProductInfo)
                getResultAtOssRepository = GetResultAtOssRepository(strDeviceId, -mDiff, strProductInfo)
                deWaterRequestProcess = DewaterRequestProcess(strDeviceId, -mDiff, strProductInfo)
                DressUpFactory.init(strDeviceId, -mDiff, strProductInfo)
                DownloadFactory.init(strDeviceId, -mDiff, strProductInfo)
            }
            .doOnError { e ->
                uploadFileRepository = UploadFileRepository(strDeviceId, -mDiff, strProductInfo)
                // doOnError sits after retry(3), so it runs once, only after all retries fail. It
                // rebuilds with the current mDiff, which is 0 unless an earlier init measured it.
                imageEffectRepository = ImageEffectRepository(strDeviceId, -mDiff, strProductInfo)
                dewatermarkRepository = DewatermarkRepository(strDeviceId, -mDiff, strProductInfo)
                getResultAtOssRepository = GetResultAtOssRepository(strDeviceId, -mDiff, strProductInfo)
                deWaterRequestProcess = DewaterRequestProcess(strDeviceId, -mDiff, strProductInfo)
                DressUpFactory.init(strDeviceId, -mDiff, strProductInfo)
                DownloadFactory.init(strDeviceId, -mDiff, strProductInfo)
            }
            .subscribe()
    }
    /**
     * Fields are assigned before init, so the lazy repository rebuilds in the effect methods see
     * the device and product values.
     */
    fun initialize(context:Context,strDeviceId: String, strProductInfo: String, xunjietupian: String, productId: String) {
        Const.backstageUrl = xunjietupian
        Const.productId = productId
        this.context = context
        this.mStrDeviceId = strDeviceId
        this.mStrProductInfo = strProductInfo
        init(context,strDeviceId, strProductInfo)
    }
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository


    /**
     * Submits the poem job, then asks for the result by task id and reports 100 and the image URL
     * on the main thread. Errors are reported only when they carry a message, after passing
     * through callbackExceptionDo.
     */
    fun intelligencePoem(
        inputContent: String, callback: RequestCallback,
        model: PoemType,
        zoomPic: Int,
        BgPic: Int,
        mChooseBgMd: Int, encoding: String, watermark: String) {
        var i = 0
        lateinit var taskIdResult: TaskIdResult
        val schedulers = imageEffectRepository.intelligencePoem(
            inputContent,
            model,
            zoomPic,
            BgPic,
            mChooseBgMd, encoding, watermark
        )

        // The catch handles only exceptions thrown while the chain is built or subscribed;
        // failures inside the chain reach the error lambda.
        try {
            schedulers
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    // The submission result is kept so its taskID can be read for the result
                    // request.
                    taskIdResult = it
                    getResultAtOssRepository.getResultFromOss(taskIdResult.data.taskID)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    i = 100
                    callback.onProgress(i)
                    callback.onTaskProcessSuccess(it.data.ImageUrl)
                }, {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }


    private lateinit var deWaterRequestProcess: DewaterRequestProcess
    private lateinit var dewatermarkRepository: DewatermarkRepository

    /**
     * 老照片无损放大
     */
    fun losslessZoom(image: File, zoomRate: Int, callback: RequestCallback) {
        // The 50% progress is sent at once on the caller's thread, before the request is even
        // subscribed.
        callback.onProgress(50)
        val schedulers = imageEffectRepository.losslessZoom(image, zoomRate)
        try {
            val result = schedulers.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    // Success hands over it.data directly, unlike the other methods, which read
                    // data.ImageUrl from an OSS result.
                    callback.onTaskProcessSuccess(it.data)
                }, {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    private lateinit var uploadFileRepository: UploadFileRepository

    /**
     * 油画
     */
    fun oilPainting(mBitmap: Bitmap, soucePic: File?, callback: RequestCallback, watermark: String) {
        //如果图片已经上传过，直接调用结果，如果无，再调用上传。
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        // Every call writes the same temp.jpg path, so calls running at once share one file.
        var file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        // Lazy rebuild in case init has not assigned the repository yet; it uses whatever mDiff is
        // known now.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var resultUrl: String? = ""
        var uploadUrl = ""
        var progress: Int = 0
        var loadIsSuccess = false
        val upload = uploadFileRepository.uploadFile(file, FileType.Photo)
        lateinit var taskIdResult: TaskIdResult
        var mOPBitmapList: ArrayList<PicUploadEntity>? = ArrayList()
        lateinit var picUploadEntity: PicUploadEntity
        // Loads the persisted list; it is null when nothing is stored, and then hasSimilar ends as
        // false.
        mOPBitmapList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // 查找之前上传过的相似图片
        val hasSimilar = mOPBitmapList?.let { list ->
            for (j in 0 until list.size) {
                val cacheBitmap = BitmapUtil.getBitmap(list[j].bitmap)
                // The first cached entry with similarity strictly above 0.9 wins and its URL
                // becomes resultUrl; entries after it are not checked.
                if (BitmapUtil.similarity(cacheBitmap!!, bitmap) > 0.9) {
                    resultUrl = list[j].imageUrl
                    return@let true
                }
            }
            false
        } ?: false
        if (hasSimilar) {
            // A cached URL is reused only if it still exists. Otherwise loadIsSuccess stays false
            // and the picture is uploaded again, with resultUrl overwritten by the new upload.
            loadIsSuccess = BitmapUtil.checkIfUrlExists(resultUrl!!)
        }
        try {
            (if (loadIsSuccess) {
                // On cache reuse, this emits one default progress object so the flatMap below runs
                // once with the cached resultUrl; no 30% progress is sent.
                Observable.create<UploadFileProgressInfo> { it.onNext(UploadFileProgressInfo()) }
                    .observeOn(Schedulers.io())
            } else {
                upload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { info ->
                        resultUrl = info.url.toString()
                        // Stores the scaled bitmap as a string next to its new URL, so later calls
                        // can compare against it.
                        picUploadEntity = PicUploadEntity(BitmapUtil.bitmapToString(bitmap), resultUrl!!)
                        // Appends and persists the whole list. Entries are never removed, and a
                        // failed URL check leads to a second entry for the same picture.
                        mOPBitmapList = (mOPBitmapList ?: ArrayList()).apply { add(picUploadEntity) }
                        EffectSpUtils.setObject(context!!, TEXT_TO_BITMAP_LIST, mOPBitmapList!!)
                        progress = 30
                        callback.onProgress(progress)
                    }
                    .observeOn(Schedulers.io())
            })
                .flatMap { uploadFileRepository.uploadFile(soucePic!!, FileType.Photo) }
                .doOnNext { uploadUrl = it.url.toString() }
                .observeOn(Schedulers.io())
                .flatMap { imageEffectRepository.oilPainting(resultUrl!!, uploadUrl, watermark) }
                .flatMap {
                    // The task id from the submission is used to fetch the finished image URL.
                    taskIdResult = it
                    getResultAtOssRepository.getResultFromOss(taskIdResult.data.taskID)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success always reports 100 before handing over the URL.
                    progress = 100
                    callback.onProgress(progress)
                    callback.onTaskProcessSuccess(it.data.ImageUrl)
                }, {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * Does the same as oilPainting but without the second upload; only the scaled picture's URL,
     * cached or new, goes to the old-photo request.
     */
    fun oldPicPaint(mBitmap: Bitmap, callback: RequestCallback, watermark: String) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        var file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        var resultUrl: String? = ""
        var progress = 0
        var loadIsSuccess = false
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        val upload = uploadFileRepository.uploadFile(file, FileType.Photo)
        lateinit var taskIdResult: TaskIdResult
        var mOPBitmapList: ArrayList<PicUploadEntity>? = ArrayList()
        lateinit var picUploadEntity: PicUploadEntity
        // Same persisted list as oilPainting, so a picture uploaded by either method can be reused
        // by the other.
        mOPBitmapList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // 查找之前上传过的相似图片
        val hasSimilar = mOPBitmapList?.let { list ->
            for (j in 0 until list.size) {
                val cacheBitmap = BitmapUtil.getBitmap(list[j].bitmap)
                // Same rule as in oilPainting: the first entry with similarity above 0.9 supplies
                // resultUrl.
                if (BitmapUtil.similarity(cacheBitmap!!, bitmap) > 0.9) {
                    resultUrl = list[j].imageUrl
                    return@let true
                }
            }
            false
        } ?: false
        if (hasSimilar) {
            // A match is reused only when its URL still exists; otherwise the upload below runs.
            loadIsSuccess = BitmapUtil.checkIfUrlExists(resultUrl!!)
        }
        try {
            (if (loadIsSuccess) {
                // One default item is emitted so the request below runs once with the cached URL.
                Observable.create<UploadFileProgressInfo> { it.onNext(UploadFileProgressInfo()) }
                    .observeOn(Schedulers.io())
            } else {
                upload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { info ->
                        resultUrl = info.url.toString()
                        picUploadEntity = PicUploadEntity(BitmapUtil.bitmapToString(bitmap), resultUrl!!)
                        // Appends and persists the new entry on the main thread before the chain
                        // moves to the io scheduler.
                        mOPBitmapList = (mOPBitmapList ?: ArrayList()).apply { add(picUploadEntity) }
                        EffectSpUtils.setObject(context!!, TEXT_TO_BITMAP_LIST, mOPBitmapList!!)
                        progress = 30
                        callback.onProgress(progress)
                    }
                    .observeOn(Schedulers.io())
            })
                .flatMap { imageEffectRepository.oldPicPaint(resultUrl!!, watermark) }
                .flatMap {
                    taskIdResult = it
                    // The task id from the submission is used to fetch the finished image URL.
                    getResultAtOssRepository.getResultFromOss(taskIdResult.data.taskID)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progress = 100
                    callback.onProgress(progress)
                    callback.onTaskProcessSuccess(it.data.ImageUrl)
                }, {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                })
        } catch (e: Exception) {
            // Only exceptions thrown while the chain is built or subscribed reach this catch, and
            // only those carrying a message are reported.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

}
