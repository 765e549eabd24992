package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.DewaterMarkRequestCallback
import com.module.imageeffect.callback.RequestAiDrawCategoryCallback
import com.module.imageeffect.callback.RequestAiDrawResultCallback
import com.module.imageeffect.callback.RequestAiDrawTemplateCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.RequestCloudCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultAiDrawApply
import com.module.imageeffect.entity.ResultAiDrawCategory
import com.module.imageeffect.entity.ResultAiDrawTemplate
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.ResultDataWithPictureEffects2
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.entity.bean.CloudInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.ServerTimeRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.bean.BaiduTextInfo
import com.module.imageeffect.repository.GetBaiduTransRepository
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.RandomUntil
import io.reactivex.functions.Consumer
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.service.CartoonType
import com.module.imageeffect.service.DynamicType
import com.module.imageeffect.service.HairType
import com.module.imageeffect.service.PixlateType
import com.module.imageeffect.service.PoemType
import com.module.imageeffect.service.ImageGuideType
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.DownloadFactory
import com.module.imageeffect.util.DraftManager
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.math.max
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The object keeps a Context in a static field.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Key under which EffectSpUtils stores the uploaded picture list.
     */
    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"
    /**
     * Each entry point reads this with !!, so it must be set before any call.
     */
    private var context: Context? = null
    /**
     * Every call writes its picture to the same temp.jpg inside this folder.
     */
    private lateinit var filePath: String

    private var mStrDeviceId: String = ""
    private var mStrProductInfo: String = ""

    private val mMapTaskState = HashMap<String, Boolean>()

    /**
     * These must be assigned before any call that uses them, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository
    //去水印
    private lateinit var deWaterRequestProcess: DewaterRequestProcess
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    //服务器时间
    private lateinit var serverTimeRepository: ServerTimeRepository

    /**
     * Seconds by which the local clock runs ahead of the server. The repositories receive its
     * negation.
     */
    private var mDiff: Long = 0

    //初始化
    fun initialize(context: Context, strDeviceId: String,strProductInfo: String, xunjietupian: String = Const.backstageUrl, productId: String = Const.productId) {
        Const.backstageUrl = xunjietupian
        Const.productId = productId
        // Stored for the shared-preference upload list; the effect calls dereference it with !!,
        // so initialize must run first.
        this.context = context
        this.mStrDeviceId = strDeviceId
        this.mStrProductInfo = strProductInfo
        init(context,strDeviceId, strProductInfo)
    }

    fun init(context:Context,strDeviceId: String, strProductInfo: String) {
        DraftManager.initialize(context)
        serverTimeRepository = ServerTimeRepository()
        filePath = context.cacheDir.path + File.separator + "temporary"
        // Until server time arrives, each repository and factory is built with a fixed offset of
        // -5. The callbacks below rebuild all of them.
        uploadFileRepository = UploadFileRepository(strDeviceId, -5, strProductInfo)
        imageEffectRepository = ImageEffectRepository(strDeviceId, -5, strProductInfo)
        dewatermarkRepository = DewatermarkRepository(strDeviceId, -5, strProductInfo)
        getResultAtOssRepository = GetResultAtOssRepository(strDeviceId, -5, strProductInfo)
        deWaterRequestProcess = DewaterRequestProcess(strDeviceId, -5, strProductInfo)
        DressUpFactory.init(strDeviceId, -5, strProductInfo)
        DownloadFactory.init(strDeviceId, -5, strProductInfo)
        RxJavaPlugins.setErrorHandler { e -> e.printStackTrace() }
//        将系统时间与服务器时间差值给出去
        serverTimeRepository.getServerTime_2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3L)
            .doOnNext { entity ->
                mDiff = System.currentTimeMillis() / 1000 - (entity.ret - 8 * 60 * 60)
                // With ret = 1,000,028,800, ret minus 8 hours is 1,000,000,000. A local reading of
                // 1,000,000,005 then gives mDiff = 5 and an offset of -5.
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
                // On failure the objects are rebuilt with the current mDiff. On a first run that
                // is still 0, so the earlier -5 is replaced by 0.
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
     * 释放资源
     */
    fun release() {
        DraftManager.release()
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
        // User data is stored in Const rather than in this object, so it applies to whatever reads
        // Const afterwards.
        Const.userId = uid
        Const.userToken = userToken
        Const.userName = userName
    }

    @Synchronized
    fun addRequestTaskId(strTaskId: kotlin.String) {
        // Synchronized because the map is a plain HashMap on a shared object.
        mMapTaskState [strTaskId] = true
    }

    @Synchronized
    fun getReqTaskIdState(strTaskId: String): Boolean {
        // An unknown task id reads as false.
        return mMapTaskState[strTaskId] ?: false
    }

    /**
     * This drops a finished id so the map does not keep it. It must not run for an id whose poller
     * has not yet seen true, or that poller's !! read throws.
     */
    @Synchronized
    fun removeFinishedReqTaskId(strTaskId: String) {
        mMapTaskState.remove(strTaskId)
    }

    /**
     * Messages containing "BEGIN_OBJECT" or "Unable to resolve host" become the network hint. Any
     * other message passes through unchanged.
     */
    private fun callbackExceptionDo(message: String): String {
        return when {
            message.contains("BEGIN_OBJECT") -> {
                "当前网络状态不佳,请检查网络后再操作"
            }
            message.contains("Unable to resolve host") -> {
                "当前网络状态不佳,请检查网络后再操作"
            }
            else -> {
                message
            }
        }
    }

    private fun porTraitStlTraEmitCachedUpload(it: ObservableEmitter<UploadFileProgressInfo>) {
        // Emits one empty info object so that the following steps run once.
        it.onNext(UploadFileProgressInfo())
    }

    private fun porTraitStlTraRequestEffect(
        porTraitstType: PorTraitstType,
        style_id: String,
        imageUrl: Ref.ObjectRef<Any>,
        watermark: String,
        it: UploadFileProgressInfo
    ) = imageEffectRepository.portraitStyleTran(porTraitstType, style_id, imageUrl.element as String, watermark)

    // 保存上传后的图片地址，并把图片数据缓存到本地列表
    private fun porTraitStlTraSaveUpload(
        imageUrl: Ref.ObjectRef<Any>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Ref.ObjectRef<Bitmap>,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        // The uploaded url is stored in a ref so that later steps in the chain can read it.
        imageUrl.element = it.url
        // The cast fails if the upload returned no url, and that error takes the chain's error
        // path.
        picUp.element = PicUploadEntity(
            BitmapUtil.getBytes(bitmap.element)!!,
            imageUrl.element as String
        )

        // When the cached list is null nothing is added, but putList is still called with null.
        bitmapSh.element?.add(picUp.element!!)

        EffectSpUtils.putList(
            context!!,
            TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )

        // The upload step sets progress to 35, and polling then counts up from there.
        progress.element = 35
        callback.onProgress(progress.element)

        // State and code are checked only after the entry has been cached and progress reported,
        // so a rejected upload is still stored.
        if (it.state == ProcessState.ERROR) {
            throw Exception("上传失败：${it.url}")
        }
        if (it.code != 10000) {
            throw Exception("上传失败：${it.message}")
        }
    }

    private fun porTraitStlTraPollResult(
        taskIdResult: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        // The task result is kept in a ref so that each tick reads its task_id.
        taskIdResult.element = it
        // 每 2.5 秒查询一次结果：10000 结束轮询，100602 继续轮询，其他视为失败
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap { getResultAtOssRepository.getResult(taskIdResult.element.task_id) }
            .takeUntil(Predicate<ResultDataOss> { oss ->
                if (oss.code != 100602 && oss.code != 10000) {
                    // Any code other than 10000 or 100602 ends polling with an error, and the
                    // failure callback then receives the message "999".
                    throw Exception("999")
                }
                // Returning true stops polling after this item is emitted, so the final result
                // reaches the subscriber before completion.
                oss.code == 10000
            })
    }

    private fun porTraitStlTraOnResult(
        callback: RequestCallback,
        progress: Ref.IntRef,
        it: ResultDataOss?
    ) {
        // Success depends only on video_url being non-null. Any response without it counts as
        // still pending.
        if (it?.video_url != null) {
            callback.onProgress(100)
            callback.onTaskProcessSucceed(it.video_url)
        } else {
            // Each pending poll adds 5 but never passes 90. For example, starting at 35 it reaches
            // 90 after 11 pending polls and then stays there until a result arrives.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    /**
     * A throwable with no message produces no callback at all.
     */
    private fun porTraitStlTraOnError(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { it1 ->
            callback.onTaskProcessFailure(it1)
        }
    }

    private fun ageChangeOnResult(callback: RequestCallback, it: ResultDataWithPictureEffects?) {
        if (it?.image_url != null) {
            callback.onProgress(100)
            it.image_url?.let { url -> callback.onTaskProcessSucceed(url) }

        } else {
            // A null result or a null message ends without any callback.
            it?.message?.let { message -> callback.onTaskProcessFailure(message) }
        }
    }

    private fun ageChangeOnError(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { it1 ->
            callback.onTaskProcessFailure(it1)
        }
    }

    /**
     * 图片年龄变换
     */
    private fun ageChanging2ImageRequestEffect(
        imageUrl: Ref.ObjectRef<Any>,
        age: Int,
        aimodel: String,
        watermark: String,
        it: UploadFileProgressInfo
    ) = dewatermarkRepository.ageChangingToPic(imageUrl.element as String, age, aimodel, watermark)

    /**
     * 图片年龄变换
     */
    private fun ageChanging2ImagePollResult(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        imageResult.element = it
        // 每 2.5 秒查询一次结果：10000 结束轮询，100602 继续轮询，其他视为失败
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap { getResultAtOssRepository.getResult(imageResult.element.task_id) }
            .takeUntil(Predicate<ResultDataOss> { oss ->
                if (oss.code != 10000 && oss.code != 100602) {
                    // Unexpected codes end polling here with the message "合成失败", which reaches the
                    // failure callback.
                    throw Exception("合成失败")
                }
                oss.code == 10000
            })
    }

    /**
     * 图片年龄变换
     */
    private fun ageChanging2ImageOnResult(
        callback: RequestCallback,
        progress: Ref.IntRef,
        it: ResultDataOss?
    ) {
        if (it?.video_url != null) {
            callback.onProgress(100)
            // An empty video_url still reports 100, but neither success nor failure is called.
            if (it?.video_url?.length ?: 0 > 0) {
                callback.onTaskProcessSucceed(it.video_url)
            }
        } else {
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    private fun ageChanging2ImageOnError(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { it1 ->
            callback.onTaskProcessFailure(it1)
        }
    }

    private fun ageChanging2ImageEmitCachedUpload(it: ObservableEmitter<UploadFileProgressInfo>) {
        it.onNext(UploadFileProgressInfo())
    }

    private fun ageChanging2ImageSaveUpload(
        imageUrl: Ref.ObjectRef<Any>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        imageUrl.element = it.url
        picUp.element = PicUploadEntity(
            BitmapUtil.getBytes(bitmap)!!,
            imageUrl.element as String
        )

        // 保存数据到本地
        bitmapSh.element?.add(picUp.element!!)

        EffectSpUtils.putList(
            context!!,
            TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        // Age change starts polling from 30, so it takes 12 pending polls to reach 90.
        progress.element = 30
        callback.onProgress(progress.element)

        if (it.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }

        if (it.code != 10000) {
            throw Exception("上传失败：${it.message}")
        }
    }

    /**
     * 视频年龄变换
     */
    private fun ageChangingToVideoEmitCachedUpload(it: ObservableEmitter<UploadFileProgressInfo>) {
        it.onNext(UploadFileProgressInfo())
        it.onComplete()
    }

    // 图生图风景模式
    fun cartoonFaceImageModelScape(
        mBitmap: Bitmap,
        callback: RequestCallback,
        type: AlgoType,
        watermark: String
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId,
                -mDiff, mStrProductInfo
            )
        }
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var imageUriList: String? = ""
        val progress = IntRef()
        var time: Long = 0
        val imageUpLoad =
            uploadFileRepository.uploadFile(file, FileType.Photo).lastOrError()
        var cartoonType = ImageGuideType.ANIME_SCAPE
        var imageResult: Any? = null
        var picList: ArrayList<PicUploadEntity>? = arrayListOf()
        var picRef: PicUploadEntity? = null
        picList = (EffectSpUtils.getObject(
            context!!,
            TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?)
        // This is the same similarity lookup as in cartoonFace2Image, done over indices.
        var exist = picList.let {
            if (it != null) {
                for (element in it.indices) {
                    val bitmap1 = BitmapUtil.getBitmap(it[element].bitmap)!!
                    if (BitmapUtil.similarity(bitmap1, bitmap) > 0.9) {
                        imageUriList = it[element].imageUrl
                        return@let true
                    }
                }
            }
            return@let false
        }
        if (exist) {
            exist = BitmapUtil.checkIfUrlExists(imageUriList!!)
        }
        try {
            val imageUploadMayBe = if (exist) {
                // 图片已存在，跳过上传
                Single.create<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(UploadFileProgressInfo(url = imageUriList!!))
                }.observeOn(AndroidSchedulers.mainThread())
            } else {
                imageUpLoad.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSuccess {
                        progress.element = 35
                        callback.onProgress(progress = progress.element)
                        imageUriList = it.url
                        picRef = PicUploadEntity(
                            BitmapUtil.getBytes(
                                bitmap
                            )!!, it.url
                        )
                        picList?.apply {
                            add(0, picRef!!)
                            EffectSpUtils.putObject(
                                context!!,
                                this,
                                TEXT_TO_BITMAP_LIST
                            )
                        }
                    }.observeOn(AndroidSchedulers.mainThread())
            }
            imageUploadMayBe.flatMapObservable {
                // The URL is read from the emitted item: the upload's, or the cached one.
                cartoonFaceImageModelScapeRequestEffect(type, watermark, it)
            }.flatMap {
                time = System.currentTimeMillis() - mDiff
                imageResult = it
                cartoonFaceImageModelScapePollResult(LongRef(), ObjectRef(), it)
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                cartoonFaceImageModelScapeOnResult(callback, progress, it)
            }) {
                callback.onTaskProcessFailure(callbackExceptionDo(it.message.toString()))
            }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    private fun cartoonFaceImageModelScapeEmitCachedUpload(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        emitter.onNext(UploadFileProgressInfo())
    }

    private fun cartoonFaceImageModelScapeSaveUpload(
        faceImageUrl: ObjectRef<Any?>,
        picUp: ObjectRef<Any?>,
        bitmap: Bitmap,
        bitmapSh: ObjectRef<Any?>,
        progress: IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        faceImageUrl.element=info.url
        // A null from getBytes or a null url throws here, before anything is saved.
        picUp.element= PicUploadEntity(BitmapUtil.getBytes(bitmap)!!,(faceImageUrl.element as String))
        // The entry is added only when a list already exists. Otherwise null is passed to putList.
        if(bitmapSh.element!=null){
            (bitmapSh.element as ArrayList<Any?>)?.add(picUp.element);
        }
        // context must be set before this runs, or context!! throws.
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element as ArrayList<Any?>?)

        // Progress is sent before the state and code checks, so 35 is reported even for an upload
        // that then throws.
        progress.element=35
        callback.onProgress(progress.element)
        // ERROR is checked first. Any other state still throws unless code is exactly 10000.
        if(info.state== ProcessState.ERROR){
            throw  Exception("上传失败")
        }else if(info.code!=10000){
            throw  Exception("上传失败：${info.message}")
        }
    }

    private fun cartoonFaceImageModelScapeRequestEffect(
        type: AlgoType,
        watermark: String,
        it: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {

        return dewatermarkRepository.cartoonModelScape(it.url,type.description,watermark)
    }

    private fun cartoonFaceImageModelScapePollResult(
        time: LongRef,
        imageResult: ObjectRef<Any?>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        time.element= System.currentTimeMillis()
        imageResult.element=it
        // Query the task result every 2500 ms
        return  Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS).flatMap { getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id) }.takeUntil { resultDataOss ->
            if(resultDataOss.code==10000||resultDataOss.code==100602){
                // Reached only for codes 10000 and 100602: 10000 yields true, 100602 yields false,
                // and any other code throws below.
                if(resultDataOss.code==10000){
                    true
                }else{
                    false
                }

            }else{
                throw Exception("合成失败")
            }
        }
    }

    private fun cartoonFaceImageModelScapeOnResult(
        callback: RequestCallback,
        progress: IntRef,
        ossResult: ResultDataOss?
    ) {
        // Any non-null video_url, even an empty one, is reported as 100 and passed to
        // onTaskProcessSucceed.
        if(ossResult?.video_url!=null){
            callback.onProgress(100)
            callback.onTaskProcessSucceed(ossResult.video_url!!)
        }else  if(progress.element<90){
            // Each result without a video_url adds 5 while progress is below 90, so it stops at
            // 90. From the 35 set after upload, that takes 11 steps.
            progress.element +=5
            callback.onProgress(progress.element)
        }
    }

    private fun cartoonFaceImageModelScapeOnError(
        callback: RequestCallback,
        it: Throwable?
    ) {
        // Errors with no message are dropped, so onTaskProcessFailure is never called for them.
        it?.message?.let { callback.onTaskProcessFailure(it) }
    }

    fun ageChanging2Image(mBitmap: Bitmap, r: Int, callback: RequestCallback, aimodel: String, watermark: String){
        if (!this::uploadFileRepository.isInitialized){
            // The upload repository is created on first use, from the stored device id, product
            // info and the negated mDiff.
            uploadFileRepository = UploadFileRepository(mStrDeviceId,-mDiff,mStrProductInfo)
        }

        // Pictures are passed through judgeBitmap with 1920 before they are compared, saved or
        // uploaded. The !! throws if it returns null.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val fileImage = BitmapUtil.bitmapToFile(
            bitmap,
            filePath,
            "temp.jpg"
        )
        // Nothing is uploaded if the scaled bitmap could not be written to filePath.
        if (fileImage == null){
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var imageUrl = ""
        var progress = 0
        // The poll's progress goes on from the upload's.
        val progressRef = IntRef()
        val observer = uploadFileRepository.uploadFile(fileImage,FileType.Photo)
        var imageResult: TaskIdResult? = null
        var uploadInfo: UploadFileProgressInfo? = null
        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        // Holds the pictures uploaded before, saved under TEXT_TO_BITMAP_LIST. It is null when
        // nothing has been saved.
        picList = EffectSpUtils.getObject(context!!,TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var isOnList = false
        // look for an earlier upload of a similar picture
        val savedList = picList
        if (savedList != null) {
            for (i in 0 until savedList.size) {
                // The first saved entry scoring above 0.9 similarity to the scaled bitmap is
                // reused, and the search stops there. Each stored bitmap is decoded from its saved
                // form, and the !! throws if decoding returns null.
                if (BitmapUtil.similarity(BitmapUtil.getBitmap(savedList[i].bitmap)!!, bitmap) > 0.9) {
                    imageUrl = savedList[i].imageUrl
                    isOnList = true
                    break
                }
            }
        }
        // A saved URL is reused only if it still resolves. Otherwise the picture is uploaded
        // again, and the URL taken from the list is overwritten on code 10000.
        val isUrlExist = if (isOnList) BitmapUtil.checkIfUrlExists(imageUrl) else false
        // When the saved URL is reused, the upload stage emits once and the chain goes straight to
        // the task request with imageUrl already set.
        try {
            (if (isUrlExist) Single.create<UploadFileProgressInfo>
            { emitter ->
                emitter.onSuccess(UploadFileProgressInfo(0, 0))
            }.observeOn(Schedulers.io()) else {
                observer.lastOrError().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { it1 ->
                        uploadInfo = it1
                        when (uploadInfo!!.code) {
                            -1 ->
                                throw RuntimeException("上传发生错误")

                            400 -> throw RuntimeException(
                                "上传出错，不允许上传该格式文件"
                            )

                            10000 -> {
                                imageUrl = uploadInfo!!.url
                                progress = 25
                                progressRef.element = progress
                                callback.onProgress(progress)
                                // The new entry is appended and the whole list is saved again. If
                                // nothing was stored before, picList is null, so nothing is added.
                                picList?.add(
                                    PicUploadEntity(
                                        BitmapUtil.getBytes(bitmap)!!,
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
                                progress = (25 * uploadInfo!!.progress / 100.0).toInt()
                                callback.onProgress(progress)
                            }
                        }
                    }
                    .observeOn(Schedulers.io())
            })
                // 返回任务ID
                .flatMapObservable {
                    // This step runs only after the upload stage completes, because it reads
                    // imageUrl set by that stage.
                    dewatermarkRepository.ageChangingToPic(
                        imageUrl, r, aimodel, watermark
                    )
                }
                .flatMap { result ->
                    imageResult = result
                    // result is also kept in imageResult before the task result is requested.
                    ageChanging2ImagePollResult(ObjectRef(), result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    ageChanging2ImageOnResult(callback, progressRef, oss)
                },{ e ->
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message.toString()))
                })
        } catch (ex: Exception) {
            if (ex.message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(ex.message!!))
        }
    }

    /**
     * 写真吧
     *
     * @param mBitmap 选择的图片
     * @param genderType 选择的性别
     * @param callback 回调
     * @param watermark  水印
     */
    fun genderChanging2Image(
        mBitmap: Bitmap,
        genderType: GenderType,
        callback: RequestCallback,
        watermark: String = "",
    ) {
        // ObjectRef and IntRef holders let the separate steps of one request share the uploaded
        // URL, cached entries, task and progress value.
        val imageUriList: ObjectRef<String?> = ObjectRef()
        val picUp: ObjectRef<PicUploadEntity?> = ObjectRef()
        val bitmapSh: ObjectRef<ArrayList<PicUploadEntity>?> = ObjectRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        val progress = IntRef()

        /**
         * @method 变性效果处理
         * @param mBitmap       传入的图片的bitmap
         */
        // The picture is uploaded, or a cached upload reused; genderChangeUpload, genderChangeResult
        // and faceStyleTransferProgress then request, poll and report.
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        // A null result throws here, outside the try, so the error reaches the caller rather than
        // the callback.
        val bitmapChecked = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val tempFile = BitmapUtil.bitmapToFile(
            bitmapChecked,
            filePath,
            "temp.jpg"
        ) ?: return callback.onTaskProcessFailure("传入图片错误")
        var imageUrl: String? = ""
        val observableUpload = uploadFileRepository.uploadFile(tempFile, FileType.Photo)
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

        // imageUrl can only be reached here after a cache match, which assigns it from a stored
        // entry.
        val checkUrlResult = if (hasThisBitmap) BitmapUtil.checkIfUrlExists(imageUrl!!) else false
        try {
            val observableInput = if (!checkUrlResult) {
                observableUpload.lastOrError().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        val uploadEntity = PicUploadEntity(BitmapUtil.getBytes(bitmapChecked)!!, it.url)
                        val list =
                            if (arrayListBitmap == null) arrayListOf(uploadEntity) else arrayListBitmap
                        list.add(uploadEntity)
                        EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, list)
                        imageUrl = it.url
                        callback.onProgress(progress.element++)
                        resultUrlList = list
                    }
                    .observeOn(Schedulers.io())
            } else {
                // 图片已上传过且链接仍有效，跳过上传
                Single.create<UploadFileProgressInfo> {
                    it.onSuccess(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            }

            val result = observableInput.flatMapObservable {
                genderChangeUpload(imageUriList.apply { element = imageUrl }, genderType, watermark, it)
            }
            result.flatMap {
                genderChangeResult(imageResult, it)
            }.observeOn(AndroidSchedulers.mainThread()).doOnNext { ossResult ->
                faceStyleTransferProgress(callback, progress, ossResult)
            }.subscribe({}) { e: Throwable? ->
                genderChangeFailure(callback, e)
            }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    private fun genderChangeUpload(imageUriList: ObjectRef<String?>, genderType: GenderType, watermark: String, it: UploadFileProgressInfo) =
        dewatermarkRepository.genderChanging2Pic(imageUriList.element!!, genderType, watermark)

    private fun genderChangeResult(imageResult: ObjectRef<TaskIdResult>, it: TaskIdResult): ObservableSource<ResultDataOss> {
        imageResult.element = it
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult(imageResult.element.task_id)
            }.takeUntil {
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

    private fun genderChangeFailure(
        callback: RequestCallback,
        e: Throwable?
    ) {
        // Same as faceStyleTransferFailure: a throwable with no message reports nothing.
        e?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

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

    fun cartoonFace2Image(
        mBitmap: Bitmap,
        callback: RequestCallback,
        type: CartoonType,
        watermark: String
    ) {
        // The repository is built once on the first call of any entry point and then shared.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // Matching and caching use this result of judgeBitmap (limit 1920), not the caller's
        // bitmap.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        // Every call writes the same temp.jpg under filePath, so each call replaces the last file.
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var imageUriList: String? = ""
        var progress = 0
        // The poll's progress steps (cartoonFace2ImageProgress).
        val progressRef = IntRef()
        var time: Long = 0
        val imageUpLoad = uploadFileRepository.uploadFile(file, FileType.Photo).lastOrError()
        val cartoonType = when (type) {
            CartoonType.animeHead -> "cartoonanime_head"
            CartoonType.animeSegment -> "cartoonanime_segment"
            else -> "cartoonanime"
        }
        // 先从本地找如果找到了直接返回，找不到进入下个流程
        var picList: ArrayList<PicUploadEntity>? = arrayListOf()
        var picRef: PicUploadEntity? = null
        // A null here means nothing was stored. Lookup is skipped, and picList?.apply later skips
        // saving the new upload.
        picList = EffectSpUtils.getObject(
            context!!,
            TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?
        var exist = picList.let {
            if (it != null) {
                for (element in it) {
                    // This runs outside the try, so an entry that fails to decode throws to the
                    // caller instead of reaching the callback.
                    val bitmap1 = BitmapUtil.getBitmap(element.bitmap)!!
                    // New entries go in at index 0, so the newest entry above 0.9 similarity wins.
                    if (BitmapUtil.similarity(bitmap1, bitmap) > 0.9) {
                        imageUriList = element.imageUrl
                        return@let true
                    }
                }
            }
            return@let false
        }
        if (exist) {
            // A match counts only if its URL still exists. Otherwise the image is uploaded again.
            exist = BitmapUtil.checkIfUrlExists(imageUriList!!)
        }
        var imageResult: Any? = null
        try {
            // A cache hit emits an empty UploadFileProgressInfo and never reports progress 2.
            val imageUploadMaybe = if (exist) {
                // 图片已存在，跳过上传
                Single.create<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(UploadFileProgressInfo())
                }.observeOn(AndroidSchedulers.mainThread())
            } else {
                // The Single from uploadFile is subscribed only in this branch. doOnSuccess runs
                // on io, so the PNG encoding and the write to storage stay off the main thread.
                imageUpLoad
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSuccess {
                        progress = 2
                        callback.onProgress(progress = progress)
                        imageUriList = it.url
                        picRef = PicUploadEntity(
                            BitmapUtil.getBytes(bitmap)!!,
                            it.url
                        )
                        picList?.apply {
                            add(0, picRef!!)
                            EffectSpUtils.putObject(context!!, this, TEXT_TO_BITMAP_LIST)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
            }
            imageUploadMaybe
                .flatMapObservable {
                    // The URL comes from imageUriList, set by the cache match or by doOnSuccess.
                    // On a hit, the emitted item carries no URL.
                    dewatermarkRepository.cartoonFaceImage(cartoonType, imageUriList!!, watermark)
                }
                .flatMap {
                    time = System.currentTimeMillis() - mDiff
                    imageResult = it
                    cartoonFace2ImageTaskIdResult(LongRef(), ObjectRef(), it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cartoonFace2ImageProgress(callback, progressRef, it)
                }) {
                    // A failure at any stage ends here. A null message becomes the text "null".
                    callback.onTaskProcessFailure(callbackExceptionDo(it.message.toString()))
                }
        } catch (e: Exception) {
            // This catches only exceptions thrown while the chain is built and subscribed. An
            // exception with no message reports nothing.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    private fun cartoonFace2ImageStartEmit(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        val uploadFileProgressInfo = UploadFileProgressInfo()
        emitter.onNext(uploadFileProgressInfo)
    }

    private fun cartoonFace2ImageUpload(
        imageUriList: Ref.ObjectRef<Any>,
        picUp: Ref.ObjectRef<Any>,
        bitmap: Bitmap,
        bitmapSh: Ref.ObjectRef<Any>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        // 1.先上传图片
        imageUriList.element = info.url
        // getBytes must return non-null here, or the !! throws before anything is stored.
        val picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUriList.element as String)
        picUp.element = picUploadEntity
        (bitmapSh.element as ArrayList<PicUploadEntity>?)?.add(picUp.element as PicUploadEntity)

        // The entry is saved before info.state and info.code are checked, so it stays stored even
        // when this method then throws. This also needs context set beforehand, or the !! throws.
        EffectSpUtils.putList(
            context!!,
            TEXT_TO_BITMAP_LIST,
            bitmapSh.element as MutableList<PicUploadEntity>?
        )

        // Progress 35 is reported before the error checks, so a failed upload still shows 35
        // first.
        progress.element = 35
        callback.onProgress(progress.element)

        if (info.state == ProcessState.ERROR) {//上传失败
            throw Exception("上传失败")
        } else if (info.code != 10000) {//上传失败
            throw Exception("上传失败：${info.message}")
        }
    }

    private fun cartoonFace2ImageDewatermark(
        cartoonType: String,
        imageUriList: Ref.ObjectRef<Any>,
        watermark: String,
        it: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {
        return dewatermarkRepository.cartoonFaceImage(
            cartoonType,
            imageUriList.element as String,
            watermark
        )
    }

    private fun cartoonFace2ImageTaskIdResult(
        time: Ref.LongRef,
        imageResult: Ref.ObjectRef<Any>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        // The timeout is measured from when the task id arrives, not from the start of the upload.
        time.element = System.currentTimeMillis()
        imageResult.element = it
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                cartoonFace2ImageQueryResult(imageResult, it)
            }.takeUntil {
                cartoonFace2ImageCheckResult(time, it)
            }
    }

    // 查询结果
    private fun cartoonFace2ImageQueryResult(
        imageResult: Ref.ObjectRef<Any>,
        it: Long
    ): ObservableSource<ResultDataOss> {
        return getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
    }

    private fun cartoonFace2ImageCheckResult(
        time: Ref.LongRef,
        it: ResultDataOss
    ): Boolean {
        // The code check runs before the timeout check. An unexpected code reports "合成失败" even
        // after the time limit, and a 10000 that arrives after 120 s still throws "请求超时".
        if (it.code != 10000 && it.code != 100602) {
            throw Exception("合成失败")
        }
        // 120 * 1000 = 120000 ms, which is about 48 queries at the 2500 ms spacing.
        if (System.currentTimeMillis() - time.element > 120 * 1000) {
            throw Exception("请求超时")
        }
        return it.code == 10000
    }

    // 处理回调结果
    private fun cartoonFace2ImageProgress(
        callback: RequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        oss?.video_url?.let {
            callback.onProgress(100)
            if (oss.video_url.isNotEmpty()) {
                callback.onTaskProcessSucceed(it)
            }
        } ?: run {
            // 模拟进度
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    // 处理错误
    private fun cartoonFace2ImageError(
        callback: RequestCallback,
        throwable: Throwable?
    ) {
        throwable?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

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
        val observableMaskImage: Observable<UploadFileProgressInfo> =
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
            // URL. Progress skips 30.
            val observable1: Observable<UploadFileProgressInfo> = if (isDownLoadSuccess) {
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onNext(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            } else {
                observableMaskImage.takeLast(1).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                ).doOnNext { info ->
                    changeHairSaveUpload(imageUrl as ObjectRef<Any?>, ObjectRef(), mBitmap, imageList as ObjectRef<Any?>, progress, callback, info)
                }.observeOn(Schedulers.io())
            }

            val observable = observable1.flatMap {
                // imageUrl is read here at run time, so it sees either the cached URL or the one
                // just uploaded.
                dewatermarkRepository.changeHair(imageUrl.element!!, tempUrl, hairType, watermark)
            }.flatMap {
                changeHairPollResult(ObjectRef(), it)
            }
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe({ value ->
                changeHairOnResult(callback, progress, value)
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

    private fun changeHairEmitCachedUpload(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        emitter.onNext(UploadFileProgressInfo())
    }

    private fun changeHairSaveUpload(
        imageUriList: ObjectRef<Any?>,
        picUp: ObjectRef<Any?>,
        mBitmap: Bitmap,
        bitmapSh: ObjectRef<Any?>,
        progress: IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        imageUriList.element=it.url
        picUp.element= PicUploadEntity(BitmapUtil.getBytes(mBitmap)!!,(imageUriList.element as String))
        if(bitmapSh.element!=null){
            (bitmapSh.element as ArrayList<Any?>)?.add(picUp.element);
        }
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element as ArrayList<Any?>?)

        progress.element=30
        callback.onProgress(progress.element)
        if(it.state== ProcessState.ERROR){
            throw  Exception("上传失败")
        }else if(it.code!=10000){
            throw  Exception("上传失败：${it.message}")
        }
    }

    private fun changeHairRequestEffect(
        imageUriList: ObjectRef<Any?>,
        tempUrl: String,
        hairType: HairType,
        watermark: String,
        it: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {
        // The url comes from imageUriList, set in the previous stage, not from it.
        return dewatermarkRepository.changeHair(imageUriList.element as String,tempUrl,hairType,watermark)
    }

    private fun changeHairPollResult(
        imageResult: ObjectRef<Any?>,
        taskIdResult: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        imageResult.element = taskIdResult
        // Query the task result every 2500 ms
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
            }
            .takeUntil { resultDataOss ->
                if (resultDataOss?.code != 10000 && resultDataOss?.code != 100602) {
                    // Any code other than 10000 or 100602 throws, and a null result does too.
                    // Otherwise the result is true only for 10000.
                    throw Exception("合成失败")
                } else
                    resultDataOss.code == 10000
            }
    }

    private fun changeHairOnResult(
        callback: RequestCallback,
        progress: IntRef,
        ossResult: ResultDataOss?
    ) {
        if (ossResult?.video_url != null) {
            callback.onProgress(100)
            // An empty video_url still reports 100 but skips onTaskProcessSucceed.
            if (ossResult?.video_url!!.isNotEmpty()) {
                callback.onTaskProcessSucceed(ossResult.video_url!!)
            }
        } else if (progress.element < 90) {
            // Starting from the 30 set after upload, progress reaches its cap of 90 after 12
            // steps.
            progress.element += 5
            callback.onProgress(progress.element)
        }
    }

    private fun changeHairOnError(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { callback.onTaskProcessFailure(it) }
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
        val progress = IntRef()
        /**
         * @method 面部template风格化
         * @param mBitmap      传入的图片的bitmap
         * @param tempImageUrl      传入的template的inpusImageUrl
         * @param aimodel      传入的template的aimodel
         */
        // The picture is uploaded, or a cached upload reused; faceStyleTransferSubmit,
        // faceStyleTransferResult and faceStyleTransferProgress then request, poll and report.
        if (!::uploadFileRepository.isInitialized)
            // The repository is created once, with the device id, negated offset and product info
            // set at that moment. Later changes to those fields do not reach it.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        // A null result throws here, outside the try, so the error reaches the caller rather than
        // the callback.
        val bitmapChecked = BitmapUtil.judgeBitmap(mBitmap, 1080)!!
        val tempFile = BitmapUtil.bitmapToFile(
            bitmapChecked,
            filePath,
            "temp.jpg"
        ) ?: return callback.onTaskProcessFailure("传入图片错误")
        val observableUpload = uploadFileRepository.uploadFile(tempFile, FileType.Photo)
        var resultUrlList: Any
        var arrayListBitmap: java.util.ArrayList<PicUploadEntity>? = java.util.ArrayList()
        arrayListBitmap =
            EffectSpUtils.getObject(
                context!!,
                TEXT_TO_BITMAP_LIST
            ) as java.util.ArrayList<PicUploadEntity>?
        var hasThisBitmap = false
        // The first stored entry whose similarity is above 0.9 wins, and its URL is reused. A
        // stored bitmap that decodes to null throws here, outside the try.
        if (arrayListBitmap != null)
            for (i in 0 until arrayListBitmap.size) {
                val bitmap = BitmapUtil.getBitmap(arrayListBitmap[i].bitmap)!!
                val similarity = BitmapUtil.similarity(bitmap, bitmapChecked)
                if (similarity > 0.9) {
                    imageUrl.element = arrayListBitmap[i].imageUrl
                    hasThisBitmap = true
                    break
                }
            }

        // A matched URL is reused only if it still exists. Otherwise the image is uploaded again.
        val checkUrlResult = if (hasThisBitmap) BitmapUtil.checkIfUrlExists(imageUrl.element!!) else false

        try {
            val observableInput = if (!checkUrlResult) {
                observableUpload.lastOrError().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        // The new entry is appended and the whole list is written back. This
                        // method never removes entries, so the stored list grows with each upload.
                        val uploadEntity = PicUploadEntity(BitmapUtil.getBytes(bitmapChecked)!!, it.url)
                        val list =
                            if (arrayListBitmap == null) arrayListOf(uploadEntity) else arrayListBitmap
                        list.add(uploadEntity)
                        EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, list)
                        // The next step reads imageUrl when it builds its request, so the upload's
                        // URL must be stored here before that step runs.
                        imageUrl.element = it.url
                        callback.onProgress(progress.element++)
                        resultUrlList = list
                    }
                    .observeOn(Schedulers.io())
            } else {
                // 图片已上传过且链接仍有效，跳过上传
                Single.create<UploadFileProgressInfo> {
                    // On the cached path this emits an empty item only to start the chain.
                    // imageUrl already holds the cached URL.
                    it.onSuccess(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            }

            val uploadFile = observableInput
            val faceStyleTransfer = uploadFile
                .flatMapObservable { uploadFileInfo ->
                    faceStyleTransferSubmit(imageUrl, tempImageUrl, aimodel, originalAudio, watermark, uploadFileInfo)
                }.flatMap { task ->
                    faceStyleTransferResult(imageResult, task)
                }
            faceStyleTransfer
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { oss ->
                    faceStyleTransferProgress(callback, progress, oss)
                }.subscribe({}) { e ->
                    faceStyleTransferFailure(callback, e)
                }
        } catch (e: Exception) {
            // Only errors raised while building the chain land here. An exception with a null
            // message produces no callback at all.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    private fun faceStyleTransferStart(emitter: io.reactivex.ObservableEmitter<UploadFileProgressInfo>) {
        emitter.onNext(UploadFileProgressInfo())
    }

    private fun faceStyleTransferUpload(
        imageUrl: Ref.ObjectRef<String>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        imageUrl.element = info.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!,imageUrl.element)
        bitmapSh.element?.add(picUp.element)
        // This path stores the list right after adding, before the error checks, so failed uploads
        // are persisted too.
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)

        // 模块进度
        progress.element = 30
        callback.onProgress(progress = progress.element)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        if(info.code!=10000){
            throw  Exception("上传失败：${info.message}")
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
            imageUrl.element!!,
            tempImageUrl,
            aimodel,
            originalAudio,
            watermark
        )

    private fun faceStyleTransferResult(imageResult: ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        // The task is stored before the fetch chain is built, because that chain reads task_id
        // from this holder.
        imageResult.element = it
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult(imageResult.element.task_id)
            }.takeUntil {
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

    fun PorTraitStlTra(
        image: File,
        porTraitstType: PorTraitstType,
        style_id:String,
        callback: RequestCallback,
        watermark: String
    ){

        // Created once, with the device id, negated mDiff and product info as they are on the
        // first call. Later changes are not picked up.
        if (!this::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        var matchedImageUrl: String? = ""

        var progress = 0

        lateinit var taskIdResult: TaskIdResult
        lateinit var picUp: PicUploadEntity
        var bitmapSh: ArrayList<PicUploadEntity>? = ArrayList<PicUploadEntity>()
        val bitmapBin = BitmapFactory.decodeFile(image.absolutePath)
        bitmapSh =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?

        //查找相似度超过0.9的已上传图片，复用其地址
        var isMatch = false
        val list = bitmapSh
        if (list != null) {
            for (i in list.indices) {
                // Cached entries hold encoded bytes and are decoded for every comparison. The
                // first entry with similarity above 0.9 wins, in stored order.
                val bitmap = BitmapUtil.getBitmap(list[i].bitmap)!!
                val similarity = BitmapUtil.similarity(bitmap, bitmapBin)
                if (similarity>0.9) {
                    matchedImageUrl = list[i].imageUrl
                    isMatch = true
                    break
                }
            }
        }

        // The upload is skipped only when a match exists and its URL is still reachable. Otherwise
        // the image is uploaded again.
        val urlExists = isMatch && BitmapUtil.checkIfUrlExists(matchedImageUrl!!)

        try {
            val imageUploadOb = uploadFileRepository.uploadFile(image, FileType.Photo)
            (if (urlExists) {
                Observable.create<UploadFileProgressInfo> {
                    it.onNext(
                        UploadFileProgressInfo(
                            0,
                            0,
                            0,
                            "",
                            ProcessState.IDLE,
                            ""
                        )
                    )
                }.observeOn(Schedulers.io())
            } else {
                imageUploadOb.takeLast(1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // Replaces any earlier match so the effect request below uses the freshly
                        // uploaded URL.
                        matchedImageUrl = it.url
                        val byt = BitmapUtil.getBytes(bitmapBin)
                        picUp = PicUploadEntity(byt!!, it.url)
                        // The cache entry is added and saved before the state and code checks, so
                        // an upload that then fails is still stored with its URL.
                        bitmapSh?.add(picUp)
                        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                        progress = 30
                        callback.onProgress(progress)

                        //校验结果
                        if (it.state == ProcessState.ERROR) {
                            throw Exception("上传失败")
                        }
                        // Any code other than 10000 throws, so the chain ends in the error handler.
                        if (it.code != 10000) {
                            throw Exception("上传失败：${it.message}")
                        }
                    }
                    .observeOn(Schedulers.io())
            })
                .flatMap {
                    imageEffectRepository.portraitStyleTran(porTraitstType, style_id, matchedImageUrl!!, watermark)
                }
                .flatMap {
                    // Kept so the polling step can read task_id.
                    taskIdResult=it
                    // Polls the result every 1000 ms, the first time after 1000 ms.
                    Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS)
                        .flatMap {
                            getResultAtOssRepository.getResult(taskIdResult.task_id)
                        }
                        .takeUntil {
                            //验证
                            if (it.code != 10000 && it.code != 100602) {
                                throw Exception("合成失败")
                            }
                            // 100602 (pending) keeps polling; 10000 ends it.
                            it.code==10000
                        }

                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                    {
                        //结果生成
                        val video_url = it?.video_url

                        // A non-null URL ends reporting at 100. Success is reported only for a
                        // non-empty URL.
                        video_url?.let {cvideo_url ->
                            callback.onProgress(100)

                            if (cvideo_url.isNotEmpty()) {
                                callback.onTaskProcessSucceed(cvideo_url)
                            }
                            return@subscribe

                        }
                        // Each pending poll adds 5, capped at 90. For example, 30 reaches 90 after
                        // 12 polls. On the reuse path progress starts at 0 and takes 18 polls.
                        if (progress < 90) {
                            progress += 5
                            callback.onProgress(progress)
                        }

                    },
                    {
                        //异常
                        it?.message?.let { it1 -> callback.onTaskProcessFailure(callbackExceptionDo(it1))}

                    }
                )
        } catch (e: Exception) {
            // Catches only exceptions thrown while building the chain. Failures inside it go to
            // the error lambda above.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * Uploads faceImage unless a similar, still reachable image was uploaded before, then posts
     * the dynamic photo request and polls its state, reporting through callback.
     */
    fun dynamicPhoto(
        faceImage: File,
        dynamicType: DynamicType,
        callback: RequestCallback,
        watermark:String
    ){
        if(!::uploadFileRepository.isInitialized){
            // Created lazily on first use; the repository gets -mDiff, the same offset the
            // requests apply as currentTimeMillis() - mDiff.
            uploadFileRepository = UploadFileRepository(mStrDeviceId,-mDiff,mStrProductInfo)
        }
        var faceImageUrl: String? = ""
        var progress = 0
        val progressRef = IntRef()
        var observableImage: Observable<UploadFileProgressInfo> ?= null

        var dynamicPhotoUrl: String? = null
        var ifFind = false

        var textToBitmapList: ArrayList<PicUploadEntity>? = ArrayList()
        val file2Bitmap = BitmapFactory.decodeFile(faceImage.absolutePath)
        // Requires context to be set beforehand, or the !! throws before any callback fires.
        textToBitmapList = EffectSpUtils.getObject<ArrayList<PicUploadEntity>>(
            context!!,
            TEXT_TO_BITMAP_LIST
        )
        // Reuse the url of an already uploaded image that looks the same
        if (textToBitmapList != null) {
            for (i in textToBitmapList.indices){
                val similarity =
                    BitmapUtil.similarity(
                        BitmapUtil.getBitmap(textToBitmapList[i].bitmap)!!,
                        file2Bitmap
                    )
                // Threshold is above 0.9; the first entry that passes wins, not the most similar
                // one.
                if (similarity > 0.9){
                    faceImageUrl = textToBitmapList[i].imageUrl
                    ifFind = true
                    break
                }
            }
        }
        // A cache hit counts only if its url still exists; otherwise the image is uploaded again.
        val ifExits = ifFind && BitmapUtil.checkIfUrlExists(faceImageUrl!!)

        try {
            observableImage = uploadFileRepository.uploadFile(faceImage, FileType.Photo)
            (if(ifExits){
                Observable.create<UploadFileProgressInfo> {
                    it.onNext(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            }else{
                observableImage!!.takeLast(1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val uploadedUrl = ObjectRef<String>()
                        dynamicPhotoUpload(uploadedUrl, ObjectRef(), ObjectRef<Bitmap?>().apply { element = file2Bitmap },
                            ObjectRef<ArrayList<PicUploadEntity>?>().apply { element = textToBitmapList }, progressRef, callback, it)
                        faceImageUrl = uploadedUrl.element
                    }.observeOn(Schedulers.io())
            }).flatMap {
                // faceImageUrl is read here, after the upload step, so it holds either the cached
                // url or the fresh upload result.
                getDynamicType(watermark, faceImageUrl!!, dynamicType)
            }.flatMap {
                // The returned task_id is the task id passed to the state query.
                dynamicPhotoUrl = it.task_id
                dynamicPhotoPoll(ObjectRef(), progressRef, callback, it)
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val body = it
                    dynamicPhotoProgress(callback, progressRef, body)
                },{
                        it ->
                    val errorMessage = it.message
                    // Errors without a message are not reported to the callback; the catch below
                    // does the same.
                    if (errorMessage != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(errorMessage))
                    }
                })
        }catch (e: Exception) {
            val errorMessage = e.message
            if (errorMessage != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(errorMessage))
            }
        }
    }

    private fun getDynamicType(
        imagePath: String,
        videoUrl: String,
        type: DynamicType
    ): Observable<TaskIdResult> =
        when (type) {
            DynamicType.DynamicPhoto -> imageEffectRepository.dynamicPhoto(videoUrl, imagePath)
            DynamicType.Ants -> imageEffectRepository.ants(videoUrl, imagePath)
            DynamicType.OnlyYou -> imageEffectRepository.onlyYou(videoUrl, imagePath)
            DynamicType.AiEyes -> imageEffectRepository.aiEyes(videoUrl, imagePath)
        }

    @JvmStatic
    private fun dynamicPhotoEmit(emitter: ObservableEmitter<UploadFileProgressInfo?>) {
        emitter.onNext(UploadFileProgressInfo())
    }

    /**
     * 上传结果
     */
    @JvmStatic
    private fun dynamicPhotoUpload(
        faceImageUrl: Ref.ObjectRef<String>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Ref.ObjectRef<Bitmap?>,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        faceImageUrl.element = it.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap.element!!)!!, faceImageUrl.element)
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        // Same order as douPaiUpload, with progress 10.
        progress.element = 10
        callback.onProgress(progress.element)
        if (it.state == ProcessState.ERROR) {
            throw  Exception("上传失败")
        } else if (it.code != 10000) {
            throw  Exception("上传失败：${it.message}")
        }
    }

    /**
     * 请求
     */
    @JvmStatic
    private fun dynamicPhotoRequest(
        faceImageUrl: Ref.ObjectRef<String>,
        dynamicType: DynamicType,
        watermark: String,
        it: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {
        return getDynamicType(watermark, faceImageUrl.element, dynamicType)
    }

    private fun dynamicPhotoPoll(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        imageResult.element = it
        progress.element = 20
        callback.onProgress(progress = progress.element)
        Log.e("zsp", "imageResult: ${imageResult.element.code}")
        // A 100500 code aborts the chain after progress 20 has already been reported, so the
        // caller sees 20 before the failure.
        if (imageResult.element.code == 100500) {
            throw Exception("服务器处理异常")
        }
        // 轮询是否完成
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap {
                dynamicPhotoQuery(imageResult, it)
            }.takeUntil {
                // Code 100602 means still running and polling goes on. Any code other than 10000
                // throws and ends the stream.
                dynamicPhotoCheck(it)
            }
    }

    private fun dynamicPhotoQuery(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        it: Long
    ): ObservableSource<ResultDataOss> {
        return getResultAtOssRepository.getResult(imageResult.element.task_id)
    }

    private fun dynamicPhotoCheck(it: ResultDataOss): Boolean {
        if (it.code != 10000 && it.code != 100602) {
            throw Exception("合成失败")
        }
        return it.code == 10000
    }

    private fun dynamicPhotoProgress(
        callback: RequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        // A non-null but empty video_url still counts as success and passes "" on.
        // faceReplacementProgress skips that call for an empty url.
        if (oss?.video_url != null) {
            callback.onProgress(progress = 100)
            callback.onTaskProcessSucceed(oss.video_url?:"")
        } else {

            // Progress grows in steps of 5 and stops at 90. From 20, fourteen polls reach 90.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress = progress.element)
            }
        }
    }

    private fun dynamicPhotoError(
        callback: RequestCallback,
        e: Throwable?
    ) {
        // A throwable with a null message produces no failure callback.
        e?.message?.let { callback.onTaskProcessFailure(it) }
    }

    /**
     * Uploads both bitmaps unless cached, then the audio file, then requests the face replacement
     * and polls its state.
     */
    fun faceReplacement(
        mBitmap: Bitmap,
        mBitmap2: Bitmap,
        file: File,
        callback: RequestCallback,
        watermark: String
    ) {
        val faceBitmap = BitmapUtil.judgeBitmap(mBitmap,1920)!!
        val fileFaceImage: File? =
            BitmapUtil.bitmapToFile(faceBitmap, filePath, "temp.jpg")
        if (fileFaceImage == null) {callback.onTaskProcessFailure("传入图片错误");return}
        val videoBitmap = BitmapUtil.judgeBitmap(mBitmap2,1920)!!
        val fileVideoImage: File? =
            BitmapUtil.bitmapToFile(videoBitmap, filePath , "temp2.jpg")
        if (fileVideoImage == null) {callback.onTaskProcessFailure("传入图片错误");return}
        if(!::uploadFileRepository.isInitialized){
            uploadFileRepository = UploadFileRepository(mStrDeviceId,-mDiff,mStrProductInfo)
        }
        var ifImage1Find = false
        var ifImage2Find = false
        var image1Url = ""
        var image2Url = ""
        var audioUrl = ""
        var progress = 0
        val progressRef = IntRef()
        val observableImage1: Observable<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(fileFaceImage, FileType.Photo)
        val observableImage2: Observable<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(fileVideoImage, FileType.Photo)
        var imageResult: String? = null
        var bitmapSh: ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        bitmapSh = EffectSpUtils.getObject<ArrayList<PicUploadEntity>>(
            context!!,
            TEXT_TO_BITMAP_LIST
        )
        // Reuse the urls of already uploaded images that look the same
        if (bitmapSh != null) {
            for (i in bitmapSh.indices){
                val similarity = BitmapUtil.similarity(BitmapUtil.getBitmap(bitmapSh[i].bitmap)!!, faceBitmap)
                if (similarity > 0.9){
                    image1Url = bitmapSh[i].imageUrl
                    ifImage1Find = true
                    break
                }
            }
            // Scanned separately, so one cached entry can match both bitmaps.
            for (i in bitmapSh.indices){
                val similarity = BitmapUtil.similarity(BitmapUtil.getBitmap(bitmapSh[i].bitmap)!!, videoBitmap)
                if (similarity > 0.9){
                    image2Url = bitmapSh[i].imageUrl
                    ifImage2Find = true
                    break
                }
            }
        }
        // Cached urls are used only if they still exist.
        ifImage1Find = ifImage1Find && BitmapUtil.checkIfUrlExists(image1Url)
        ifImage2Find = ifImage2Find && BitmapUtil.checkIfUrlExists(image2Url)
        try {
            (if(ifImage1Find){
                Observable.create<UploadFileProgressInfo> {
                    it.onNext(UploadFileProgressInfo())
                    it.onComplete()
                }.observeOn(Schedulers.io())
            }else{
                observableImage1.takeLast(1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        progressRef.element += 30
                        callback.onProgress(progressRef.element)
                        image1Url = it.url
                        picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(faceBitmap)!!, image1Url)
                        bitmapSh?.add(picUploadEntity!!)
                    }.observeOn(Schedulers.io())
            }).let {
                // The second upload is chained after the first only when it is not cached;
                // otherwise the first stream passes through unchanged.
                if(!ifImage2Find){
                    it.flatMap {
                        observableImage2
                    }.doOnNext {
                        progressRef.element += 30
                        callback.onProgress(progressRef.element)
                        image2Url = it.url
                        picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(videoBitmap)!!, image2Url)
                        bitmapSh?.add(picUploadEntity!!)
                    }.takeLast(1).observeOn(Schedulers.io())
                } else {
                    it
                }
            }.flatMap {
                faceReplacementUploadFile(ObjectRef<ArrayList<PicUploadEntity?>?>().apply { element = bitmapSh as ArrayList<PicUploadEntity?>? }, file, it)
            }.doOnNext {
                progressRef.element = 90
                callback.onProgress(progressRef.element)
                audioUrl = it.url
            }.takeLast(1).observeOn(Schedulers.io())
                .flatMap {
                    // image1Url and image2Url are read only here, after both upload steps have
                    // run.
                    dewatermarkRepository.faceReplacement(
                        image1Url, image2Url, audioUrl,
                        watermark)
                }.flatMap {
                    // task_id is the task id for the state query.
                    imageResult = it.task_id
                    faceReplacementPoll(ObjectRef(), it)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    faceReplacementProgress(callback, progressRef, it)
                },{
                        it ->
                    val errorMessage = it.message
                    if (errorMessage != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(errorMessage))
                    }
                })
        }catch (e: Exception){
            val errorMessage = e.message
            if (errorMessage != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(errorMessage))
            }
        }
    }

    private fun faceReplacementStart(emitter: io.reactivex.ObservableEmitter<UploadFileProgressInfo>) {
        // Emits a default info so the first upload step has an item to start from.
        emitter.onNext(UploadFileProgressInfo())
    }

    private fun faceReplacementUploadFace(
        faceImageUrl: Ref.ObjectRef<String>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        faceImageUrl.element = info.url

        // getBytes returning null throws here. The entry is recorded before the error checks, so a
        // failed upload still lands in the list.
        picUp.element = PicUploadEntity(   BitmapUtil.getBytes(bitmap)!!,faceImageUrl.element)
        // When the list holder is null, nothing is recorded.
        bitmapSh.element?.add(picUp.element)

        // 模块进度
        progress.element = 30
        callback.onProgress(progress = progress.element)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败：${info.url}")
        }
        if(info.code!=10000){
            throw  Exception("上传失败：${info.message}")
        }
    }

    private fun faceReplacementUploadTemplate(
        tplUrl: Ref.ObjectRef<String>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        tplUrl.element = info.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!,tplUrl.element)
        bitmapSh.element?.add(picUp.element)
        // 模块进度
        progress.element = 60
        callback.onProgress(progress = progress.element)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败：${info.url}")
        }
        if(info.code!=10000){
            throw  Exception("上传失败：${info.message}")
        }
    }

    private fun faceReplacementUploadFile(
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity?>?>,
        file: File?,
        it: UploadFileProgressInfo
    ): ObservableSource<UploadFileProgressInfo> {
        // Stores the collected entries before the audio upload starts. A null context throws here.
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        return (file?.let {
            uploadFileRepository.uploadFile(it,FileType.MP3)
        } ?: run {
            Observable.just(
                UploadFileProgressInfo(
                    0,
                    0,
                    -1,
                    "",
                    ProcessState.IDLE,
                    ""
                )
            )
        })
    }

    private fun faceReplacementAudioDone(
        audioUrl: Ref.ObjectRef<String>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        // An empty url keeps the earlier audioUrl value.
        if(info.url.isNotEmpty())
        audioUrl.element = info.url
        // 模块进度
        progress.element = 90
        callback.onProgress(progress = progress.element)
        // Unlike the image steps, there is no code check here, which lets the placeholder item
        // through.
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败：${info.url}")
        }
    }

    private fun faceReplacementSubmit(
        faceImageUrl: Ref.ObjectRef<String>,
        tplUrl: Ref.ObjectRef<String>,
        audioUrl: Ref.ObjectRef<String>,
        watermark: String,
        it: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {

        // The emitted item is ignored. The urls come from the refs filled by the earlier steps, so
        // this must run after them.
        return dewatermarkRepository.faceReplacement(
            faceImageUrl.element,
            tplUrl.element,
            audioUrl.element,
            watermark
        )
    }

    private fun faceReplacementPoll(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        imageResult.element = it
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap {
                faceReplacementQuery(imageResult, it)
            }.takeUntil {
                faceReplacementCheck(it)
            }
    }

    private fun faceReplacementQuery(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        it: Long
    ): ObservableSource<ResultDataOss> {
        return getResultAtOssRepository.getResult(imageResult.element.task_id)
    }

    private fun faceReplacementCheck(it: ResultDataOss): Boolean {
        if (it.code != 10000 && it.code != 100602) {
            throw Exception("人脸替换任务失败")
        }
        return it.code == 10000
    }

    private fun faceReplacementProgress(
        callback: RequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        if (oss?.video_url != null) {
            callback.onProgress(progress = 100)
            if ( !oss.video_url.isNullOrEmpty()) {
                callback.onTaskProcessSucceed(oss.video_url?:"")
            }
        } else {
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress = progress.element)
            }
        }
    }

    private fun faceReplacementError(
        callback: RequestCallback,
        e: Throwable?
    ) {
        e?.message?.let { callback.onTaskProcessFailure(it) }
    }

    /**
     * Uploads the face image, submits a merge with one template video, then polls for the result.
     */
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
        watermark: String = "",
        mode: Int = 1,
        callback: RequestCallback
    ) {
        val faceImageUrl: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val picUp: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val bitmapSh: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val imageResult: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        var savedList = EffectSpUtils.getList<PicUploadEntity?>(
            context!!,
            TEXT_TO_BITMAP_LIST,
            PicUploadEntity::class.java
        )
        if (savedList == null) {
            ArrayList<Any?>().apply {
                bitmapSh.element = this
            }
        } else {
            bitmapSh.element = savedList
        }
        // The counter is local to each call, so concurrent calls track progress separately.
        var progressidc = 0
        if (ImageEffectModule::uploadFileRepository.isInitialized.not()) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // The judged bitmap is used both for the uploaded file and for the similarity check, so
        // cached entries are compared at the same size.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (file == null){
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var progress = 0
        val ossUpload: Single<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(file, FileType.Photo).lastOrError()
        var flag = false
        var uploadedList : ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        // Cached list of earlier uploads (bitmap plus public URL). It is null when nothing has
        // been stored yet.
        uploadedList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var isSimilar = false
        // 查找相似度高于0.9的已上传图片，复用其地址
        if (uploadedList != null) {
            for (item in uploadedList) {
                val similarity =
                    BitmapUtil.similarity(BitmapUtil.getBitmap(item.bitmap)!!, bitmap)
                // The score must be strictly above 0.9, and the first match wins. An exact 0.9
                // still triggers a fresh upload.
                if (similarity > 0.9) {
                    faceImageUrl.element = item.imageUrl
                    isSimilar = true
                    break
                }
            }
        }
        if (isSimilar){
            // A cached URL is reused only if it is still reachable. Otherwise flag stays false and
            // the image is uploaded again.
            flag = BitmapUtil.checkIfUrlExists(faceImageUrl.element as String)
        }
        try {
            val picImage: Single<UploadFileProgressInfo> =
                if (flag) {
                    // Reuse path: no upload happens and the cached URL is emitted as the upload's
                    // result, so the next step records it as it does a new upload.
                    Single.create<UploadFileProgressInfo> { emitter ->
                        emitter.onSuccess(
                            UploadFileProgressInfo(code = 10000, url = faceImageUrl.element as String)
                        )
                    }
                        .subscribeOn(AndroidSchedulers.mainThread())

                } else {
                    ossUpload
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map { upfileprogressinfo: UploadFileProgressInfo ->
                            if (upfileprogressinfo.state == ProcessState.UPLOAD_COMPLETE) {
                                callback.onProgress(
                                    20
                                )
                                // faceImageUrl has to be assigned here, because the swap request
                                // below reads this variable rather than the emitted item.
                                faceImageUrl.element = upfileprogressinfo.url
                                picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, upfileprogressinfo.url)
                                // The new entry is appended and the whole list is written back. A
                                // missing list starts a fresh one, so the cache grows with every
                                // upload.
                                val listToSave = uploadedList ?: ArrayList()
                                listToSave.add(picUploadEntity!!)
                                EffectSpUtils.setObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    listToSave
                                )
                            } else {
                                val currentPercent =
                                    upfileprogressinfo.progress
                                // Only rising values are reported, so the callback never sees
                                // progress go backwards.
                                if (progress < currentPercent) {
                                    progress = currentPercent
                                    callback.onProgress(progress)
                                }
                            }
                            upfileprogressinfo
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                }
            //开始
            Observable.create<UploadFileProgressInfo> { emitter ->
                emitter.onNext(
                    UploadFileProgressInfo()
                )
            }
                // 上传人像
                .flatMap {
                    picImage.toObservable()
                }
                .doOnNext { info ->
                    faceImageUrl.element = info.url
                    picUp.element = PicUploadEntity(BitmapUtil.getBytes(mBitmap)!!, faceImageUrl.element as String)
                    (bitmapSh.element as ArrayList<Any?>?)?.add(picUp.element)
                    EffectSpUtils.putList(
                        context!!,
                        TEXT_TO_BITMAP_LIST,
                        bitmapSh.element as List<PicUploadEntity?>?
                    )
                    // Starts at 20 rather than 35, so 14 intermediate results take progress from 20 to
                    // 90.
                    progressidc = 20
                    callback.onProgress(20)
                    if (info.state == ProcessState.ERROR) {
                        throw Exception("上传失败")
                    } else if (info.code != 10000) {
                        throw Exception("上传失败：${info.message}")
                    }
                }
                .observeOn(Schedulers.io())
                // 匹配人像
                .flatMap {
                    imageEffectRepository.mergeFaceRoop(
                        faceImageUrl.element as String,
                        templateVideoUrl,
                        watermark,
                        mode
                    )
                }
                .flatMap { task ->
                    imageResult.element = task
                    // Poll the task result every 2.5 s until it succeeds
                    Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS).flatMap {
                        getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
                    }.takeUntil { it ->
                        if (it?.code != 10000 && it?.code != 100602) {
                            throw Exception("合成失败")
                        } else {
                            it.code == 10000
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss: ResultDataOss? ->
                    if (oss?.video_url != null) {
                        // Unlike portraitSegmentation, success is reported even when the URL is empty.
                        callback.onProgress(100)
                        callback.onTaskProcessSucceed(oss.video_url)
                    } else {
                        if (progressidc < 90) {
                            progressidc += 5
                            callback.onProgress(progressidc)
                        }
                    }
                }, { e: Throwable? ->
                    val message = e?.message
                    if (message != null) {
                        callback.onTaskProcessFailure(message)
                    }
                })
        } catch (e: Exception) {
            // This only catches exceptions thrown while the chain is built and subscribed.
            // Failures inside the chain go to the error handler above.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 换脸 支持多模板返回
     */
    /**
     * Same flow as replaceFaceOfRoop, but with several templates and two extra flags passed
     * through to mergeFaceRoop.
     */
    @SuppressLint("CheckResult")
    fun replaceFaceOfRoopMultip(
        mBitmap: Bitmap,
        templateUrlList: ArrayList<String>,
        watermark: String = "",
        mode: Int = 1,
        isParseLandmark: Boolean = false,
        isParseCrop: Boolean = false,
        callback: RequestCallback
    ) {
        val faceImageUrl: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val picUp: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val bitmapSh: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val imageResult: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        // Templates are sent as one comma-separated string, e.g. ["a", "b"] becomes "a,b". An
        // empty list becomes an empty string.
        val templateUrls = templateUrlList.joinToString(",")
        var savedList = EffectSpUtils.getList<PicUploadEntity?>(
            context!!,
            TEXT_TO_BITMAP_LIST,
            PicUploadEntity::class.java
        )
        if (savedList == null) {
            ArrayList<Any?>().apply {
                bitmapSh.element = this
            }
        } else {
            bitmapSh.element = savedList
        }
        var progressidc = 0

        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (file == null){
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        if (ImageEffectModule::uploadFileRepository.isInitialized.not()) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var progress = 0
        val ossUpload: Single<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(file, FileType.Photo).lastOrError()
        var flag = false
        var uploadedList : ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        uploadedList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        var isSimilar = false
        // 查找相似度高于0.9的已上传图片，复用其地址
        if (uploadedList != null) {
            for (item in uploadedList) {
                val similarity =
                    BitmapUtil.similarity(BitmapUtil.getBitmap(item.bitmap)!!, bitmap)
                // Same reuse rule as the single-template call: the score must be strictly above
                // 0.9 and the first match is taken.
                if (similarity > 0.9) {
                    faceImageUrl.element = item.imageUrl
                    isSimilar = true
                    break
                }
            }
        }
        if (isSimilar){
            // faceImageUrl is non-null here, so no !! is needed, unlike the single-template
            // variant.
            flag = BitmapUtil.checkIfUrlExists(faceImageUrl.element as String)
        }
        try {
            val picImage: Single<UploadFileProgressInfo> =
                if (flag) {
                    // The cached URL is emitted as the upload's result.
                    Single.create<UploadFileProgressInfo> { emitter ->
                        emitter.onSuccess(
                            UploadFileProgressInfo(code = 10000, url = faceImageUrl.element as String)
                        )
                    }
                        .subscribeOn(AndroidSchedulers.mainThread())

                } else {
                    ossUpload
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map { upfileprogressinfo: UploadFileProgressInfo ->
                            if (upfileprogressinfo.state == ProcessState.UPLOAD_COMPLETE) {
                                callback.onProgress(
                                    20
                                )
                                // The swap request reads this assignment, so the upload must
                                // finish before the flatMap below runs.
                                faceImageUrl.element = upfileprogressinfo.url
                                picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, upfileprogressinfo.url)
                                val listToSave = uploadedList ?: ArrayList()
                                listToSave.add(picUploadEntity!!)
                                EffectSpUtils.setObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    listToSave
                                )
                            } else {
                                val currentPercent =
                                    upfileprogressinfo.progress
                                if (progress < currentPercent) {
                                    progress = currentPercent
                                    callback.onProgress(progress)
                                }
                            }
                            upfileprogressinfo
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                }
            //开始
            Observable.create<UploadFileProgressInfo> { emitter ->
                emitter.onNext(
                    UploadFileProgressInfo()
                )
            }
                // 上传人像
                .flatMap {
                    picImage.toObservable()
                }
                .doOnNext { info ->
                    faceImageUrl.element = info.url
                    picUp.element = PicUploadEntity(BitmapUtil.getBytes(mBitmap)!!, faceImageUrl.element as String)
                    (bitmapSh.element as ArrayList<Any?>?)?.add(picUp.element)
                    EffectSpUtils.putList(
                        context!!,
                        TEXT_TO_BITMAP_LIST,
                        bitmapSh.element as List<PicUploadEntity?>?
                    )
                    progressidc = 20
                    callback.onProgress(20)
                    if (info.state == ProcessState.ERROR) {
                        throw Exception("上传失败")
                    } else if (info.code != 10000) {
                        throw Exception("上传失败：${info.message}")
                    }
                }
                .observeOn(Schedulers.io())
                // 匹配人像
                .flatMap {
                    imageEffectRepository.mergeFaceRoop(
                        faceImageUrl.element as String,
                        templateUrls,
                        watermark,
                        mode,
                        isParseLandmark,
                        isParseCrop
                    )
                }
                .flatMap { task ->
                    imageResult.element = task
                    // Poll the task result every 2.5 s until it succeeds
                    Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS).flatMap {
                        getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
                    }.takeUntil { it ->
                        if (it?.code != 10000 && it?.code != 100602) {
                            throw Exception("合成失败")
                        } else {
                            it.code == 10000
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss: ResultDataOss? ->
                    if (oss?.video_url != null) {
                        callback.onProgress(100)
                        callback.onTaskProcessSucceed(oss.video_url)
                    } else {
                        if (progressidc < 90) {
                            progressidc += 5
                            callback.onProgress(progressidc)
                        }
                    }
                }, { e: Throwable? ->
                    val message = e?.message
                    if (message != null) {
                        callback.onTaskProcessFailure(message)
                    }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 换脸处理
     *
     * @param mBitmap           待处理图片
     * @param template_video_id 模版为视频的id
     * @param callback          回调
     * @param watermark         待合成视频的水印
     */
    @SuppressLint("CheckResult")
    fun replaceFaceOfRoopMultip(mBitmap: Bitmap, template_video_id: String, callback: RequestCallback, watermark: String, isAd:Boolean) {
        callback.onSaveStart()
        callback.onProgress(10)

        var picUp: PicUploadEntity? = null
        var faceImageUrl = ""
        var progress = 10
        lateinit var imageResult: TaskIdResult

        var bitmapSh = EffectSpUtils.getList<PicUploadEntity>(context!!, TEXT_TO_BITMAP_LIST)
        if (bitmapSh != null){
            for (item in bitmapSh){
               if (item.bitmap.equals(mBitmap)){
                   faceImageUrl = item.imageUrl
                   break
               }
            }
        }

        Observable.create<UploadFileProgressInfo> {
            // 发出开始编辑的事件
            it.onNext(UploadFileProgressInfo())
        }
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // The cache entry is stored before the upload, using the URL found by the
                    // lookup, which may still be "".
                    val bytes = BitmapUtil.getBytes(mBitmap)!!
                    picUp = PicUploadEntity(bytes, faceImageUrl)
                    bitmapSh?.add(picUp!!)
                    EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                    imageEffectRepository.upLoadImage(bytes)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A null url from the upload throws here, before the state and code checks
                    // run.
                    faceImageUrl = it.url!!
                    // This updates the entry object added above. The list is not written again
                    // after this.
                    picUp?.imageUrl = faceImageUrl
                    progress = 35
                    callback.onProgress(progress)
                    if (it.state == ProcessState.ERROR)
                        throw Exception("上传失败")
                    if (it.code != 10000)
                        throw Exception("上传失败：${it.message}")
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    dewatermarkRepository.replaceFaceOfRoopMultip(
                            faceImageUrl,
                            template_video_id,
                            watermark
                    )
                }
                .flatMap {
                    imageResult = it
                    Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                            .flatMap {
                                getResultAtOssRepository.getResult(imageResult.task_id)
                            }
                            .takeUntil(Predicate<ResultDataOss> {
                                if (it.code != 10000 && it.code != 100602)
                                    throw Exception("合成失败")
                                it.code == 10000
                            })
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    if (oss?.video_url != null) {
                        callback.onProgress(100)
                        callback.onTaskProcessSucceed(oss.video_url)
                    } else {
                        if (progress < 90) {
                            progress += 5
                            callback.onProgress(progress)
                        }
                    }
                }, {
                    it?.message?.let { it1 ->
                        callback.onTaskProcessFailure(it1)
                    }
                })
    }

    /**
     * 换脸处理
     *
     * @param mBitmap           待处理图片
     * @param templateVideoUrl  模版视频的地址
     * @param callback          回调
     * @param watermark         待合成视频的水印
     */
    // 数字人换脸
    @SuppressLint("CheckResult")
    fun simSwap(mBitmap: Bitmap, templateVideoUrl: String, callback: RequestCallback, watermark: String = "", isAd:Boolean = false) {
        callback.onSaveStart()
        callback.onProgress(10)

        var picUp: PicUploadEntity? = null
        var faceImageUrl: String? = ""
        var progress = 10
        lateinit var imageResult: TaskIdResult

        // A null list means nothing is cached. The lookup is then skipped, and later adds to the
        // list do nothing.
        var bitmapSh = EffectSpUtils.getList<Any?>(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        if (bitmapSh != null){
            for (item in bitmapSh){
                if (EffectSpUtils.bitmapsEqual(mBitmap, item.bitmap)){
                    picUp = item
                    faceImageUrl = picUp!!.imageUrl
                    break
                }
            }
        }

        // The upload repository is created on first use from the stored device and product values,
        // with mDiff passed negated; each method that uploads repeats this check.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        val newWidth = 1920
        // Scales the image against a width of 1920 before comparing and uploading. A null result
        // throws here, outside the try block, so it reaches the caller instead of the callback.
        val newBitmap = BitmapUtil.judgeBitmap(mBitmap, newWidth)!!
        // If the bitmap cannot be written to a file, the callback gets a failure and nothing is
        // uploaded.
        val file: File = BitmapUtil.bitmapToFile(newBitmap, filePath, "temp.jpg")
            ?: return callback.onTaskProcessFailure("传入图片错误")

        // 进度条进度
        // 上传图片文件
        val imageUploadObservable = uploadFileRepository.uploadFile(file, FileType.Photo).lastOrError()
        var imageUriList: ArrayList<PicUploadEntity>? = ArrayList()
        var faceImage: ByteArray? = null
        // Entries already uploaded, each holding a remote URL and the bitmap as a string, are read
        // from storage under TEXT_TO_BITMAP_LIST. context must already be set, or this throws.
        val cachedList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        imageUriList = cachedList

        // 查找已上传过的相似图片
        var isCached = false
        if (cachedList != null) {
            for (i in 0 until cachedList.size) {
                val oldBitmap = BitmapUtil.getBitmap(imageUriList!![i].bitmap)!!
                // The first cached image with similarity above 0.9 supplies the face URL, and the
                // search stops there.
                if (BitmapUtil.similarity(oldBitmap, newBitmap) > 0.9) {
                    faceImageUrl = imageUriList!![i].imageUrl
                    isCached = true
                    break
                }
            }
        }
        var checkImageUrl = false
        if (isCached) {
            // A cached URL is reused only if it still resolves. Otherwise the new image is
            // uploaded as if nothing matched.
            checkImageUrl = BitmapUtil.checkIfUrlExists(faceImageUrl!!)
        }

        try {
            val picImage = (if (checkImageUrl) {
                // On reuse, the cached URL is emitted as the upload's result so the chain below
                // still runs, and no upload progress is reported.
                Single.create<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(
                        UploadFileProgressInfo(
                            code = 10000,
                            url = faceImageUrl!!
                        )
                    )
                }.observeOn(Schedulers.io())
            } else {
                // The upload runs on io, and its result is handled on the main thread so the
                // progress callback runs there. Later requests move back to io.
                imageUploadObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { info ->
                        faceImageUrl = info.url
                        // Appends the new upload with its bitmap string and writes the whole list
                        // back, so later calls can match against it.
                        faceImage = BitmapUtil.getBytes(newBitmap)
                        if (imageUriList == null) {
                            imageUriList = ArrayList()
                        }
                        imageUriList?.add(
                            PicUploadEntity(
                                faceImage!!,
                                faceImageUrl ?: ""
                            )
                        )
                        EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, imageUriList)
                        // 通知进度百分比
                        progress = 20
                        callback.onProgress(progress)
                    }
                    .observeOn(Schedulers.io())
            })
            // Emits a single start item so the upload runs once per call. The source never completes,
            // so the chain ends only through polling or an error.
            Observable.create<UploadFileProgressInfo> {
                // 发出开始编辑的事件
                it.onNext(UploadFileProgressInfo())
            }
                    .flatMap {
                        picImage.toObservable()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // The cache entry is written and progress reported before the state and code
                        // checks below. A throw here reaches the error callback with the exception
                        // message.
                        faceImageUrl = it.url
                        val bytes = BitmapUtil.getBytes(mBitmap)!!
                        picUp = PicUploadEntity(bytes, faceImageUrl)
                        bitmapSh?.add(picUp!!)
                        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                        progress = 20
                        callback.onProgress(progress)
                        if (it.state == ProcessState.ERROR)
                            throw Exception("上传失败")
                        if (it.code != 10000)
                            throw Exception("上传失败：${it.message}")
                    }
                    .observeOn(Schedulers.io())
                    .flatMap {
                        imageEffectRepository.mergeFace(
                                faceImageUrl!!,
                            templateVideoUrl,
                                watermark
                        )
                    }
                    .flatMap {
                        imageResult = it
                        // Polls every 2.5 s, starting immediately. takeUntil passes the matching item
                        // through and then completes. Code 100602 keeps polling, and any other code
                        // apart from 10000 throws.
                        Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                                .flatMap {
                                    // imageResult was assigned just above, so the lateinit is always
                                    // set before this read.
                                    getResultAtOssRepository.getResult(imageResult.task_id)
                                }
                                .takeUntil(Predicate<ResultDataOss> {
                                    if (it.code != 10000 && it.code != 100602)
                                        throw Exception("合成失败")
                                    it.code == 10000
                                })
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ oss ->
                        if (oss?.video_url != null) {
                            callback.onProgress(100)
                            callback.onTaskProcessSucceed(oss.video_url)
                        } else {
                            // Each poll without video_url adds 5, capped at 90. Starting from 20, that
                            // is 14 polls, about 35 s, before progress stops moving.
                            if (progress < 90) {
                                progress += 5
                                callback.onProgress(progress)
                            }
                        }
                    }, {
                        // An error whose message is null produces no callback at all.
                        it?.message?.let { it1 ->
                            callback.onTaskProcessFailure(it1)
                        }
                    })
        } catch (e: Exception) {
            // Only exceptions thrown while the chain is built or subscribed arrive here; errors
            // inside the chain go to the error handler above. An exception with no message reports
            // nothing.
            e.message?.let {
                callback.onTaskProcessFailure(
                    callbackExceptionDo(
                        it
                    )
                )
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
            val observableFaceImage: Observable<UploadFileProgressInfo> =
                uploadFileRepository.uploadFile(faceImage, FileType.Photo)
            // When a cached face URL still resolves, no upload happens and progress starts from 0.
            val observable1: Observable<UploadFileProgressInfo> = if (isDownLoadSuccess) {
                Observable.create<UploadFileProgressInfo> { it.onNext(UploadFileProgressInfo()) }
                    .observeOn(Schedulers.io())
            } else {
                observableFaceImage.takeLast(1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        douPaiUpload(imageUrl as Ref.ObjectRef<String>, ObjectRef(), faceBitmap, list, progress, callback, it)
                    }.observeOn(Schedulers.io())
            }
            observable1.flatMap {
                imageEffectRepository.mergeFace(imageUrl.element!!, templateVideoUrl)
            }.flatMap {
                douPaiPoll(ObjectRef(), it)
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(DouPaiVideoConsumer(callback, progress), DouPaiErrorConsumer(callback))
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /**
     * 抖拍
     */
    @JvmStatic
    private fun douPaiEmit(emitter: ObservableEmitter<UploadFileProgressInfo?>) {
        // Seeds the chain with a blank UploadFileProgressInfo.
        emitter.onNext(UploadFileProgressInfo())
    }

    /**
     * 上传结果
     */
    @JvmStatic
    private fun douPaiUpload(
        faceImageUrl: Ref.ObjectRef<String>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Ref.ObjectRef<Bitmap?>,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        faceImageUrl.element = it.url
        // Fails with a null pointer if the bitmap or its bytes are null.
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap.element!!)!!, faceImageUrl.element)
        // The entry is appended and the list saved before the upload state is checked; a null list
        // skips the append but is still passed to putList.
        bitmapSh.element?.add(picUp.element!!)
        // Throws if context was never set.
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        progress.element = 20
        callback.onProgress(progress.element)
        if (it.state == ProcessState.ERROR) {
            throw  Exception("上传失败")
        } else if (it.code != 10000) {
            throw  Exception("上传失败：${it.message}")
        }
    }

    /**
     * 合成
     */
    @JvmStatic
    private fun douPaiMerge(
        faceImageUrl: Ref.ObjectRef<String>,
        templateVideoUrl: String,
        it: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {
        // Uses the URL stored by douPaiUpload, so it must run after it.
        return imageEffectRepository.mergeFace(faceImageUrl.element, templateVideoUrl)
    }

    /**
     * 合成结果消费
     */
    @JvmStatic
    private fun douPaiPoll(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        imageResult.element = it
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap { getResultAtOssRepository.getResult(imageResult.element.task_id) }
            .takeUntil {
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败")
                }
                it.code == 10000
            }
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

        try {
            val observable: Observable<UploadFileProgressInfo> =
                uploadFileRepository.uploadFile(originalImage, FileType.Photo)
            val observableMaskImage: Observable<UploadFileProgressInfo> =
                uploadFileRepository.uploadFile(maskImage, FileType.Photo)
            // The steps run in a fixed order: original upload (20), mask upload (40), task
            // creation, result fetch (100). The task uses both URLs, so both uploads must finish
            // first.
            observable.takeLast(1).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).doOnNext {
                imageUrl.element = it.url
                progress.element = 20
                callback.onProgress(progress.element)
            }.observeOn(Schedulers.io()).flatMap {
                observableMaskImage
            }.doOnNext {
                maskUrl.element = it.url
                progress.element = 40
                callback.onProgress(progress.element)
            }.takeLast(1).observeOn(Schedulers.io()).flatMap {
                // imageUrl and maskUrl stay empty strings if an upload emits no URL.
                imageEffectRepository.dewaterMark(imageUrl.element!!, maskUrl.element!!)
            }.flatMap {
                taskResult.element = it.task_id
                deWatermarkPollResult(ObjectRef(), it)
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                deWatermarkPoll(callback, progress, it)
            }) { e ->
                e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
            }
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    @JvmStatic
    private fun deWatermarkPoll(
        callback: RequestCallback,
        progress: Ref.IntRef,
        it: ResultDataOss?
    ) {
        // 合成完成
        if (null != it?.video_url) {
            // 100 is reported only when the result carries a video_url.
            callback.onProgress(100)   // 完成
            callback.onTaskProcessSucceed(it.video_url)
        } else {
            // 继续
            if (progress.element < 90) {
                // Progress creeps by 5 only while below 90: from 60 it goes 65, 70 … 90 and then
                // holds at 90 until video_url arrives.
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    @JvmStatic
    private fun deWatermarkFailure(
        callback: RequestCallback,
        exception: Throwable?
    ) {
        // A failure whose exception has no message never reaches the callback.
        exception?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

    /**
     * 上传图片
     */
    @JvmStatic
    private fun deWatermarkUploadImage(
        imageUrl: Ref.ObjectRef<String>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        // 上传完成
        imageUrl.element = it.url
        // The URL and progress are recorded before the state check, so onProgress(30) fires even
        // when the upload then throws.
        progress.element = 30
        callback.onProgress(progress.element)
        // Throwing turns an upload error or a code other than 10000 into a stream error.
        if (it.state == ProcessState.ERROR) {
            throw  Exception("上传失败")
        } else if (it.code != 10000) {
            throw  Exception("上传失败：${it.message}")
        }
    }

    /**
     * 上传蒙层
     */
    @JvmStatic
    private fun deWatermarkUploadMask(
        maskUrl: Ref.ObjectRef<String>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        // 上传完成
        maskUrl.element = it.url
        // Same order as the image upload, with progress 60.
        progress.element = 60
        callback.onProgress(progress.element)
        if (it.state == ProcessState.ERROR) {
            throw  Exception("上传失败")
        } else if (it.code != 10000) {
            throw  Exception("上传失败：${it.message}")
        }
    }

    /**
     * 去水印请求
     */
    @JvmStatic
    private fun deWatermarkRequest(
        imageUrl: Ref.ObjectRef<String>,
        maskUrl: Ref.ObjectRef<String>,
        it: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {
        // Reads the URLs stored by both upload steps, so it must run after both.
        return imageEffectRepository.dewaterMark(imageUrl.element, maskUrl.element)
    }

    /**
     * 去水印结果消费
     */
    @JvmStatic
    private fun deWatermarkPollResult(
        taskResult: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        taskResult.element = it
        // Arguments are 0 and 2500 ms, and the task id is read from the holder on every tick, so
        // the result just stored above is what is queried.
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap { getResultAtOssRepository.getResult(taskResult.element.task_id) }
            .takeUntil {
                // Only 10000 (finished, returns true) and 100602 (returns false) keep the stream
                // alive; any other code aborts polling with an exception.
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败")
                }
                it.code == 10000
            }
    }

    /**
     * Runs the chain on the io scheduler and hands each item, or the error, to the given lambdas
     * on the main thread.
     */
    private fun <T : Any> Observable<T>.schedule(
        callback: RequestCallback,
        doOnNext: (T?) -> Unit,
        doOnError: (Throwable?) -> Unit
    ) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ doOnNext(it) }, { doOnError(it) })
    }

    /**
     * 油画
     */
    fun oilPainting(mBitmap: Bitmap, soucePic: File?, callback: RequestCallback, watermark: String) {
        //如果图片已经上传过，直接调用结果，如果无，再调用上传。
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        // judgeBitmap's result, not the caller's bitmap, is written out, uploaded and compared
        // against the cache.
        var file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        // Covers calls made before init assigned the repository. It uses the ids and offset stored
        // so far.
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
        // Null on first use, when nothing has been stored yet.
        mOPBitmapList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // 查找之前上传过的相似图片
        val hasSimilar = mOPBitmapList?.let { list ->
            for (j in 0 until list.size) {
                val cacheBitmap = BitmapUtil.getBitmap(list[j].bitmap)
                // The first cached picture scoring above 0.9 wins. Its stored URL stands in for a
                // new upload.
                if (BitmapUtil.similarity(cacheBitmap!!, bitmap) > 0.9) {
                    resultUrl = list[j].imageUrl
                    return@let true
                }
            }
            false
        } ?: false
        if (hasSimilar) {
            // A cached URL is reused only if it still resolves. Otherwise the picture is uploaded
            // again.
            loadIsSuccess = BitmapUtil.checkIfUrlExists(resultUrl!!)
        }
        var oilPaintImageUrl = ""
        var audioUrl = ""
        var bitmapSh: ArrayList<PicUploadEntity>? = null
        var picUp: PicUploadEntity? = null
        var imageResult: TaskIdResult? = null
        bitmapSh = mOPBitmapList ?: ArrayList()
        // Order: main picture (uploaded, or taken from the cache), then soucePic upload, then the
        // oilPainting request with both URLs, then the result fetch by task id.
        try {
            (if (loadIsSuccess) {
                // The upload is skipped in this branch, so the 30% progress step is never
                // reported.
                Observable.create<UploadFileProgressInfo> { emitter ->
                    oilPaintImageUrl = resultUrl!!
                    emitter.onNext(UploadFileProgressInfo())
                }
                    .observeOn(Schedulers.io())
            } else {
                upload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
            // The url and the 30% progress are recorded before the state and code checks, so the
            // caller sees 30 even when this upload then fails.
            oilPaintImageUrl = it.url
            picUp = PicUploadEntity(
                BitmapUtil.getBytes(mBitmap)!!,
                oilPaintImageUrl
            )
            bitmapSh?.add(picUp!!)
            EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
            progress = 30
            callback.onProgress(30)

            // ERROR state is checked first, so its message carries the url; any other non-10000
            // code reports the server message.
            if (it.state == ProcessState.ERROR) {
                throw Exception("上传失败：${it.url}")
            } else if (it.code != 10000) {
                throw Exception("上传失败：${it.message}")
            }
        }
                    .takeLast(1)
                    .observeOn(Schedulers.io())
            }).flatMap {
            // Without an audio file an IDLE result with an empty url is substituted, so the next
            // step keeps audioUrl empty and does not throw.
            if (soucePic != null) {
                uploadFileRepository.uploadFile(
                    soucePic,
                    FileType.MP3
                ).takeLast(1)
            } else {
                Observable.just(
                    UploadFileProgressInfo(
                        0,
                        0,
                        -1,
                        "",
                        ProcessState.IDLE,
                        ""
                    )
                )
            }

        }.doOnNext {
            // An empty url leaves audioUrl as the empty string for the oil painting request.
            if (it.url.isNotEmpty()) {
                audioUrl = it.url
            }
            if (it.state == ProcessState.ERROR) {
                throw Exception("上传失败：${it.url}")
            }
        }.flatMap {
            // Depends on both urls set by the earlier steps; reordering the steps would send empty
            // strings.
            imageEffectRepository.oilPainting(oilPaintImageUrl, audioUrl, watermark)
        }.flatMap {
            //轮询查看任务是否完成
            imageResult = it
            Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                .flatMap { getResultAtOssRepository.getResult(imageResult!!.task_id) }
                .takeUntil { oss ->
                    if (oss.code != 10000 && oss.code != 100602) {
                        throw Exception("油画任务失败")
                    }
                    oss.code == 10000
                }
        }
            .schedule(callback = object :
                RequestCallback {
                override fun onProgress(progress: Int) {
                    callback.onProgress(progress)
                }

                override fun onTaskProcessSucceed(videoFile: Any) {
                    callback.onTaskProcessSucceed(videoFile)
                }

                override fun onTaskProcessCancel(msg: String) {
                    callback.onTaskProcessCancel(msg)
                }

                override fun onTaskProcessFailure(throwable: String) {
                    callback.onTaskProcessFailure(throwable)
                }
            }, doOnNext = { oss ->
                //100%
                if (oss?.video_url != null) {
                    callback.onProgress(100)
                    if (oss?.video_url!!.isNotEmpty()) {
                        callback.onTaskProcessSucceed(oss.video_url)
                    }
                } else {
                    // Starting from 30 this gives 35, 40 … 90 in twelve polls, after which
                    // progress stops moving until a video_url arrives.
                    if (progress < 90) {
                        progress += 5
                        callback.onProgress(progress)
                    }
                }
            }, doOnError = {
                it?.let {
                    it.message?.let {
                        callback.onTaskProcessFailure(it)
                    }
                }
            })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * Same flow as oilPainting, but with one picture and the oldPicPaint request.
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
        // The same stored list as oilPainting, so a picture uploaded by either method can be
        // reused by the other.
        mOPBitmapList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // 查找之前上传过的相似图片
        val hasSimilar = mOPBitmapList?.let { list ->
            for (j in 0 until list.size) {
                val cacheBitmap = BitmapUtil.getBitmap(list[j].bitmap)
                if (BitmapUtil.similarity(cacheBitmap!!, bitmap) > 0.9) {
                    resultUrl = list[j].imageUrl
                    return@let true
                }
            }
            false
        } ?: false
        if (hasSimilar) {
            loadIsSuccess = BitmapUtil.checkIfUrlExists(resultUrl!!)
        }
        var faceImageUrl = ""
        var bitmapSh: ArrayList<PicUploadEntity>? = null
        var picUp: PicUploadEntity? = null
        var imageResult: TaskIdResult? = null
        bitmapSh = mOPBitmapList ?: ArrayList()
        try {
            (if (loadIsSuccess) {
                Observable.create<UploadFileProgressInfo> { emitter ->
                    faceImageUrl = resultUrl!!
                    emitter.onNext(UploadFileProgressInfo())
                }
                    .observeOn(Schedulers.io())
            } else {
                upload.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
            faceImageUrl = it.url
            picUp = PicUploadEntity(
                BitmapUtil.getBytes(mBitmap)!!,
                faceImageUrl
            )
            bitmapSh?.add(picUp!!)
            EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
            // Higher start than oilPainting, so the polling increments below begin from 35.
            progress = 35
            callback.onProgress(35)

            if (it.state == ProcessState.ERROR) {
                throw Exception("上传失败")
            } else if (it.code != 10000) {
                throw Exception("上传失败：${it.message}")
            }
        }
                    .takeLast(1)
                    .observeOn(Schedulers.io())
            }).flatMap {
            dewatermarkRepository.oldPicPaint(faceImageUrl, watermark)
        }.flatMap {
            //轮询查看任务是否完成
            imageResult = it
            Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                .flatMap { getResultAtOssRepository.getResult(imageResult!!.task_id) }
                .takeUntil { oss ->
                    if (oss.code == 100603 || oss.code == -1) {
                        throw Exception("处理失败")
                    }
                    oss.code == 10000
                }
        }.schedule(callback = object :
            RequestCallback {
            override fun onProgress(progress: Int) {
                callback.onProgress(progress)
            }

            override fun onTaskProcessSucceed(result: Any) {
                callback.onTaskProcessSucceed(result)
            }

            override fun onTaskProcessCancel(msg: String) {
                callback.onTaskProcessCancel(msg)
            }

            override fun onTaskProcessFailure(throwable: String) {
                callback.onTaskProcessFailure(throwable)
            }

        }, doOnNext = { oss ->
            //100%
            if (oss?.video_url != null) {
                callback.onProgress(100)
                if (oss.video_url.isNotEmpty()) {
                    callback.onTaskProcessSucceed(oss.video_url)
                }
            } else {
                // Starting from 35 this gives 39, 43 … 91, then 95, then 99 and stays there until
                // a video_url arrives.
                progress = if (progress < 94) progress + 4 else 99
                callback.onProgress(progress)
            }
        }, doOnError = {
            it?.let {
                it.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    fun oldPicPaint(
        imagePath: String,
        editType: String,
        style: String?,
        callback: RequestCallback
    ) {
        val imageFile: File = File(imagePath)
        // The part is always named "image" with the fixed file name "12345.png", whatever the real
        // file is called.
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        val type: RequestBody = editType.toRequestBody("text/plain".toMediaType())
        val styleBody: RequestBody?
        if (style != null) {
            styleBody = style.toRequestBody("text/plain".toMediaType())
        } else {
            styleBody = null
        }
        // Mutable holders let the chained lambdas share progress and the first response.
        val progress: IntRef = IntRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        imageEffectRepository.oldPicPaint(
            image = imageData,
            type = type,
            style = styleBody
        ).filter {
            // Only 10000 gets past this step. 100602 is dropped here without an error, so no
            // polling starts and the callback is never called.
            if (it.code != 10000 && it.code != 100602) {
                throw Exception("合成失败")
            }
            return@filter it.code == 10000
        }.flatMap {
            imageResult.element = it
            progress.element = 20
            // This runs on the io scheduler, not the main thread, because observeOn comes later in
            // the chain.
            callback.onProgress(progress.element)
            if (it.code == 100500) {
                throw Exception("服务器处理异常")
            }
            // Polls at once, then every 2.5 s, with no upper bound. Because flatMap does not wait,
            // a slow reply can overlap the next request. takeUntil passes the matching result on
            // and then completes the stream.
            return@flatMap Observable.interval(0, 2500, TimeUnit.MILLISECONDS).flatMap {
                return@flatMap getResultAtOssRepository.getResult(
                    imageResult.element.task_id
                )
            }.takeUntil(Predicate {
                // Code 100602 counts as still processing and polling goes on. Any code other than
                // 10000 ends the stream through the error consumer.
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败")
                }
                return@Predicate it.code == 10000
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer { oss: ResultDataOss? ->
                if (oss?.video_url != null) {
                    // 100 is reported whenever video_url is non-null. Success is reported only
                    // when it is non-empty.
                    callback.onProgress(100)
                    if (oss?.video_url!!.isNotEmpty()) {
                        callback.onTaskProcessSucceed(oss.video_url)
                    }
                } else if (progress.element < 90) {
                    // Each pending poll adds 5, up to 90. Example: 20 goes to 90 after 14 pending
                    // polls, the 14th at about 32.5 s.
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            },
            Consumer { e: Throwable? ->
                e?.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        )
    }

    fun texturingPaint(
        imagePath: String,
        editType: String,
        callback: RequestCallback
    ) {
        val imageFile: File = File(imagePath)
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        val type: RequestBody = editType.toRequestBody("text/plain".toMediaType())
        val progress: IntRef = IntRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        imageEffectRepository.texturingPaint(
            image = imageData,
            effectType = type
        ).filter {
            if (it.code != 10000 && it.code != 100602) {
                throw Exception("合成失败")
            }
            return@filter it.code == 10000
        }.flatMap {
            imageResult.element = it
            progress.element = 20
            callback.onProgress(progress.element)
            if (it.code == 100500) {
                throw Exception("服务器处理异常")
            }
            return@flatMap Observable.interval(0, 2500, TimeUnit.MILLISECONDS).flatMap {
                return@flatMap getResultAtOssRepository.getResult(
                    imageResult.element.task_id
                )
            }.takeUntil(Predicate {
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败")
                }
                return@Predicate it.code == 10000
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer {
                if (it.video_url != null) {
                    callback.onProgress(100)
                    // Success fires for any non-null video_url, including an empty one.
                    if (it.video_url != null) {
                        callback.onTaskProcessSucceed(it.video_url)
                    }
                } else if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            },
            Consumer {
                it.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        )
    }

    //肖像分割
    fun birthdayBackgroundBlur(
        imagePath: String,
        callback: RequestCallback
    ) {
        val imageFile: File = File(imagePath)
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        imageEffectRepository.portraitSegmentation(
            image = imageData
        ).filter {
            if (it.code != 10000 && it.code != 100602) {
                callback.onTaskProcessFailure(it.message ?: "异常错误")
                return@filter false
            }
            return@filter true
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer {
                if (it.image != null) {
                    callback.onProgress(100)
                    if (it.image != null) {
                        callback.onTaskProcessSucceedBase64(it.image!!)
                    }
                } else if (!(it.message ?: "").isNullOrEmpty()) {
                    callback.onTaskProcessFailure(it.message!!)
                }
            },
            Consumer {
                it.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        )
    }

    /**
     * 视频清晰度转换
     * 分辨率放大，仅支持1920×1080像素以下的图片
     *
     * @param mBitmap           待处理图片
     * @param enhance_multiple  清晰度增强倍数
     * @param callback          回调
     * @param watermark         待合成视频的水印
     */
    @SuppressLint("CheckResult")
    fun resolutionChange(mBitmap: Bitmap, enhance_multiple: Float, callback: RequestCallback, watermark: String = "") {
        callback.onSaveStart()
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
            uploadFileRepository.uploadFile(file, FileType.Photo).lastOrError()
        lateinit var imageResult: TaskIdResult
        var flag = false
        var uploadedList : ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        uploadedList =
            EffectSpUtils.getObject(
                context!!,
                TEXT_TO_BITMAP_LIST
            ) as ArrayList<PicUploadEntity>?
        var isSimilar = false
        // 查找相似度高于0.9的已上传图片，复用其地址
        if (uploadedList != null) {
           for (item in uploadedList){
               val similarity =
                   BitmapUtil.similarity(BitmapUtil.getBitmap(item.bitmap)!!, mBitmap)
               if (similarity > 0.9) {
                   faceImageUrl = item.imageUrl
                   isSimilar = true
                   break
               }
           }
        }
        if (isSimilar){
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
                            if (upfileprogressinfo.state == ProcessState.UPLOAD_COMPLETE) {
                                progress = 35
                                callback.onProgress(
                                    progress
                                )
                                faceImageUrl = upfileprogressinfo.url
                                picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(mBitmap)!!, faceImageUrl!!)
                                val listToSave = uploadedList ?: ArrayList()
                                listToSave.add(picUploadEntity!!)
                                EffectSpUtils.setObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST,
                                    listToSave
                                )
                            } else {
                                val currentPercent =
                                    upfileprogressinfo.progress
                                if (progress < currentPercent) {
                                    progress = currentPercent
                                    callback.onProgress(progress)
                                }
                            }
                            upfileprogressinfo
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                }
            // enhance_multiple and watermark go unchanged to resolutionChange together with the
            // uploaded or reused URL.
            picImage.flatMapObservable { upfileprogressinfo: UploadFileProgressInfo ->
                    dewatermarkRepository.resolutionChange(
                            faceImageUrl!!,
                            enhance_multiple,
                            watermark
                    )
                }
                .flatMap {
                    imageResult = it
                    Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                            .flatMap {
                                getResultAtOssRepository.getResult(imageResult.task_id)
                            }
                            .takeUntil(Predicate<ResultDataOss> {
                                // The failure rule differs from the other methods. Only 100603 and
                                // -1 throw, and every other code except 10000 keeps polling.
                                if (it.code == 100603 || it.code == -1)
                                    throw Exception("处理失败")
                                it.code == 10000
                            })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    if (oss?.video_url != null) {
                        callback.onProgress(100)
                        // A present but empty video_url still reports 100, yet calls neither the
                        // success nor the failure callback.
                        if (oss?.video_url!!.length > 0){
                            callback.onTaskProcessSucceed(oss.video_url)
                        }
                    } else {
                        // Starting from 35, eleven pending polls reach the 90 cap.
                        if (progress < 90) {
                            progress += 5
                            callback.onProgress(progress)
                        }
                    }
                }, {
                    it?.message?.let { it1 ->
                        callback.onTaskProcessFailure(it1)
                    }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 3D特效处理
     * @param originalImage 原始图片
     * @param animation 特效行为
     * @param style 动画时长
     * @param musicFile 背景音乐(可空)
     * @param callback 请求结果回调
     * @param watermark 水印
     */
    fun image3D(
        originalImage: File?,
        animation: String,
        style: Long,
        musicFile: File? = null,
        callback: RequestCallback,
        watermark: String = "",
    ) {
        if (!::uploadFileRepository.isInitialized)
            // The repository is built once, with the device id, offset and product info as they
            // are at this point; later changes to those fields do not reach it.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        var progress = 0
        var imageUrl = ""
        var musicUrl = ""
        var picUp: PicUploadEntity? = null
        var bitmap = BitmapFactory.decodeFile(originalImage?.path)
        var bitmapSh: ArrayList<PicUploadEntity>? = EffectSpUtils.getList(context!!, TEXT_TO_BITMAP_LIST)
        var taskIdResult: TaskIdResult? = null
        val totalProgress = IntRef()
        val byteArrayBitmap = ObjectRef<ArrayList<PicUploadEntity>>()
        byteArrayBitmap.element = arrayListOf()
        val fileUploadProgressInfo = ObjectRef<UploadFileProgressInfo>()
        val inputBitmap = ObjectRef<Bitmap>()

        inputBitmap.element = bitmap

        // The cache is null when nothing has been stored yet, which makes hasExisted false.
        byteArrayBitmap.element =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val hasExisted = when {
            byteArrayBitmap.element != null && inputBitmap.element != null -> {
                var index = 0
                var existed = false
                // This is a linear scan where the first stored image scoring strictly above 0.9
                // wins and supplies imageUrl. A score of exactly 0.9 is a miss.
                while (index < byteArrayBitmap.element!!.size) {
                    // The !! means a stored entry that decodes to null throws here, outside the
                    // try below, so the exception reaches the caller rather than the callback.
                    val bitmap =
                        BitmapUtil.getBitmap(byteArrayBitmap.element!![index].bitmap)!!
                    if (BitmapUtil.similarity(
                            bitmap,
                            inputBitmap.element!!
                        ) > 0.9
                    ) {
                        imageUrl = byteArrayBitmap.element!![index].imageUrl
                        existed = true
                        break
                    } else {
                        // The reset is harmless because a hit breaks out of the loop before it can
                        // be overwritten.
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
            // A cache hit is reused only if checkIfUrlExists accepts its URL; otherwise the image
            // is uploaded again.
            BitmapUtil.checkIfUrlExists(imageUrl)
        } else {
            false
        }

        try {
            (if (getResult) {
                // On a hit, one empty UploadFileProgressInfo is emitted so the mask upload and
                // task creation still run. totalProgress stays at its default of 0.
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onNext(
                        UploadFileProgressInfo()
                    )
                    emitter.onComplete()
                }
                    .observeOn(Schedulers.io())
            } else {
                // Without a file, one empty info is emitted; it fails the upload checks below.
                (if (originalImage != null) {
                    uploadFileRepository.uploadFile(originalImage, FileType.IMAGE)
                } else {
                    Observable.create<UploadFileProgressInfo> { emitter ->
                        emitter.onNext(UploadFileProgressInfo())
                    }
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { info ->
                        fileUploadProgressInfo.element = info
                        // Intermediate progress values pass through unchanged; only the 100
                        // emission sets imageUrl, records the upload in the cache and reports
                        // progress.
                        if (info.progress == 100) {
                            imageUrl = info.url
                            // Every call appends one entry to the stored list and writes the whole list back,
                            // so it grows with each call.
                            picUp = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUrl)
                            bitmapSh?.add(picUp!!)
                            EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                            // The cache list is reloaded so that it includes the entry just added.
                            byteArrayBitmap.element =
                                EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
                            progress = 30
                            totalProgress.element =
                                progress
                            callback.onProgress(
                                totalProgress.element
                            )
                        }
                        if (info.state == ProcessState.ERROR) {
                            throw Exception("上传失败")
                        }
                        if (info.code != 10000) {
                            throw Exception("上传失败：${info.message}")
                        }
                        fileUploadProgressInfo.element
                    }
                    .takeLast(1)
                    .observeOn(Schedulers.io())
            })
                .flatMap {
                    // The music uploads only after the original stage emits.
                    if (musicFile != null) {
                        uploadFileRepository.uploadFile(musicFile, FileType.MP3)
                    } else {
                        // This placeholder has an empty url, so musicUrl stays empty and the request
                        // is sent without music.
                        Observable.just(
                            UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, "")
                        )
                    }
                }
                .doOnNext { info ->
                    if (info.url != "") {
                        musicUrl = info.url
                    }
                    progress = 50
                    callback.onProgress(progress)
                    if (info.state == ProcessState.ERROR) {
                        throw Exception("上传失败")
                    }
                }
                .takeLast(1)
                .flatMap { imageEffectRepository.image3Dchange(imageUrl, musicUrl, animation, style, watermark) }
                .flatMap { result: TaskIdResult ->
                    taskIdResult = result
                    return@flatMap Observable.interval(
                        0L,
                        2500L,
                        TimeUnit.MILLISECONDS
                    )
                        .flatMap {
                            return@flatMap getResultAtOssRepository.getResult(
                                taskIdResult!!.task_id
                            )
                        }
                        .takeUntil(Predicate<ResultDataOss> {
                            // 100602 keeps polling, 10000 ends it, and any other code fails the task.
                            if (it.code != 100602 && it.code != 10000) {
                                throw Exception("合成失败")
                            }
                            it.code == 10000
                        })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.video_url != null) {
                        callback.onProgress(100)
                        if (it.video_url.isNotEmpty()) {
                            callback.onTaskProcessSucceed(it.video_url)
                        }
                    } else {
                        // Unfinished polls raise progress from 50 in steps of 5, stopping at 90: 50,
                        // 55, …, 90.
                        if (progress < 90) {
                            progress += 5
                            callback.onProgress(progress)
                        }
                    }
                }, {
                    it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
                })
        } catch (exception: java.lang.Exception) {
            // This catch only covers exceptions thrown while building and subscribing the chain;
            // later failures go to the error lambda above. The callback is notified only when the
            // message is non-null and callbackExceptionDo returns non-null.
            exception.message?.let { callbackExceptionDo(it) }?.let { callback.onTaskProcessFailure(it) }
        }
    }

    /**
     * 像素化处理
     * @param operType 处理类型
     * @param originImage 原始图片
     * @param file 自定义蒙版(可空)
     * @param strength 动画时长
     * @param callback 请求结果回调
     * @param watermark 水印
     */
    fun  imagePixlation(operType: PixlateType,originImage: File?, file: File?, strength: Float,callback: RequestCallback,watermark:String = "") {
        if (!::uploadFileRepository.isInitialized)
            // The repository is created the same way as in image3D.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        var bitmap = BitmapFactory.decodeFile(originImage?.absolutePath)
        var imageUrl:String = ""
        var bitmapSh=EffectSpUtils.getList<PicUploadEntity>(context!!,TEXT_TO_BITMAP_LIST)
        var picUp: PicUploadEntity? = null
        var colorUrl=""
        var progress = 10
        lateinit var taskIdResult: TaskIdResult
        callback.onProgress(progress)
        val byteArrayBitmap = ObjectRef<ArrayList<PicUploadEntity>>()
        byteArrayBitmap.element = arrayListOf()
        val inputBitmap = ObjectRef<Bitmap>()

        inputBitmap.element = bitmap

        byteArrayBitmap.element =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val hasExisted = when {
            // The cache lookup, the 0.9 threshold and the URL check follow the same rules as in
            // image3D.
            byteArrayBitmap.element != null && inputBitmap.element != null -> {
                var index = 0
                var existed = false
                while (index < byteArrayBitmap.element!!.size) {
                    val bitmap =
                        BitmapUtil.getBitmap(byteArrayBitmap.element!![index].bitmap)!!
                    if (BitmapUtil.similarity(
                            bitmap,
                            inputBitmap.element!!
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
                // On a cache hit, the chain continues with an empty info object.
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onNext(
                        UploadFileProgressInfo()
                    )
                }
                    .observeOn(Schedulers.io())
            } else {
                (if (originImage != null) {
                    uploadFileRepository.uploadFile(originImage, FileType.Photo).takeLast(1)
                } else {
                    Observable.create<UploadFileProgressInfo> { emitter ->
                        emitter.onNext(UploadFileProgressInfo())
                    }
                }).doOnNext {
                        // The upload record is saved before the state and code checks, so it is stored
                        // whatever the outcome.
                        imageUrl =  it.url
                        picUp=PicUploadEntity(BitmapUtil.getBytes(bitmap)!!,imageUrl)
                        bitmapSh?.add(picUp!!)
                        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                        progress = 30
                        callback.onProgress(progress)
                        if (it.state == ProcessState.ERROR) {
                            throw Exception("上传失败：${it.url}")
                        }
                        if(it.code != 10000){
                            throw Exception("上传失败："+it.message)
                        }
                }
            }).flatMap {
                // Without a second file a placeholder with an empty url is emitted, so colorUrl
                // stays "" and the effect request still runs.
                if (file != null) {
                    uploadFileRepository.uploadFile(file, FileType.Photo).takeLast(1)
                } else {
                    Observable.just(
                        UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, "")
                    )
                }
            }.doOnNext {
                // An empty url keeps colorUrl at its previous value instead of overwriting it.
                if(it.url!=""){
                    colorUrl = it.url
                }
                progress = 50
                callback.onProgress(progress)
                if (it.state == ProcessState.ERROR) {
                    throw Exception("上传失败")
                }
            }.flatMap {
                imageEffectRepository.imagePixlation(operType,strength,imageUrl,colorUrl,watermark)
            }.flatMap {
                // Kept in a local so each poll tick reuses the same task id.
                taskIdResult = it
                // poll the processing result every 2.5 s until it is done
                Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                    .flatMap {
                        getResultAtOssRepository.getResult(taskIdResult.task_id)
                    }.takeUntil {
                        // Code 100602 passes on without error and the interval polls again; any
                        // code other than it or 10000 ends the chain through the error callback.
                        if (it.code != 100602 && it.code != 10000) {
                            throw Exception("像素化")
                        }
                        it.code == 10000
                    }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it?.video_url != null) {
                    callback.onProgress(100)
                    callback.onTaskProcessSucceed(it.video_url)

                } else {
                    // Progress creeps by 5 per empty result and stops at 90, leaving 100 for
                    // success. Example: from 50, eight empty results reach 90.
                    if(progress<90){
                        progress += 5
                        callback.onProgress(progress)
                    }
                }
            }, {
                // Exceptions thrown in the doOnNext checks land here; a throwable with a null
                // message reaches no callback.
                it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
            })
        } catch (exception: java.lang.Exception) {
            exception.message?.let { callbackExceptionDo(it) }?.let { callback.onTaskProcessFailure(it) }
        }
    }

    /**
     * This method does not check task-id cancellation.
     */
    fun artSignature(
        artSignalType: ArtSignalType, signTxt:String, txtColor:String,
        strokecolor:String, backgroundColor:String, callback: RequestCallback
    ){
        val progress = Ref.IntRef()
        val taskIdResult = Ref.ObjectRef<Any>()
        try {
            imageEffectRepository.artSignature(artSignalType, signTxt, txtColor, strokecolor, backgroundColor)
                .subscribeOn(Schedulers.io())                                                                //异步回调
                .flatMap { result ->
                    artSignatureTaskIdResult(taskIdResult, result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    run{
                        artSignatureProgress(callback, progress, oss)
                    }
                },
                    { e -> e.message?.let {
                        callback.onTaskProcessFailure(callbackExceptionDo(it))
                    } })
        }
        catch (e: Exception) {
            e.message?.let { error ->callback.onTaskProcessFailure(callbackExceptionDo(error))}
        }
    }

    // 每2500毫秒轮询一次结果，直到完成
    private fun artSignatureTaskIdResult(
        taskIdResult: Ref.ObjectRef<Any>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        // This must be assigned before the query stream is built, because each query casts this
        // element to TaskIdResult to read task_id.
        taskIdResult.element = it
        return Observable.interval(
            0L,
            2500L,
            TimeUnit.MILLISECONDS
        ).flatMap {
            artSignatureQueryResult(taskIdResult, it)
        }.takeUntil {
            artSignatureCheckResult(it)
        }
    }

    // 查询结果
    private fun artSignatureQueryResult(
        taskIdResult: Ref.ObjectRef<Any>,
        it: Long
    ): ObservableSource<ResultDataOss> {
        return getResultAtOssRepository.getResult((taskIdResult.element as TaskIdResult).task_id)
    }

    private fun artSignatureCheckResult(
        it: ResultDataOss
    ): Boolean {
        // Only two codes are accepted. 100602 returns false and 10000 returns true; any other code
        // throws "签名失败".
        if (it.code != 100602 && it.code != 10000) {
            throw Exception("签名失败")
        }
        return it.code == 10000
    }

    /**
     * 处理回调结果
     */
    private fun artSignatureProgress(
        callback: RequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        // A non-null video_url always reports 100, but success fires only for a non-empty URL. An
        // empty URL therefore ends with 100 and no success or failure callback.
        oss?.video_url?.let {
            callback.onProgress(100)
            if (it.isNotEmpty()) {
                callback.onTaskProcessSucceed(it)
            }
        } ?: run {
            // 模拟进度
            if (progress.element < 90) {
                progress.element += 10
                callback.onProgress(progress.element)
            }
        }
    }

    // 处理错误
    private fun artSignatureError(
        callback: RequestCallback,
        throwable: Throwable?
    ) {
        throwable?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

    /**
     * Sends the same request as artSignature. The only difference is the result: the URL is
     * followed by "&#" and the caption of artSignalType.
     */
    fun artSignatureList(
        artSignalType: ArtSignalType, signTxt:String, txtColor:String,
        strokecolor:String, backgroundColor:String, callback: RequestCallback
    ){
        val progress = Ref.IntRef()
        val taskIdResult = Ref.ObjectRef<Any>()
        try {
            imageEffectRepository.artSignature(artSignalType, signTxt, txtColor, strokecolor, backgroundColor)
                .subscribeOn(Schedulers.io())                                                                //异步回调
                .flatMap { result ->
                    artSignatureListTaskIdResult(taskIdResult, result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    run{
                        artSignatureListProgress(callback, artSignalType, progress, oss)
                    }
                },
                    { e -> e.message?.let {
                        callback.onTaskProcessFailure(callbackExceptionDo(it))
                    } })
        }
        catch (e: Exception) {
            e.message?.let { error ->callback.onTaskProcessFailure(callbackExceptionDo(error))}
        }
    }

    private fun artSignatureListTaskIdResult(
        taskIdResult: Ref.ObjectRef<Any>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        // This must be set before the queries run, which cast it to TaskIdResult.
        taskIdResult.element = it
        return Observable.interval(
            0L,
            2500L,
            TimeUnit.MILLISECONDS
        )
            .flatMap {
                artSignatureListQueryResult(taskIdResult, it)
            }.takeUntil {
                artSignatureListCheckResult(it)
            }
    }

    // 查询结果
    private fun artSignatureListQueryResult(
        taskIdResult: Ref.ObjectRef<Any>,
        it: Long
    ): ObservableSource<ResultDataOss> {
        return getResultAtOssRepository.getResult((taskIdResult.element as TaskIdResult).task_id)
    }

    private fun artSignatureListCheckResult(
        it: ResultDataOss
    ): Boolean {
        if (it.code != 100602 && it.code != 10000) {
            throw Exception("签名失败")
        }
        return it.code == 10000
    }

    private fun artSignatureListProgress(
        callback: RequestCallback,
        artSignalType: ArtSignalType,
        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        oss?.video_url?.let {
            callback.onProgress(100)
            if (oss.video_url.isNotEmpty()) {
                val isForeverVip = getArtSignalType(artSignalType)
                // The result is the URL followed by "&#" and the getArtSignalType value, so the
                // receiver must split on "&#" to recover both parts.
                callback.onTaskProcessSucceed("$it&#$isForeverVip")
            }
        } ?: run {
            if (progress.element < 90) {
                progress.element += 10
                callback.onProgress(progress.element)
            }
        }
    }

    private fun artSignatureListError(
        callback: RequestCallback,
        throwable: Throwable?
    ) {
        throwable?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

        /**
         * Each enum constant maps to a fixed position in Const.SIGN_TYPE, so that array's order
         * must match and it needs at least 29 entries or indexing throws. The when has no else
         * branch, so adding a constant to ArtSignalType will not compile until it is mapped here.
         */
        private fun getArtSignalType(it: ArtSignalType): String {
            return when (it) {
                ArtSignalType.HUMAN_HAND -> {
                    Const.SIGN_TYPE[0]
                }
                ArtSignalType.ONE_BUSINESS -> {
                    Const.SIGN_TYPE[1]
                }
                ArtSignalType.ONE_STROKE -> {
                    Const.SIGN_TYPE[2]
                }
                ArtSignalType.CARTOON_IROUNDC -> {
                    Const.SIGN_TYPE[3]
                }
                ArtSignalType.CONTINUOUS_COMMERCIAL -> {
                    Const.SIGN_TYPE[4]
                }
                ArtSignalType.GRUMPY_WORD -> {
                    Const.SIGN_TYPE[5]
                }
                ArtSignalType.BLACK_BODY -> {
                    Const.SIGN_TYPE[6]
                }
                ArtSignalType.REGULAR_SCRIPT -> {
                    Const.SIGN_TYPE[7]
                }
                ArtSignalType.FANGSONG -> {
                    Const.SIGN_TYPE[8]
                }
                ArtSignalType.LINGXIN -> {
                    Const.SIGN_TYPE[9]
                }
                ArtSignalType.RUNNING_SCRIPT -> {
                    Const.SIGN_TYPE[10]
                }
                ArtSignalType.WILD_GOOSE_FLYING -> {
                    Const.SIGN_TYPE[11]
                }
                ArtSignalType.STAR_HANDWRITTEN -> {
                    Const.SIGN_TYPE[12]
                }
                ArtSignalType.ANCIENT_SEAL_SCRIPT -> {
                    Const.SIGN_TYPE[13]
                }
                ArtSignalType.LARGE_SEAL_SCRIPT_CHARACTERS -> {
                    Const.SIGN_TYPE[14]
                }
                ArtSignalType.SMALL_SEAL_SCRIPT_CHARACTERS -> {
                    Const.SIGN_TYPE[15]
                }
                ArtSignalType.SIGNATURE_FONT -> {
                    Const.SIGN_TYPE[16]
                }
                ArtSignalType.YUNXI_BROCADE_BOOK -> {
                    Const.SIGN_TYPE[17]
                }
                ArtSignalType.LIGATURE_CURSIVE -> {
                    Const.SIGN_TYPE[18]
                }
                ArtSignalType.PEN_BODY -> {
                    Const.SIGN_TYPE[19]
                }
                ArtSignalType.ARTISTIC_STYLE -> {
                    Const.SIGN_TYPE[20]
                }
                ArtSignalType.SCRIBBLE -> {
                    Const.SIGN_TYPE[21]
                }
                ArtSignalType.GANODERMA_LUCIDUM -> {
                    Const.SIGN_TYPE[22]
                }
                ArtSignalType.HARD_CURSIVE_SCRIPT -> {
                    Const.SIGN_TYPE[23]
                }
                ArtSignalType.LARGE_CURSIVE_SCRIPT -> {
                    Const.SIGN_TYPE[24]
                }
                ArtSignalType.LIANBI_ARTISTIC_CHARACTER -> {
                    Const.SIGN_TYPE[25]
                }
                ArtSignalType.HYPHENATED_HANDWRITING -> {
                    Const.SIGN_TYPE[26]
                }
                ArtSignalType.MAO_ZEDONG_FONT -> {
                    Const.SIGN_TYPE[27]
                }
                ArtSignalType.HANDWRITING -> {
                    Const.SIGN_TYPE[28]
                }
                // The user's own signature has no caption.
                ArtSignalType.USER_SIGNATURE -> {
                    ""
                }
            }
        }

    /**
     * AI连续帧插入
     * @method 视频插帧
     * @param arrayBitmapList 图片数组
     */
    @Throws(IOException::class)
    fun frameInsertion(
        arrayBitmapList: List<Bitmap>,
        callback: RequestCallback,
        watermark: String = ""
    ) {
        val arrayImagePath = ArrayList<File>()
        val frameImageUrl = ArrayList<String?>()
        // Counts every upload that has reported, whether it succeeded or failed, so the gate below
        // passes only after all files have reported.
        var uploadedCount = 0
        val progress = IntRef()
        // An empty list fails at once, before any file is written.
        if (arrayBitmapList.isEmpty()) return callback.onTaskProcessFailure("传入图片错误")
        val sameSize: List<Bitmap?> = getSameSizeBitmap(arrayBitmapList)
        // A null first frame gives a size of 0. The check below then fails at index 0.
        val firstWidth = if (sameSize[0] == null) 0 else sameSize[0]!!.width
        val firstHeight = if (sameSize[0] == null) 0 else sameSize[0]!!.height
        for (index in sameSize.indices) {
            // Every frame must be non-null and match the first frame's size. The first mismatch
            // stops the call before any upload, but files already written stay on disk.
            if (!(sameSize[index] != null && sameSize[index]!!.width == firstWidth && sameSize[index]!!.height == firstHeight)) {
                return callback.onTaskProcessFailure("选择图片分辨率不一样，请传入分辨率相同的图片")
            }
            val bitmapChecked =
                BitmapUtil.judgeBitmap(sameSize[index]!!, 540)!!
            // Files are named by index, for example frame0.png and frame1.png.
            val tempFile = BitmapUtil.bitmapToFile(bitmapChecked, filePath, "frame$index.png")
                ?: return callback.onTaskProcessFailure("传入图片错误")
            // Each written frame file must be at most 1048576 bytes. The check runs after the
            // bitmap is resized and written.
            if (tempFile.length() > 1048576) {
                return callback.onTaskProcessFailure("选择图片过大，请尽量保持在4M以内")
            }
            arrayImagePath.add(tempFile)
        }
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        val observable =
            uploadFileRepository.uploadFiles(
                arrayImagePath,
                FileType.Photo
            )
        // Holds the submitted task so the repeated result fetch can read its task_id.
        val taskIdResult = ObjectRef<TaskIdResult>()
        try {
            observable.subscribeOn(Schedulers.io())
                .doOnNext {
                    // URLs are collected in the order their emissions arrive.
                    frameImageUrl.add(it.url)
                    // Progress is set to 5 after every upload, not raised per file.
                    progress.element = (5)
                    callback.onProgress(5)
                    // uploadedCount counts the uploaded files. The filter below passes only when
                    // uploadedCount equals the number of files, so the task is submitted once, with
                    // every URL.
                    uploadedCount++
                    when {
                        it.state === ProcessState.ERROR -> {
                            throw Exception("上传失败：${it.url}")
                        }
                        it.code != 10000 -> {
                            throw Exception("上传失败：${it.message}")
                        }
                    }
                }
                .doOnError {
                    uploadedCount = 0
                }
                .observeOn(Schedulers.io())
                .filter {
                    // 全部图片上传完成后才继续
                    uploadedCount == arrayImagePath.size
                }
                .flatMap {
                    imageEffectRepository.frameInsertion(frameImageUrl, watermark)
                }
                .flatMap { task ->
            taskIdResult.element = task
            Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                .flatMap {
                    getResultAtOssRepository.getResult(taskIdResult.element.task_id)
                }.takeUntil {
                    when {
                        // Code 100602 returns false and 10000 returns true; any other code throws
                        // with this message.
                        it.code == 100602 -> false
                        it.code == 10000 -> true
                        else -> {
                            throw Exception("插帧生成失败")
                        }
                    }
                }
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                frameInsertionProgress(callback, progress, oss)
                }, {
                    it.message?.let { it1 -> callback.onTaskProcessFailure(callbackExceptionDo(it1)) }
                })
        } catch (e: Exception) {
            // Only errors raised while building the chain land here. An exception with a null
            // message produces no callback at all.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    // Rounds to two decimal places (half up); empty input gives 0
    private fun formatTwo(s: String): Float =
        if (TextUtils.isEmpty(s)) 0.0f else BigDecimal(s).setScale(2, 4).toFloat()

    private fun frameInsertionProgress(
        callback: RequestCallback,
        progress: IntRef,
        it: ResultDataOss?
    ) {
        if (it?.video_url != null) {
            callback.onProgress(100)
            if (it.video_url.isNotEmpty() == true)
                callback.onTaskProcessSucceed(it.video_url.toString())
        } else {
            // Grows by a value from RandomUntil.getNum(3, 7) while below 93. Once at 93 or more it
            // is set to 99, e.g. 90 + 5 = 95, and the next result sets 99. Every result without a
            // video_url reports the value, even when it stays at 99.
            if (progress.element < 93) {
                progress.element += RandomUntil.getNum(3, 7)
            } else {
                progress.element = 99
            }
            callback.onProgress(progress.element)
        }
    }

        // Index of the narrowest bitmap; -1 when the list is empty or the aspect ratios differ.
        private fun getMinSizeOfBitmap(list: List<Bitmap>): Int {
            if (list.isEmpty()) {
                return -1
            }
            var bitmap = list[0]
            // The first bitmap's ratio is the reference that every other bitmap must match.
            val ratio = list[0].width.toFloat() / list[0].height
            var index = 0
            for (i in 0 until list.size) {
                if (i != 0) {
                    // Both ratios go through formatTwo before comparison, so equal ratios always
                    // match. For example, 1080x1920 and 720x1280 are both 0.5625. Any mismatch
                    // returns -1 at once.
                    if (formatTwo((list[i].width.toFloat() / list[i].height).toString()) != formatTwo(ratio.toString())) {
                        return -1
                    }
                    // Strict less-than, so when widths tie the earliest index is kept.
                    if (list[i].width < bitmap.width) {
                        bitmap = list[i]
                        index = i
                    }
                }
            }
            return index
        }

    // Scales every bitmap to the size of the smallest one
    private fun getSameSizeBitmap(bitmapList: List<Bitmap>): List<Bitmap> {
        if (bitmapList.isEmpty()) {
            return bitmapList
        }
        val sameSizeBitmaps: MutableList<Bitmap> = ArrayList()
        val index = getMinSizeOfBitmap(bitmapList)
        // On -1 the input list is returned unscaled.
        if (index == -1) {
            return bitmapList
        }
        val width = bitmapList[index].width
        val height = bitmapList[index].height
        for (i in bitmapList) {
            sameSizeBitmaps.add(BitmapUtil.zoomTargetSizeImg(i, width, height))
        }
        return sameSizeBitmaps
    }

    /**
     * 人像分割
     */
    fun portraitSegmentation(mBitmap: Bitmap, callback: RequestCallback) {
        val localImg = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val bitmap = localImg

        var isByUpLoad = false
        var isExist = false

        // Face detection runs before anything is written or uploaded, so an image without a face
        // costs no request.
        if (!BitmapUtil.isHaveFaceOfImg(localImg)) {
            callback.onTaskProcessFailure("未检测到人脸, 请重新选择或者重新裁剪区域")
            return
        }

        val picUrl = BitmapUtil.bitmapToFile(localImg, filePath, "temp.jpg") ?: run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        // The repository is created on first use with the stored device id, the negated mDiff and
        // the product info.
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var uploadUrl: String? = ""
        var progress = 0

        val mSingle =
            uploadFileRepository.uploadFile(picUrl, FileType.Photo)

        var ossData: ArrayList<PicUploadEntity>? = ArrayList()
        // These are earlier uploads stored under TEXT_TO_BITMAP_LIST. The value is null when
        // nothing has been saved yet.
        ossData = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        // 查找之前上传过的相似图片，复用其地址
        ossData?.let {
            for (i in it.indices) {
                val bitmap = BitmapUtil.getBitmap(it[i].bitmap)!!
                val similarity = BitmapUtil.similarity(bitmap, localImg)
                // The first stored bitmap with similarity above 0.9 wins, and its URL is kept.
                if (similarity > 0.9) {
                    uploadUrl = it[i].imageUrl
                    isByUpLoad = true
                    break
                }
            }

        }
        if (isByUpLoad) {
            // A reused URL is trusted only if checkIfUrlExists confirms it. Otherwise the image is
            // uploaded again.
            isExist = BitmapUtil.checkIfUrlExists(uploadUrl!!)
        }
        // Ref holders let the chained lambdas share state: a URL or task written in one stage is
        // read as an Any and cast back in a later stage.
        val imageUrl: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val picUp: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val bitmapSh: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        val imageResult: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        // An empty list is used when nothing is stored yet, so the first upload still has a list
        // to add to.
        var savedList = EffectSpUtils.getList<PicUploadEntity?>(
            context!!,
            TEXT_TO_BITMAP_LIST,
        )
        if (savedList == null) {
            ArrayList<Any?>().apply {
                bitmapSh.element = this
            }
        } else {
            bitmapSh.element = savedList
        }
        var progressidc = 0
        try {
            (if (isExist) {
                // This skips the upload: the next step starts segmentation on the reused URL
                // straight away.
                Observable.create<UploadFileProgressInfo> { emitter ->
                    imageUrl.element = uploadUrl
                    emitter.onNext(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            } else {
                mSingle.subscribeOn(Schedulers.io())
                .doOnNext { info ->
                    imageUrl.element = info.url
                    // Pairs the bitmap's bytes with the URL the upload returned. The !! throws if
                    // getBytes yields null.
                    picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUrl.element as String)
                    (bitmapSh.element as ArrayList<Any?>?)?.add(picUp.element)
                    // The list is stored on every upload result, before the state and code checks
                    // below run.
                    EffectSpUtils.putList(
                        context!!,
                        TEXT_TO_BITMAP_LIST,
                        bitmapSh.element as List<PicUploadEntity?>?
                    )
                    // Progress jumps to 35 after upload. Each later result without a video_url adds 5
                    // until 90, so 11 such results take it from 35 to 90.
                    progressidc = 35
                    callback.onProgress(35)
                    // 10000 is the only code accepted here; an error state or any other code ends the
                    // flow with a failure.
                    if (info.state == ProcessState.ERROR) {
                        throw Exception("上传失败")
                    } else if (info.code != 10000) {
                        throw Exception("上传失败：${info.message}")
                    }
                }
            })
            .flatMap {
                imageEffectRepository.portaitMatting(imageUrl.element as String)
            }
            .flatMap { task ->
                imageResult.element = task
                // Poll the task result every 2.5 s until it succeeds
                Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS).flatMap {
                    getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
                }.takeUntil { video ->
                    if (video?.code != 10000 && video?.code != 100602) {
                        throw Exception("人像分割处理失败")
                    } else {
                        video.code == 10000
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ oss: ResultDataOss? ->
                if (oss?.video_url != null) {
                    // A result with a video_url is final. An empty URL still reports 100 here but
                    // never calls onTaskProcessSucceed.
                    callback.onProgress(100)
                    // 最终结果成功
                    if (oss?.video_url!!.isNotEmpty()) {
                        callback.onTaskProcessSucceed(oss.video_url)
                    }
                } else {
                    // The cap keeps intermediate progress at or below 90, so only a final result
                    // reports 100.
                    if (progressidc < 90) {
                        progressidc += 5
                        callback.onProgress(progressidc)
                    }

                }
            }, { e: Throwable? ->
                val message = e?.message
                // Errors whose message is null reach no callback.
                if (message != null) {
                    callback.onTaskProcessFailure(message)
                }
            })

        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    // Starts with an empty progress entry
    fun portraitSegmentation(
        fileList: ArrayList<String>
    ): Observable<UploadFileProgressInfo> {
        // Emits a single default entry and never completes or errors, so subscribers stay
        // subscribed.
        return Observable.create({ emitter: ObservableEmitter<UploadFileProgressInfo> ->
            emitter.onNext(
                UploadFileProgressInfo()
            )
        })
    }

    //ai绘图制作图
    fun aiPainting(
        context: Context,
        imagePath: String,
        negative_prompt: String,
        models: String,
        controlnet_type: String,
        prompt: String,
        lora_models: String,
        models_version: String,
        sampling: String,
        steps: Int,
        width: Int,
        height: Int,
        seed: String,
        batchSize: Int,
        guidance: Float,
        clipSkip: Int,
        useLora: Boolean,
        useControlnet: Boolean,
        strength: Int,
        watermark: String,
        callback: RequestCallback
    ) {

        var imageUrl = ""
        var taskIdResult: TaskIdResult? = null
        var tagTaskID = ""
        var isCancel = false

        var progress = 0
        // 根据地址，获取图片url
        Observable.defer { uploadFileRepository.uploadFile(File(imagePath), FileType.Photo) }.takeLast(1)
            .flatMap {
                callback.onProgressFloat(it.progress)

                // Upload progress from 10 to 20 is reported as 20. Other values are kept as the
                // polling start without being reported.
                if (it.progress >= 10 && it.progress <= 20) {
                    progress = 20
                    callback.onProgress(progress)
                } else {
                    progress = it.progress.toInt()
                }

                if (it.state == ProcessState.ERROR) {
                    callback.onTaskProcessFailure(it.message)
                    throw Exception("上传失败：${it.url}")
                } else if (it.code != 10000) {
                    callback.onTaskProcessFailure(it.message)
                    throw Exception("上传失败：${it.message}")
                } else {

                    imageUrl = it.url

                    imageEffectRepository.aiPainting(
                        negative_prompt,
                        models,
                        imageUrl,
                        controlnet_type,
                        prompt,
                        lora_models,
                        models_version,
                        sampling, steps,
                        width,
                        height,
                        seed,
                        batchSize,
                        guidance,
                        clipSkip,
                        useLora,
                        useControlnet,
                        strength,
                        watermark
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())

                }
            }.flatMap {

                taskIdResult = it
                // The tag is the task id plus "aiPainting". Cancellation checks use the tag, while
                // polling uses the raw task_id.
                tagTaskID = taskIdResult!!.task_id +"aiPainting"

                callback.onGetTaskIDSuccess(tagTaskID)

                if (tagTaskID.isNotEmpty()) {
                    isCancel = true
                    addRequestTaskId(tagTaskID)
                }

                // 每隔2.5秒请求一次请求状态
                Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                    .flatMap { getResultAtOssRepository.getResult(taskIdResult!!.task_id) }
                    .takeUntil{
                        // Only 100602 and 10000 keep the poll alive. Any other code ends the chain
                        // with "转化失败" plus the code, and each poll also ends it once the tag's
                        // state reads false.
                        if (it.code == 100602 || it.code == 10000) {
                            if(!getReqTaskIdState( tagTaskID)){
                                throw Exception("任务取消")
                            }else{
                                // Yields true only for code 10000, so 100602 lets the poll go on
                                // without passing a result.
                                it.code == 10000
                            }
                        } else {
                            throw  Exception("转化失败${it.code}")
                        }
                    }

                }

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Results for a tag whose state reads false are dropped.
                if (getReqTaskIdState( tagTaskID)) {
                    if (it?.video_url != null) {
                        callback.onProgress(100)
                        // A non-null but empty URL still reports 100, with no success call.
                        if(!it.video_url.isNullOrEmpty()){
                            callback.onTaskProcessSucceed(it.video_url)
                        }
                    } else {
                        // Each pending poll adds 3 and holds at 99 until a URL arrives. From 20 it
                        // runs 20, 23 … 95, 98, then stays at 99.
                        if (progress < 96) {
                            progress += 3
                        } else {
                            progress = 99
                        }
                        callback.onProgress(progress)
                    }

                }

            }
            .subscribe({}) {
                val message = it?.message
                if (message != null) {
                    // Once the tag was registered and its state reads false, failures stay silent
                    // unless the message is exactly "上传失败".
                    if(!getReqTaskIdState( tagTaskID) &&  isCancel){
                        // 取消了
                        if(message == "上传失败"){
                            callback.onTaskProcessFailure("图片不合规")
                        }
                    }else{
                        callback.onTaskProcessFailure(message)
                    }
                }
            }

    }

    private fun aiPaintingStart(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        emitter.onNext(UploadFileProgressInfo())
    }

    // 原图上传完成：记录地址并保存到本地缓存列表
    private fun aiPaintingOnImageUploaded(
        imageUrl: Ref.ObjectRef<String?>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Ref.ObjectRef<Bitmap?>,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        imageUrl.element = info.url
        picUp.element =
            PicUploadEntity(BitmapUtil.getBytes(bitmap.element!!)!!, imageUrl.element)
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        progress.element = 8
        callback.onProgress(8)
        // The server message goes to the callback before the throw, so the caller learns of the
        // failure even though the exception ends the chain.
        if (info.state == ProcessState.ERROR) {
            callback.onTaskProcessFailure(info.message)
            throw Exception("上传失败：" + info.url)
        }
        if (info.code != 10000) {
            callback.onTaskProcessFailure(info.message)
            throw Exception("上传失败：" + info.message)
        }
    }

    // 处理错误
    private fun aiPaintingErrorHandler(
        tagTaskId: Ref.ObjectRef<Any>,
        isCancel: Ref.BooleanRef,
        callback: RequestCallback,
        throwable: Throwable?
    ) {
        throwable?.message?.let {
            // A failure is reported only when the state check is true or isCancel is false.
            // Otherwise only the exact message "上传失败" is reported, as "图片不合规", and every other
            // message is dropped. A null message never reaches the callback.
            if (!getReqTaskIdState(tagTaskId.element as String) && isCancel.element) {
                if (it == "上传失败") {
                    callback.onTaskProcessFailure("图片不合规")
                }
            } else {
                callback.onTaskProcessFailure(it)
            }
        }
    }

    fun aiPainting(
        negative_prompt: String,
        models: String,
        callback: RequestCallback,
        imagePath: Bitmap?,
        controlnet_type: String,
        prompt: String,
        lora_models: String,
        models_version: String,
        sampling: String,
        steps: Int,
        width: Int,
        height: Int,
        seed: String,
        batchSize: Int,
        denoisingStrength: Float,
        clipSkip: Int,
        isTiled: Boolean,
        isUpscale: Boolean,
        seedOffset: Int,
        watermark: String,
    ) {
        var imageInfo: PicUploadEntity? = null
        var imageUrl: String? = ""
        var progress = 0
        var tagTaskID = ""
        var isCancel = false
        var isUrlValid = false
        var list : ArrayList<PicUploadEntity>? = ArrayList()
        var bitmap: Bitmap? = null

        // The longer side is passed to judgeBitmap, e.g. 512x768 gives 768.
        val minSize = max(width, height)
        val uploadFileProgressInfoCallable: Observable<UploadFileProgressInfo>?
        if (null != imagePath) {
            //图片转换为本地文件
            bitmap = BitmapUtil.judgeBitmap(imagePath,minSize)
            // The bitmap is written under filePath with the fixed name temp.jpg. A null result
            // ends the call with a failure callback and no request.
            val fileByRes = BitmapUtil.bitmapToFile(bitmap!!, filePath,"temp.jpg")
            if (fileByRes == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
            if (!::uploadFileRepository.isInitialized) {
                uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
            }
            uploadFileProgressInfoCallable = uploadFileRepository.uploadFile(fileByRes,
                FileType.Photo
            )
            // The cache is read from preferences under TEXT_TO_BITMAP_LIST. When nothing is
            // stored, a new empty list is used.
            list = EffectSpUtils.getObject<ArrayList<PicUploadEntity>>(context!!,TEXT_TO_BITMAP_LIST)
            if (list != null) {
                for (i in 0..<list.size) {
                    val bitmapOld = BitmapUtil.getBitmap(list[i].bitmap)
                    val similarity = BitmapUtil.similarity(bitmapOld!!, bitmap!!)
                    // A stored image counts as the same picture when its similarity exceeds 0.9.
                    // Its earlier upload URL is then reused instead of uploading again.
                    if (similarity > 0.9) {
                        imageUrl = list[i].imageUrl
                        isUrlValid = true
                        break
                    }
                }
            } else {
                list = ArrayList()
            }
            if (isUrlValid) {
                // A cached URL is only reused if it still resolves. Otherwise isUrlValid drops to
                // false and the file is uploaded.
                isUrlValid = BitmapUtil.checkIfUrlExists(imageUrl!!)
            }
        } else {
            // Without an input image there is nothing to upload. The painting request is sent with
            // imageUrl as "".
            uploadFileProgressInfoCallable = null
        }

        try {
            val emitter = if (uploadFileProgressInfoCallable != null) {
                // the image is uploaded first unless an earlier upload of a similar image is still reachable
                val uploadProgress = if (isUrlValid) {
                    // Reuse path: one progress item with an empty url stands in for the
                    // upload. imageUrl already holds the cached URL, so the painting request still
                    // receives it.
                    Observable.create<UploadFileProgressInfo> { emitter ->
                        emitter.onNext(
                            UploadFileProgressInfo()
                        )
                    }
                        .observeOn(Schedulers.io())
                } else {
                    uploadFileProgressInfoCallable
                        .subscribeOn(Schedulers.io())!!
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // Record the new bitmap, as bytes, with its uploaded URL. A later
                            // similar image can then skip the upload. The list grows by one entry
                            // per real upload.
                            imageUrl = it.url
                            imageInfo = PicUploadEntity(BitmapUtil.getBytes(bitmap!!)!!,imageUrl!!)
                            list?.add(imageInfo!!)
                            EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST,list!!)
                            // Progress 8 marks the stage where the painting request is submitted.
                            // Each pending poll then adds 3.
                            progress = 8
                        }
                        .takeLast(1)
                        .observeOn(Schedulers.io())
                }
                // The painting request is built only after the upload step emits. It reads
                // imageUrl as set by the cache match or the upload result.
                uploadProgress.flatMap { ossSetMsg ->
                    imageEffectRepository.aiPainting(
                        negative_prompt,
                        models,
                        imageUrl,
                        controlnet_type,
                        prompt,
                        lora_models,
                        models_version,
                        sampling,
                        steps,
                        width,
                        height,
                        seed,
                        batchSize,
                        denoisingStrength,
                        clipSkip,
                        isTiled,
                        isUpscale,
                        seedOffset,
                        watermark
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(
                            Schedulers.io()
                        )
                }
            } else {
                progress = 8
                imageEffectRepository.aiPainting(
                    negative_prompt,
                    models,
                    imageUrl,
                    controlnet_type,
                    prompt,
                    lora_models,
                    models_version,
                    sampling,
                    steps,
                    width,
                    height,
                    seed,
                    batchSize,
                    denoisingStrength,
                    clipSkip,
                    isTiled,
                    isUpscale,
                    seedOffset,
                    watermark
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
            }

            emitter.flatMap { ossTaskId: TaskIdResult ->
                if (!ossTaskId.isSuccess()) {
                    // If the task id request fails, the failure is reported and an empty,
                    // completed stream is returned. onTaskProcessSucceed is then not called for
                    // this request.
                    return@flatMap Observable.create<ResultDataOss> { emitter2 ->
                        callback.onTaskProcessFailure(ossTaskId.message)

                        emitter2.onComplete()
                    }
                }
                // tagTaskID is only filled after a successful submission. Until then it stays ""
                // in the failure checks below.
                tagTaskID = ossTaskId.task_id + "aiPainting"
                callback.onGetTaskIDSuccess(tagTaskID)
                if (tagTaskID.isNotEmpty()) {
                    isCancel = true
                    addRequestTaskId(tagTaskID)
                }

                // 每隔2.5秒请求一次请求状态
                Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                    .flatMap { getResultAtOssRepository.getResult(ossTaskId.task_id) }
                    .takeUntil {
                        if (it.code == 100602 || it.code == 10000) {
                            if(!getReqTaskIdState( tagTaskID)){
                                throw Exception("任务取消")
                            }else{
                                it.code == 10000
                            }
                        } else {
                            throw  Exception("转化失败${it.code}")
                        }
                    }
            }.observeOn(AndroidSchedulers.mainThread())

                .subscribe({ t: ResultDataOss ->
                    if (t.video_url != null) {
                        callback.onProgress(100)
                        callback.onTaskProcessSucceed(t.video_url)
                    } else {
                        // Each pending poll adds 3 to the 8 set at submission, holding at 99.
                        progress = if (progress < 96) progress + 3 else 99
                        callback.onProgress(progress)
                    }
                }) { t ->
                    val exceptionMsg = t.message

                    if (exceptionMsg != null) {
                        // A failure is reported when getReqTaskIdState(tagTaskID) is true or the
                        // task is not cancelled. Errors without a message are dropped.
                        if (getReqTaskIdState(tagTaskID) || !isCancel) {
                            callback.onTaskProcessFailure(callbackExceptionDo(exceptionMsg))
                        }
                    }
                }
        } catch (e: Exception) {
            // This covers exceptions thrown while the chain is being built. It uses the same
            // reporting rule as the stream error handler.
            val exceptionMsg = e.message
            if (exceptionMsg != null) {
                if (getReqTaskIdState(tagTaskID) || !isCancel) {
                    callback.onTaskProcessFailure(callbackExceptionDo(exceptionMsg))
                }
            }
        }
    }

    //ai绘图制作图
    fun aiPaintingForParm(
        bitmap: Bitmap?,
        param_extra: String,
        i: Int = 0,
        watermark: String = "",
        callback: RequestCallback
    ) {

        var picUp: PicUploadEntity? = null

        // 检查是否已缓存
        var bitmapSh = EffectSpUtils.getList<PicUploadEntity>(
            context!!, TEXT_TO_BITMAP_LIST
        )

        // A null or empty cache becomes a fresh list, so the new upload can be added and saved.
        if (bitmapSh.isNullOrEmpty()) {
            bitmapSh = ArrayList<PicUploadEntity>()
        }

        var taskIdResult: TaskIdResult? = null
        var tagTaskID = ""
        var flag = false;
        var isCancel = false
        var imageUrl: String? = ""
        var progress = 0
        var picUploadEntityList:ArrayList<PicUploadEntity>? = null
        var uploadInfo: UploadFileProgressInfo? = null
        var bitmap_ref: Bitmap? = null
        var uploadObservable: Observable<UploadFileProgressInfo>? = null

        var isSimilar = false

        for (item in bitmapSh) {

            if (item.hashCode() == bitmap.hashCode()) {
                picUp = item
                flag = true
                // The cached URL is taken here because the cached branch emits an empty upload
                // result that carries no url.
                imageUrl = item.imageUrl

                break;
            }
        }
        if (bitmap != null){
            // 过滤 超过尺寸的图片
            bitmap_ref = BitmapUtil.judgeBitmap(bitmap, 1024)
            // Every call writes to the same "temp.jpg" under filePath, so each call overwrites the
            // previous temp file.
            val path_temp: File? = BitmapUtil.bitmapToFile(bitmap_ref!!, filePath, "temp.jpg")
            if (path_temp == null){
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
            // Created only once, so later changes to mStrDeviceId, mDiff or mStrProductInfo do not
            // reach an existing repository.
            if (!::uploadFileRepository.isInitialized) {
                uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
            }
            uploadObservable = uploadFileRepository.uploadFile(path_temp, FileType.Photo)
            // 从 sp 中加载文件

            picUploadEntityList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
            if (picUploadEntityList != null && picUploadEntityList.size > 0 && !TextUtils.isEmpty(picUploadEntityList[0].imageUrl)) {
                // The first stored image with similarity above 0.9 is reused and the loop stops.
                // Any exception thrown here, for example from a stored bitmap that does not
                // decode, happens before the try block and goes to the caller.
                for (index in 0..picUploadEntityList.size - 1) {
                    val temp_bitmap: Bitmap? = BitmapUtil.getBitmap(picUploadEntityList[index].bitmap)
                    val result = BitmapUtil.similarity(temp_bitmap!!, bitmap_ref)
                    if (result > 0.9) {
                        isSimilar = true
                        imageUrl = picUploadEntityList[index].imageUrl
                        break
                    }
                }
            } else {
                // A stored list whose first entry has an empty imageUrl is replaced by an empty
                // list. The next upload then overwrites the stored list with only the new entry.
                picUploadEntityList = ArrayList()
            }
            // A matched URL is reused only if it still exists. Otherwise the local image is
            // uploaded.
            if (isSimilar){
                isSimilar = BitmapUtil.checkIfUrlExists(imageUrl!!)
            }

        }

        // uploadObservable is null only when no bitmap was given. In that case imageUrl stays ""
        // and the request is sent without an image.
        try {
            (if (uploadObservable != null){
                (if (isSimilar){                                                                   //网络图不需要 上传
                    Observable.create<UploadFileProgressInfo> { emitter -> run {
                        if (emitter.isDisposed) {
                            emitter.onError(InterruptedException())
                        } else {
                            // Placeholder emission. imageUrl already holds the reused URL.
                            emitter.onNext( UploadFileProgressInfo() )
                        }
                    }}
                    .observeOn(Schedulers.io())

                }else {                                                                        //本地图需要 上传
                    uploadObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info ->
                            imageUrl = info.url
                            picUp = PicUploadEntity(BitmapUtil.getBytes(bitmap_ref!!)!!, imageUrl)
                            bitmapSh?.add(picUp!!)
                            EffectSpUtils.putList(
                                context!!,
                                TEXT_TO_BITMAP_LIST,
                                bitmapSh
                            )
                            // Every upload emission resets progress to 8.
                            progress = 8
                            callback.onProgress(8)
        
                            if (info.state == ProcessState.ERROR) {
                                callback.onTaskProcessFailure(info.message)
                                throw Exception("上传失败：${info.url}")
                            }
                            if (info.code != 10000) {
                                callback.onTaskProcessFailure(info.message)
                                throw Exception("上传失败：${info.message}")
                            }
                        }
                        .takeLast(1)
                        .observeOn(Schedulers.io())
                }).flatMap {
                    // imageUrl is read when this lambda runs, so the request gets the value set
                    // after upload or reuse.
                    imageEffectRepository.aiPaintingPara(param_extra, imageUrl, i, watermark)
                }
            }else{                                                                                 //网络图不需要 上传
                progress = 8
                // request
                imageEffectRepository.aiPaintingPara(param_extra, imageUrl, i, watermark)
                    .subscribeOn(Schedulers.io())                            //异步回调
                    .observeOn(Schedulers.io())
            })
            .flatMap {

                taskIdResult = it
                tagTaskID = taskIdResult!!.task_id + "aiPainting"

                callback.onGetTaskIDSuccess(tagTaskID)

                if (tagTaskID.isNotEmpty()) {
                    isCancel = true
                    addRequestTaskId(tagTaskID)
                }

                // 每隔2.5秒请求一次请求状态
                Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                    .flatMap { getResultAtOssRepository.getResult(taskIdResult!!.task_id) }
                    .takeUntil {
                        if (it.code == 100602 || it.code == 10000) {
                            if(!getReqTaskIdState( tagTaskID)){
                                throw Exception("任务取消")
                            }else{
                                it.code == 10000
                            }
                        } else {
                            throw  Exception("转化失败${it.code}")
                        }
                    }

            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {

                if(getReqTaskIdState( tagTaskID)){
                    if (it?.video_url != null) {
                        callback.onProgress(100)
                        if(!it.video_url.isNullOrEmpty()){
                            callback.onTaskProcessSucceed(it.video_url)
                        }
                    } else {
                        // After a fresh upload it runs 8, 11 … 95, 98, then 99. For a cached
                        // bitmap it starts from 0.
                        if (progress < 96) {
                            progress += 3
                        } else {
                            progress = 99
                        }
                        callback.onProgress(progress)
                    }
                }

            }
            .subscribe({}) {
                // Failures are reported while the tag is registered and active, or before any
                // tag was registered (a refused upload).
                if(getReqTaskIdState( tagTaskID) || !isCancel){
                    val message = it.message
                    if (message != null) {
                        if(  isCancel){
                            callback.onTaskProcessFailure(message)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.message?.let { error ->
                if (getReqTaskIdState(tagTaskID) || !isCancel)
                    callback.onTaskProcessFailure(callbackExceptionDo(error))
            }
        }
    }

    /**
     * 图片处理调用接口。
     *
     * @param buffer        文生图时，该字段可为null，表示纯文本生成图，否则为待处理图像
     * @param inputContent  提示词
     * @param callback      请求任务接口回调
     * @param seed          随机因子
     * @param steps         模型参数，控制图像生成质量的去噪步数，多为默认值
     * @param count         生成图像数目
     * @param scale         guidance_scale, 控制着文本提示对图像生成过程的影响程度
     * @param scheduler     模型参数
     * @param version       模型参数
     * @param enableOssCopy 模型参数
     * @param watermark     模型参数
     */
    fun textToImage(
        buffer: Bitmap?,
        inputContent: String,
        callback: RequestCallback,
        seed: String,
        steps: Int,
        height: Int,
        width: Int,
        count: Int,
        scale: Float,
        scheduler: String,
        version: String,
        enableOssCopy: Boolean,
        watermark: String
    ) {
        //上传Oss
        if (!::uploadFileRepository.isInitialized) {
            // The repository is built once, on the first call to any of the three upload methods.
            // It keeps the device id, offset and product info from that moment, so later changes
            // to them are not seen.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var imageUrl = ""
        var progress = 0
        // These Ref holders let the lambdas below write values that the outer method and the later
        // stages read.
        val taskIdResult = Ref.ObjectRef<TaskIdResult>()
        val tagTaskID = Ref.ObjectRef<String>()
        tagTaskID.element = ""
        val cancelRef = Ref.BooleanRef()
        val progressRef = Ref.IntRef()
        var tagTaskId = ""
        var isCancel = false
        val imageUriList = Ref.ObjectRef<Any?>()
        // The default is an empty list. It is only replaced by the stored list when an input image
        // is given.
        imageUriList.element = ArrayList<PicUploadEntity>()
        val imageResult = Ref.ObjectRef<Any?>()

        if (buffer != null) {
            // The stored list may be null. In that case no similar-image lookup happens and no
            // upload record is saved.
            imageUriList.element = EffectSpUtils.getObject(
                context!!,
                TEXT_TO_BITMAP_LIST
            ) as ArrayList<*>?
            val newBmp = BitmapUtil.judgeBitmap(
                buffer,
                Math.max(height, width)
            )!!
            // The larger of height and width is passed as the limit. For example, a 768x512
            // request passes 768.
            val file = BitmapUtil.bitmapToFile(newBmp, filePath, "temp.jpg")
            if (file == null) {
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
            // The upload is prepared here but only subscribed in the else branch below, so a
            // reused image is never sent again.
            val uploadObservable = uploadFileRepository.uploadFile(
                file,
                FileType.Photo
            )
            // 查找相似的已上传图片，找到后再确认其地址仍然有效
            var isSimilar = false
            // The first stored image with similarity above 0.9 wins. Its URL replaces imageUrl and
            // the search stops.
            imageUriList.element?.let {
                for (i in 0 until (it as ArrayList<*>).size) {
                    if (BitmapUtil.similarity(
                            BitmapUtil.getBitmap((imageUriList.element as ArrayList<PicUploadEntity>)[i].bitmap)!!,
                            newBmp
                        ) > 0.9
                    ) {
                        imageUrl =
                            (imageUriList.element as ArrayList<PicUploadEntity>)[i].imageUrl
                        isSimilar = true
                        break
                    }
                }
            }
            // A cached URL is reused only if it still exists. Otherwise the image is uploaded
            // again, even when a similar one was found.
            val uploadFlag = if (isSimilar) BitmapUtil.checkIfUrlExists(imageUrl) else false
            try {
                val tryObservable = if (uploadFlag) {
                    // This emits one placeholder progress item, so the chain below runs once with
                    // imageUrl already taken from the cache.
                    Observable.create<UploadFileProgressInfo> { emitter ->
                        emitter.onNext(UploadFileProgressInfo())
                    }
                        .observeOn(Schedulers.io())
                } else {
                    uploadObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info: UploadFileProgressInfo ->
                            progress = 8
                            // imageUrl must be set here, before the next stage reads it as the
                            // input image for textToImage.
                            imageUrl = info.url
                            imageResult.element = info
                            callback.onProgress(progress)
                            //添加图片处理记录
                            imageUriList.element?.let {
                                val records = it as ArrayList<PicUploadEntity>
                                val picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(newBmp)!!, imageUrl)
                                records.add(picUploadEntity)
                                // Only the newest 32 records are kept, and the oldest are dropped
                                // from the front. With 35 records, indices 0 to 2 are removed.
                                if (records.size > 32) {
                                    records.subList(0, records.size - 32)
                                        .clear() //删除开头的旧记录以保持长度为32
                                }
                                // The list is saved again after every successful upload, so the
                                // cache survives restarts.
                                EffectSpUtils.putObject(
                                    context!!,
                                    TEXT_TO_BITMAP_LIST, records
                                )
                            }
                        }
                        .observeOn(Schedulers.io())
                }
                try {
                    tryObservable.flatMap { _: UploadFileProgressInfo ->
                        imageEffectRepository.textToImage(
                            inputContent,
                            steps,
                            height,
                            width,
                            count,
                            scale,
                            scheduler,
                            seed,
                            version,
                            enableOssCopy,
                            imageUrl,
                            watermark
                        )
                    }
                        .flatMap { result: TaskIdResult ->
                            taskIdResult.element = result
                            // The task id is stored before the code check, so the error handler
                            // can still look up this task with getReqTaskIdState.
                            tagTaskId = result.task_id
                            // Any code other than 10000 reports the message as a failure and sets
                            // isCancel. Polling through textToImageOnTaskId still follows.
                            if (result.code != 10000) {
                                isCancel = true
                                callback.onTaskProcessFailure(result.message)
                            }
                            progressRef.element = progress
                            textToImageOnTaskId(taskIdResult, tagTaskID, callback, cancelRef, result)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ ossUrlTask ->
                            textToImageOnResult(tagTaskID, callback, progressRef, ossUrlTask)
                        }) { e: Throwable ->
                            e.message?.let {
                                // Errors are suppressed only when the task was marked cancelled
                                // and getReqTaskIdState returns false. This keeps a code failure
                                // that was already reported from being reported twice.
                                if (getReqTaskIdState(tagTaskId) || !isCancel) {
                                    callback.onTaskProcessFailure(callbackExceptionDo(it))
                                }
                            }
                        }
                } catch (e: Exception) {
                    e.message?.let {
                        if (getReqTaskIdState(tagTaskId) || !isCancel) {
                            callback.onTaskProcessFailure(callbackExceptionDo(it))
                        }
                    }
                }
            } catch (e: Exception) {
                e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
            }

        } else {
            // With no input image, imageUrl is still the empty string it started as, and that is
            // what reaches textToImage.
            val observableTask =
                imageEffectRepository.textToImage(
                    inputContent,
                    steps,
                    height,
                    width,
                    count,
                    scale,
                    scheduler,
                    seed,
                    version,
                    enableOssCopy,
                    imageUrl,
                    watermark
                )

            // There is no upload stage here, so progress starts from a fixed 8.
            progress = 8 //生文图固定值
            try {
                observableTask.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap { result: TaskIdResult ->
                        taskIdResult.element = result
                        tagTaskId = result.task_id
                        if (result.code != 10000) {
                            isCancel = true
                            callback.onTaskProcessFailure(result.message)
                        }
                        progressRef.element = progress
                        textToImageOnTaskId(taskIdResult, tagTaskID, callback, cancelRef, result)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ossUrlTask ->
                        textToImageOnResult(tagTaskID, callback, progressRef, ossUrlTask)
                    }) { e: Throwable ->
                        e.message?.let {
                            if (getReqTaskIdState(tagTaskId) || !isCancel) {
                                callback.onTaskProcessFailure(callbackExceptionDo(it))
                            }
                        }
                    }
            } catch (e: Exception) {
                e.message?.let {
                    if (getReqTaskIdState(tagTaskId) || !isCancel) {
                        callback.onTaskProcessFailure(callbackExceptionDo(it))
                    }
                }
            }
        }
    }

    private fun emitEmptyUploadInfo(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        emitter.onNext(UploadFileProgressInfo())
    }

    private fun uploadImage(
        imageUrl: ObjectRef<String>,
        picUp: ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        imageUrl.element = it.url
        // A null byte result throws here.
        val bitmapByte: ByteArray = BitmapUtil.getBytes(bitmap)!!
        picUp.element = PicUploadEntity(bitmapByte, imageUrl.element)
        // If the list is null, nothing is added, but putList is still called with null.
        bitmapSh.element?.add(picUp.element!!)
        // The context must be set before this runs.
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        progress.element = 8
        callback.onProgress(8)

        when {
            // ERROR is checked before the code. Both paths report failure and then throw.
            it.state == ProcessState.ERROR -> {
                callback.onTaskProcessFailure(it.message)
                throw Exception("上传失败：${it.url}")
            }

            it.code != 10000 -> {
                callback.onTaskProcessFailure(it.message)
                throw Exception("上传失败：${it.message}")
            }
        }
    }

    private fun requestTextToImage(
        inputContent: String,
        width: Int,
        height: Int,
        num: Int,
        sequential: Int,
        guidance: Float,
        scheduler: String,
        seed: String,
        version: String,
        faceEnhancement: Boolean,
        imageUrl: ObjectRef<String>,
        watermark: String,
        it: UploadFileProgressInfo
    ) = imageEffectRepository.textToImage(
        inputContent,
        width,
        height,
        num,
        sequential,
        guidance,
        scheduler,
        seed,
        version,
        faceEnhancement,
        imageUrl.element,
        watermark
    )

    private fun onTaskIdReceived(
        taskIdResult: ObjectRef<TaskIdResult>,
        tagTaskID: ObjectRef<String>,
        callback: RequestCallback,
        isCancel: BooleanRef,
        it: TaskIdResult
    ): Observable<ResultDataOss> {
        // 对于任务ID进行存储
        taskIdResult.element = it
        // The suffixed tag, not the raw task_id, is what gets registered and checked for
        // cancellation; polling still queries by the raw task_id.
        tagTaskID.element = taskIdResult.element.task_id + "ttplib"
        // 记录任务ID，用户可以使用任务ID取消该任务
        callback.onGetTaskIDSuccess(tagTaskID.element)
        // 记录准备就绪，可以取消
        if (tagTaskID.element.isNotEmpty()) {
            isCancel.element = true
            addRequestTaskId(tagTaskID.element)
        }
        // 每隔2500毫秒从OSS查询一次结果
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap { pollTaskResultAfterDelay(taskIdResult, it) }
            .filter { checkTaskResult(tagTaskID, it) }
    }

    private fun pollTaskResultAfterDelay(
        taskIdResult: ObjectRef<TaskIdResult>,
        it: Long
    ) = getResultAtOssRepository.getResult(taskIdResult.element.task_id)

    private fun checkTaskResult(
        tagTaskID: ObjectRef<String>,
        it: ResultDataOss
    ): Boolean {
        return when {
            // The order matters: an unknown code fails first, then a cancelled tag ends the stream
            // with "任务取消", and only then does 10000 pass. 100602 returns false, so the filter
            // drops it and the interval keeps polling.
            it.code != 100602 && it.code != 10000 -> throw Exception("转化失败${it.code}")

            !getReqTaskIdState(tagTaskID.element) -> throw Exception("任务取消")

            it.code == 10000 -> true

            else -> false
        }
    }

    private fun onTaskResult(
        tagTaskID: ObjectRef<String>,
        callback: RequestCallback,
        progress: IntRef,
        result: ResultDataOss?
    ) {
        // Once the tag is no longer active, results are dropped silently, with no progress or
        // success callback.
        if (!getReqTaskIdState(tagTaskID.element)) {
            return
        }
        // Progress 100 is reported for any non-null URL, but success fires only if the URL is
        // non-empty.
        if (result?.video_url != null) {
            callback.onProgress(100)
            if (result.video_url!!.isNotEmpty()) {
                callback.onTaskProcessSucceed(result.video_url)
            }
        } else {
            // Upload leaves progress at 8, so it climbs 8, 11, …, 95, 98 and then sits at 99 until
            // a URL arrives.
            if (progress.element < 96) {
                progress.element += 3
            } else {
                progress.element = 99
            }
            callback.onProgress(progress.element)
        }
    }

    private fun textToImageOnUploadError(
        tagTaskID: ObjectRef<String>,
        isCancel: BooleanRef,
        callback: RequestCallback,
        err: Throwable?
    ) {
        err?.message?.let {
            // Once a task id was registered and the tag has since been removed, only an "上传失败"
            // message is reported, as "图片不合规". Any other message is dropped.
            if (!getReqTaskIdState(tagTaskID.element) && isCancel.element) {
                if (it == "上传失败")
                    callback.onTaskProcessFailure("图片不合规")
            } else {
                callback.onTaskProcessFailure(it)
            }
        }
    }

    private fun textToImageOnTaskId(
        taskIdResult: ObjectRef<TaskIdResult>,
        tagTaskID: ObjectRef<String>,
        callback: RequestCallback,
        isCancel: BooleanRef,
        result: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        taskIdResult.element = result
        // The tag is the task_id with "ttplib" appended (task_id "abc" gives "abcttplib").
        // Registration and every getReqTaskIdState check use this tag, while polling uses the raw
        // task_id.
        tagTaskID.element = taskIdResult.element.task_id + "ttplib"
        callback.onGetTaskIDSuccess(tagTaskID.element)
        if (tagTaskID.element.isNotEmpty()) {
            // From here on, the error handlers treat a missing tag as a cancelled task rather than
            // as one that never started.
            isCancel.element = true
            addRequestTaskId(tagTaskID.element)
        }
        // Poll the task result every 2.5 s until it is finished
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult(taskIdResult.element.task_id)
            }
            .takeUntil { resultDataOss: ResultDataOss ->
                if (resultDataOss.code != 100602 && resultDataOss.code != 10000) {
                    throw Exception("转化失败" + resultDataOss.code)
                }
                // Only codes 10000 and 100602 get this far. The check yields true only for 10000,
                // and throws "任务取消" once the tag is no longer registered.
                if (getReqTaskIdState(tagTaskID.element)) resultDataOss.code == 10000 else throw Exception(
                    "任务取消"
                )
            }
    }

    private fun textToImageOnResult(
        tagTaskID: ObjectRef<String>,
        callback: RequestCallback,
        progress: IntRef,
        oss: ResultDataOss?
    ) {
        // Results that arrive after the tag is removed produce no callbacks.
        if (getReqTaskIdState(tagTaskID.element)) {
            if (oss?.video_url == null) {
                // Progress climbs by 3 until it reaches 96, then stays at 99 until a url arrives
                // (93 → 96 → 99 → 99).
                if (progress.element < 96) {
                    progress.element += 3
                } else {
                    progress.element = 99
                }
                callback.onProgress(progress.element)
            } else {
                callback.onProgress(100)
                // 100 is reported even for an empty url, but success needs a non-empty one.
                if (oss.video_url!!.isNotEmpty()) {
                    callback.onTaskProcessSucceed(oss.video_url!!)
                }
            }
        }
    }

    private fun textToImageOnError(
        tagTaskID: ObjectRef<String>,
        isCancel: BooleanRef,
        callback: RequestCallback,
        err: Throwable?
    ) {
        err?.message?.let {
            // Errors are reported while the tag is still registered, or when no task id was ever
            // registered. Otherwise they are dropped.
            if (getReqTaskIdState(tagTaskID.element) || !isCancel.element) {
                callback.onTaskProcessFailure(it)
            }
        }
    }

    fun intelligencePoem(poem: String, callback: RequestCallback) {
        // Kept outside the lambda so the polling step can read task_id; the !! there relies on
        // this assignment happening first.
        var taskIdResult: TaskIdResult? = null
        var progress = 0
        imageEffectRepository.formatPoem(poem)
            .flatMap {
                taskIdResult = it

                //轮询查看任务是否完成
                Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                    .flatMap { getResultAtOssRepository.getResult(taskIdResult!!.task_id) }
                    .takeUntil { oss ->
                        if (oss.code != 100602 && oss.code != 10000) {
                            // This message becomes the text passed to onTaskProcessFailure.
                            throw Exception("转化失败${oss.code}")
                        }
                        // Only 10000 yields true; 100602 yields false without failing, and any
                        // other code throws.
                        oss.code == 10000
                    }
            }.schedule(callback = object :
            RequestCallback {
            override fun onProgress(progress: Int) {
                callback.onProgress(progress)
            }

            override fun onTaskProcessSucceed(videoFile: Any) {
                callback.onTaskProcessSucceed(videoFile)
            }

            override fun onTaskProcessCancel(msg: String) {
                callback.onTaskProcessCancel(msg)
            }

            override fun onTaskProcessFailure(throwable: String) {
                callback.onTaskProcessFailure(throwable)
            }
        }, doOnNext = { oss ->
            if (oss?.video_url != null) {
                // A non-null but empty video_url still reports 100 without calling
                // onTaskProcessSucceed.
                callback.onProgress(100)
                if (oss.video_url.isNotEmpty()) {
                    callback.onTaskProcessSucceed(oss.video_url)
                }
            } else {
                // Steps of 4 from 0 reach 92, then 96, then hold at 99, so the bar never shows 100
                // until a video_url arrives.
                progress = if (progress < 94) progress + 4 else 99
                callback.onProgress(progress)
            }

        }, doOnError = {
            it?.let {
                // A throwable with a null message never reaches the caller's failure callback.
                it.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        })
    }

    fun intelligencePoem(
        inputContent: String, callback: RequestCallback,
        model: PoemType,
        zoomPic: Int,
        BgPic: Int,
        mChooseBgMd: Int, encoding: String, watermark: String) {
        // Only ever set to 100, just before success is reported.
        var progress = 0
        lateinit var taskIdResult: TaskIdResult
        val schedulers = imageEffectRepository.intelligencePoem(
            inputContent,
            model,
            zoomPic,
            BgPic,
            mChooseBgMd, encoding, watermark
        )

        // The catch covers exceptions thrown while the chain is built. Failures inside the stream
        // go to the error lambda. In both paths, a failure with a null message reaches no
        // callback.
        try {
            schedulers
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    taskIdResult = it
                    // The task id returned by the first request selects which result is fetched.
                    Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                        .flatMap { getResultAtOssRepository.getResult(taskIdResult.task_id) }
                        .takeUntil { oss ->
                            if (oss.code != 100602 && oss.code != 10000) {
                                throw Exception("转化失败${oss.code}")
                            }
                            oss.code == 10000
                        }
                        // Only the finished result goes on.
                        .filter { it.code == 10000 }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progress = 100
                    callback.onProgress(progress)
                    callback.onTaskProcessSucceed(it.video_url)
                }, {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    fun humanAnime(image: File, algoType: AlgoType, callback: RequestCallback) {
        // There is no upload step here, so progress starts at 50 before the request.
        callback.onProgress(50)
        val resultDataWithPictureEffects = imageEffectRepository.humanAnime(image, algoType)
        try {
            resultDataWithPictureEffects
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ effects: ResultDataWithPictureEffects ->
                    // 10000 brings the image's URL; any other code brings the server's message
                    if (effects.image_url != null) {
                        callback.onProgress(100)
                        callback.onTaskProcessSucceed(effects.image_url!!)
                    } else {
                        callback.onTaskProcessFailure(effects.message)
                    }
                }) { t: Throwable ->
                    callback.onTaskProcessFailure(t.toString())
                }
        } catch (e: Exception) {
            e.message?.let {
                // Only a fixed "error" is reported, and only when the exception has a message.
                callback.onTaskProcessFailure("error")
            }
        }
    }

    fun humanAnime(
        parentFile: String,
        file: String,
        callback: RequestCallback
    ) {
        // Only the last path segment of parentFile is passed on.
        imageEffectRepository.humanAnime(
            File(file),
            File(parentFile).name
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it?.image_url != null) {
                callback.onProgress(100)
                if (it?.image_url != null) {
                    callback.onTaskProcessSucceed(it.image_url!!)
                }
            } else {
                it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
            }
        }, {
            it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
        })
    }

    /**
     * 老照片无损放大
     */
    fun losslessZoom(image: File, zoomRate: Int, callback: RequestCallback) {
        // 50 is reported before the request is even built. 100 follows only on success.
        callback.onProgress(50)
        val schedulers = imageEffectRepository.losslessZoom(image, zoomRate)
        try {
            val result = schedulers.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LosslessZoomResultSuccess(callback), LosslessZoomResultError(callback))
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 照片变清晰
     */
    fun photoClear(image: File, callback: RequestCallback) {
        callback.onProgress(50)
        val mSingle = imageEffectRepository.photoClear(image)
        try {
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PhotoClearResultSuccess(callback), PhotoClearResultError(callback))
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     * 照片上色
     */
    fun photoColoring(image: File, callback: RequestCallback) {
        callback.onProgress(50)
        val mSingle = imageEffectRepository.photoColoring(image)
        try {
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PhotoColoringSuccess(callback), PhotoColoringError(callback))

        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    fun photoClearAsync(
        imagePath: String,
        callback: RequestCallback
    ) {
        val imageFile: File = File(imagePath)
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        val progress: IntRef = IntRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        imageEffectRepository.smartEnhanceSync(
            image = imageData
        ).flatMap {
            imageResult.element = it
            progress.element = 20
            callback.onProgress(20)
            if (imageResult.element.code == 100500) {
                throw Exception("服务器处理异常")
            }
            return@flatMap Observable.interval(0, 2500, TimeUnit.MILLISECONDS).flatMap {
                return@flatMap getResultAtOssRepository.getResult(
                    imageResult.element.task_id
                )
            }.takeUntil(Predicate {
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败")
                }
                return@Predicate it.code == 10000
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer { oss: ResultDataOss? ->
                if (oss?.video_url != null) {
                    callback.onProgress(100)
                    if (oss?.video_url != null) {
                        callback.onTaskProcessSucceed(oss.video_url)
                    }
                } else if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            },
            Consumer { e: Throwable? ->
                e?.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        )
    }

    //照片清晰化
    /**
     * Same flow as the path overload, but it takes the File directly.
     */
    fun photoClearAsync(
        imageFile: File,
        callback: RequestCallback
    ) {
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        val progress: IntRef = IntRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        try {
            imageEffectRepository.smartEnhanceSync(
                image = imageData
            ).flatMap {
                imageResult.element = it
                progress.element = 20
                callback.onProgress(20)
                if (imageResult.element.code == 100500) {
                    throw Exception("服务器处理异常")
                }
                return@flatMap Observable.interval(0, 2500, TimeUnit.MILLISECONDS).flatMap {
                    return@flatMap getResultAtOssRepository.getResult(
                        imageResult.element.task_id
                    )
                }.takeUntil(Predicate {
                    if (it.code != 10000 && it.code != 100602) {
                        throw Exception("合成失败")
                    }
                    return@Predicate it.code == 10000
                })
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer { oss: ResultDataOss? ->
                    if (oss?.video_url != null) {
                        callback.onProgress(100)
                        if (oss?.video_url != null) {
                            callback.onTaskProcessSucceed(oss.video_url)
                        }
                    } else if (progress.element < 90) {
                        progress.element += 5
                        callback.onProgress(progress.element)
                    }
                },
                Consumer { e: Throwable? ->
                    e?.message?.let {
                        callback.onTaskProcessFailure(it)
                    }
                }
            )
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    fun photoClearAsync(mBitmap: Bitmap, callback: RequestCallback) {
        callback.onProgress(0)
        // If judgeBitmap returns null, this throws after only progress 0 has been reported.
        val localImg = BitmapUtil.judgeBitmap(mBitmap, 1920)!!

        // If the scaled bitmap cannot be written, failure is reported and no request is made.
        val imageFile = BitmapUtil.bitmapToFile(localImg, filePath, "temp.jpg") ?: run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var progress = 0

        // The repository gets the unscaled bitmap and only the temp file's name, not its path.
        val mSingle = imageEffectRepository.photoClearAsync(mBitmap, imageFile.name)
        var sTaskId: String?
        val outcome = ObjectRef<Single<ResultDataOss>>()
        try {
            // The flatMap below runs on an io thread, so its sleep loop never blocks the main
            // thread. Progress callbacks from inside it fire off the main thread.
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap { taskIdResult: TaskIdResult ->
                    progress++
                    if (progress == 1) {
                        callback.onProgress(20)
                    }
                    if (taskIdResult.code == 10000) {
                        sTaskId = taskIdResult.task_id
                        // An id not yet in the map is added as false, so the loop below always
                        // waits at least one 317 ms tick.
                        var state = mMapTaskState[sTaskId]
                        if (state == null) {
                            mMapTaskState[sTaskId!!] = false
                            state = false
                        }
                        photoAsyncPoll(sTaskId!!, outcome)
                        // 轮询等待任务完成
                        while (!state!!) {
                            // The done flag is checked again every 317 ms. If the id is removed
                            // while this loop waits, the read is null and the !! throws into the
                            // error handler.
                            Thread.sleep(317)
                            state = mMapTaskState[sTaskId]
                            if (!state!!) {
                                progress++
                                callback.onProgress(minOf(20 + progress, 90))
                            }
                        }
                        // Once the flag turns true, the chain goes on with the poll's outcome.
                        outcome.element
                    } else {
                        // Throwing ends the chain and sends it to the error lambda below.
                        throw Exception(taskIdResult.message)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PhotoClearAsyncResultSuccess(callback, IntRef()), PhotoClearAsyncResultError(callback))
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }

    }

    /**
     * The writer the waiting loops of photoClearAsync(Bitmap) and photoColoringAsync(Bitmap) wait
     * for: polls the task every 2.5 s (10000 = done, 100602 = pending, any other code = failure),
     * keeps the outcome and then marks the task id done with addRequestTaskId.
     */
    private fun photoAsyncPoll(taskId: String, outcome: ObjectRef<Single<ResultDataOss>>) {
        Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap { getResultAtOssRepository.getResult(taskId) }
            .takeUntil(Predicate<ResultDataOss> { oss ->
                if (oss.code != 10000 && oss.code != 100602) {
                    throw Exception("合成失败")
                }
                oss.code == 10000
            })
            .lastOrError()
            .subscribe({ oss ->
                outcome.element = Single.just(oss)
                addRequestTaskId(taskId)
            }) { e ->
                outcome.element = Single.error(e)
                addRequestTaskId(taskId)
            }
    }

    fun photoColoringAsync(
        imagePath: String,
        callback: RequestCallback
    ) {
        val imageFile: File = File(imagePath)
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        val progress: IntRef = IntRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        imageEffectRepository.colorizeSync(
            image = imageData
        ).flatMap {
            imageResult.element = it
            progress.element = 20
            callback.onProgress(20)
            // Logs the start code at error level on every call.
            Log.e("ImageEffectModule", "imageResult: ${imageResult.element.code}")
            if (imageResult.element.code == 100500) {
                throw Exception("服务器处理异常")
            }
            return@flatMap Observable.interval(0, 2500, TimeUnit.MILLISECONDS).flatMap {
                return@flatMap getResultAtOssRepository.getResult(
                    imageResult.element.task_id
                )
            }.takeUntil(Predicate {
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败")
                }
                return@Predicate it.code == 10000
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer { oss: ResultDataOss? ->
                if (oss?.video_url != null) {
                    callback.onProgress(100)
                    callback.onTaskProcessSucceed(oss.video_url)
                } else if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            },
            Consumer { e: Throwable? ->
                e?.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        )
    }

    //照片上色
    /**
     * Same flow as the path overload, but it takes the File directly.
     */
    fun photoColoringAsync(
        imageFile: File,
        callback: RequestCallback
    ) {
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        val progress: IntRef = IntRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        try {
            imageEffectRepository.colorizeSync(
                image = imageData
            ).flatMap {
                imageResult.element = it
                progress.element = 20
                callback.onProgress(20)
                Log.e("ImageEffectModule", "imageResult: ${imageResult.element.code}")
                if (imageResult.element.code == 100500) {
                    throw Exception("服务器处理异常")
                }
                return@flatMap Observable.interval(0, 2500, TimeUnit.MILLISECONDS).flatMap {
                    return@flatMap getResultAtOssRepository.getResult(
                        imageResult.element.task_id
                    )
                }.takeUntil(Predicate {
                    if (it.code != 10000 && it.code != 100602) {
                        throw Exception("合成失败")
                    }
                    return@Predicate it.code == 10000
                })
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer { oss: ResultDataOss? ->
                    if (oss?.video_url != null) {
                        callback.onProgress(100)
                        callback.onTaskProcessSucceed(oss.video_url)
                    } else if (progress.element < 90) {
                        progress.element += 5
                        callback.onProgress(progress.element)
                    }
                },
                Consumer { e: Throwable? ->
                    e?.message?.let {
                        callback.onTaskProcessFailure(it)
                    }
                }
            )
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    /**
     * This follows the same steps as photoClearAsync, except it sends no progress 0.
     */
    fun photoColoringAsync(mBitmap: Bitmap, callback: RequestCallback) {
        val localImg = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val imageFile = BitmapUtil.bitmapToFile(localImg, filePath, "temp.jpg") ?: run {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var progress = 0

        val mSingle = imageEffectRepository.photoColoringAsync(mBitmap, imageFile.name)
        var sTaskId: String?
        val outcome = ObjectRef<Single<ResultDataOss>>()
        try {
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())

                .flatMap { taskIdResult: TaskIdResult ->
                    progress++
                    if (progress == 1) {
                        callback.onProgress(20)
                    }
                    if (taskIdResult.code == 10000) {
                        sTaskId = taskIdResult.task_id
                        var state = mMapTaskState[sTaskId]
                        if (state == null) {
                            mMapTaskState[sTaskId!!] = false
                            state = false
                        }
                        photoAsyncPoll(sTaskId!!, outcome)
                        // 轮询等待任务完成
                        while (!state!!) {
                            Thread.sleep(317)
                            state = mMapTaskState[sTaskId]
                            if (!state!!) {
                                progress++
                                callback.onProgress(minOf(20 + progress, 90))
                            }
                        }
                        outcome.element
                    } else {
                        throw Exception(taskIdResult.message)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    if (it.code == 10000) {
                        val oss = it.video_url
                        callback.onTaskProcessSucceed(oss)
                    } else {

                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }

    }

    fun overexposureRepair(
        specificType: Int,
        imagePath: String,
        callback: RequestCallback
    ) {
        val imageFile: File = File(imagePath)
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        // The int is sent as decimal text, e.g. 3 becomes "3".
        val type: RequestBody = specificType.toString().toRequestBody("text/plain".toMediaType())
        imageEffectRepository.overexposureRepair(
            image = imageData,
            proPara = type
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer { effects: ResultDataWithPictureEffects2? ->
                if (effects?.image != null) {
                    callback.onProgress(100)
                    if (effects?.image!!.isNotEmpty()) {
                        callback.onTaskProcessSucceedBase64(effects?.image!!)
                    }
                } else {
                    // If effects or its message is null, no callback fires.
                    effects?.message?.let {
                        callback.onTaskProcessFailure(it)
                    }
                }
            },
            Consumer { e: Throwable? ->
                e?.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        )
    }

    /**
     * 照片过曝修复
     */
    fun overexposureRepair(
        image: File,
        callback: RequestCallback
    ) {
        // Progress is fixed at 50 before the request and 100 on any response, whatever its code.
        callback.onProgress(50)
        val mSingle = imageEffectRepository.overexposureRepair(image)
        // This catch only sees exceptions thrown while the chain is built and subscribed. Errors
        // that happen later go to the error lambda instead.
        try {
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    // Only code 10000 counts as success. Any other code passes the server message
                    // through callbackExceptionDo as a failure.
                    if (it.code == 10000) {
                        callback.onTaskProcessSucceedBase64(it.image)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    // A throwable with a null message reaches no callback at all.
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    fun pictureDefogging(
        imagePath: String,
        callback: RequestCallback
    ) {
        val imageFile: File = File(imagePath)
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        imageEffectRepository.imageDefogging(
            image = imageData
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer { effects: ResultDataWithPictureEffects2? ->
                if (effects?.image != null) {
                    callback.onProgress(100)
                    // Unlike overexposureRepair, an empty image string is still passed on as
                    // success.
                    callback.onTaskProcessSucceedBase64(effects?.image!!)
                } else {
                    effects?.message?.let {
                        callback.onTaskProcessFailure(it)
                    }
                }
            },
            Consumer { e: Throwable? ->
                e?.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        )
    }

    /**
     * 照片除雾
     */
    fun pictureDefogging(image: File, callback: RequestCallback) {
        callback.onProgress(50)
        val mSingle = imageEffectRepository.pictureDefogging(image)
        try {
            mSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.onProgress(100)
                    if (it.code == 10000) {
                        callback.onTaskProcessSucceedBase64(it.image)
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    fun imageNoiseReduction(
        parentFile: String,
        callback: RequestCallback
    ) {
        imageEffectRepository.imageNoiseReduction(
            File(parentFile)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it?.image != null) {
                callback.onProgress(100)
                callback.onTaskProcessSucceedBase64(it?.image!!)
            } else {
                it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
            }
        }, {
            it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
        })
    }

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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        callback.onProgress(100)
                        callback.onTaskProcessSucceedBase64(it.image)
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
     * @method 性别转换
     * @param image      传入的图片文件
     */
    fun genderChange(
        image: File,
        callback: RequestCallback,
    ) {
        // Progress 50 is reported before the request is even built.
        callback.onProgress(50)
        // The file is sent as given, with no resizing, upload step or URL cache.
        val observable = imageEffectRepository.genderChange(image)
        try {
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    genderChangeResultHandler(callback, it)
                }, {
                    it.message?.let { it1 -> callback.onTaskProcessFailure(callbackExceptionDo(it1)) }
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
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
        // Progress is reported as 50 before the request is made. No upload stage comes first here.
        callback.onProgress(50)
        val result = imageEffectRepository.ageChange(image, ages)
        try {
            result
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AgeChangeResultSuccess(callback), AgeChangeResultError(callback))
        } catch (ex: Exception) {
            // An exception with no message reports nothing to the callback.
            if (ex.message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(ex.message!!))
        }
    }

    //年龄变换
    fun ageChange(mBitmap: Bitmap, ages: Array<Int>, callback: RequestCallback) {
        callback.onProgress(0)
        // The input is passed through judgeBitmap with the limit 1920. This line and the file
        // write below run before the try, so their exceptions reach the caller.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        // Every call writes to the same temp.jpg under filePath, replacing the previous one.
        val image = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (image == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        // 30 is reported once the temp file exists and before the request is built. No further
        // progress is reported before success.
        callback.onProgress(30)
        val ageChange = imageEffectRepository.ageChange(image, ages)
        try {
            ageChange.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AgeChangeResultSuccess(callback), {
                    var message = it.message
                    if (message != null)
                        callback.onTaskProcessFailure(callbackExceptionDo(message))
                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    fun handWritingErase(
        arrayList: ArrayList<File>,
        callback: RequestCallback
    ) {
        var progress = 0
        var uploadedCount = 0
        val frameImageUrl = ArrayList<String>()
        var imageResult: ImageResult? = null
        // concat subscribes to the uploads one at a time in list order, so frameImageUrl keeps the
        // order of arrayList.
        Observable.concat(arrayList.map { Observable.defer { uploadFileRepository.uploadFile(it, FileType.IMAGE) } })
            .doOnNext { img ->
                uploadedCount++
                frameImageUrl.add(img.url)
                progress = 5
                callback.onProgress(progress)
                // The url is already recorded when these checks throw; the exception ends the
                // chain in the failure callback.
                if (img.state == ProcessState.ERROR) {
                    throw Exception("上传失败：${img.url}")
                }
                if (img.code != 10000) {
                    throw Exception("上传失败：${img.message}")
                }
            }
            .doOnError { uploadedCount++ }
            // wait until every file has been uploaded
            .filter { uploadedCount == arrayList.size }
            .flatMap { GetNewUrlRepository.INSTANCE.handWritingErase(frameImageUrl) }
            .flatMap { result: ImageResult ->
                imageResult = result
                // An initial delay of 0 polls at once, then every 2.5 s, until takeUntil completes
                // or the predicate throws.
                return@flatMap Observable.interval(
                    0L,
                    2500L,
                    TimeUnit.MILLISECONDS
                )
                    .flatMap {
                        return@flatMap GetNewUrlRepository.INSTANCE.getResult(
                            imageResult!!.data.taskId
                        )
                    }
                    .takeUntil(Predicate<ResultDataEntity> {
                        // A throw inside the predicate becomes onError. On status -1, an empty
                        // upload URL yields the size message instead of the generic one.
                        if (it.data.status == -1) {
                            frameImageUrl.forEach { url ->
                                if (url.isEmpty()) throw Exception("选择图片过大，请尽量保持在4M以内")
                            }
                            throw Exception("擦除失败")
                        }
                        // takeUntil still emits the matching item, so the status-2 result reaches
                        // subscribe before the stream completes.
                        it.data.status == 2
                    })
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it?.data?.videoUrl != null) {
                    callback.onProgress(100)
                    if (it?.data?.videoUrl!!.isNotEmpty()) {
                        callback.onTaskProcessSucceed(it.data.videoUrl)
                    }
                } else {
                    // Each unfinished poll adds 3–7 while progress is under 93, e.g. 5, 10, 14, …;
                    // after that it shows 99 until the result arrives.
                    if (progress < 93) {
                        progress += RandomUntil.getNum(3, 7)
                    } else {
                        progress = 99
                    }
                    callback.onProgress(progress)
                }
            }, {
                // A failure without a message never reaches the callback.
                it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
            })
    }

    @Throws(IOException::class)
    fun handWritingErase(arrayBitmapList: List<Bitmap>, callback: RequestCallback) {
        val arrayList = ArrayList<File>()
        val frameImageUrl = ArrayList<String>()
        var progress = 0
        var uploadedCount = 0
        // An empty list fails at once, and nothing is written or uploaded.
        if (arrayBitmapList.isEmpty()) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        arrayBitmapList.indices.forEach {

            // Frames are passed through judgeBitmap with 540, smaller than the 1920 used for
            // photos.
            val newBitmap = BitmapUtil.judgeBitmap(arrayBitmapList[it], 540)!!

            // The index in the name keeps frames from overwriting each other.
            val file = BitmapUtil.bitmapToFile(newBitmap, filePath, "handwrit$it.png")
            file?.let { f ->
                if (f.length() > 1048576L) {
                    callback.onTaskProcessFailure("选择图片过大，请尽量保持在4M以内")
                    return
                }
                arrayList.add(f)
                // Moves on to the next frame. The failure path below runs only when the file is
                // null.
                return@forEach
            } ?: callback.onTaskProcessFailure("传入图片错误")
            // A null file stops the whole call after reporting failure. Frames already written are
            // not uploaded.
            return
        }
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        val multiFileListLiveData =
            uploadFileRepository.uploadFiles(arrayList, FileType.Photo)
        var imageResult: ImageResult? = null
        try {
            multiFileListLiveData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info: UploadFileProgressInfo ->
                    info.url?.let { url ->
                        uploadedCount += 1
                        // uploadedCount counts finished uploads. An error resets it to 0, and the filter
                        // below then holds the chain back.
                        frameImageUrl.add(url)
                    }
                    //取值范围是0-50
                    progress = info.progress / 2
                    callback.onProgress(progress)
                }
                .doOnError { _: Throwable ->
                    uploadedCount = 0
                }
                .observeOn(Schedulers.io())
                //所有文件上传完成后才继续
                .filter { _: UploadFileProgressInfo ->
                    uploadedCount == arrayList.size
                }
                .flatMap { _: UploadFileProgressInfo ->
                    imageEffectRepository.handWritingErase(frameImageUrl)
                }
                .flatMap { result: ImageResult ->
                    imageResult = result
                    imageEffectRepository.getHandWritingEraseResult(result.data.taskId, frameImageUrl)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ entity: ResultDataEntity ->
                    if (entity.data.status == 2) {
                        progress = 100
                        callback.onProgress(progress)
                        callback.onTaskProcessSucceed(
                            entity.data.videoUrl
                        )
                    }

                }) { t: Throwable ->
                    callback.onTaskProcessFailure(t.toString())
                }
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    fun getGenderType(mBitmap: Bitmap, callback: RequestCallback) {
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        val newBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val file = BitmapUtil.bitmapToFile(newBitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var imageurl: String? = null
        val imageUriList: ArrayList<String> = ArrayList()
        var progress = 0
        val single = uploadFileRepository.uploadFile(file, FileType.Photo)
        var imageResult: ImageResult? = null
        var isSimilar = false

        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        var imageEntity: PicUploadEntity? = null
        picList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val savedList = picList
        if (savedList != null) {
            for (index in savedList.indices) {
                val picBitmap = BitmapUtil.getBitmap(savedList[index].bitmap)!!
                val score = BitmapUtil.similarity(picBitmap, newBitmap)
                if (score > 0.9) {
                    isSimilar = true
                    imageurl = savedList[index].imageUrl
                    break
                }
            }
        }
        val isUrlExist = if (isSimilar) BitmapUtil.checkIfUrlExists(imageurl!!) else false
        try {
            val mSingle =
                if (isUrlExist) {
                    // On reuse, the saved URL must be in imageUriList before getGenderType builds
                    // its request.
                    imageUriList.add(imageurl!!)
                    Observable.create<UploadFileProgressInfo> {
                        //图片已上传过，直接继续后续流程
                        it.onNext(UploadFileProgressInfo())
                    }
                        .observeOn(Schedulers.io()) }
                else single.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info ->
                            //取值范围是0-50
                            progress = info.progress / 2
                            callback.onProgress(progress)
                            info.url?.let { url ->
                                //存储第一个image
                                imageEntity =
                                    PicUploadEntity(
                                        BitmapUtil.getBytes(newBitmap)!!,
                                        url
                                    )
                                val mList = picList ?: ArrayList()
                                mList.add(imageEntity!!)
                                picList = mList
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, mList)
                                // The url is added only after the entry is persisted. This list is
                                // what getGenderType receives.
                                imageUriList.add(url)
                            }
                        }
                        .takeLast(1)
                        .observeOn(Schedulers.io())
            mSingle
                .flatMap { info: UploadFileProgressInfo ->
                    getGenderTypeRequest(imageUriList, info)
                }.flatMap { result: ImageResult ->

                    imageResult = result
                    getGenderTypeResult(ObjectRef(), result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ entity: ResultDataEntity ->
                    if (entity.data.status == 2) {
                        progress = 100
                        callback.onProgress(progress)
                        callback.onTaskProcessSucceed(
                            entity.data.videoUrl
                        )
                    }

                }) { e: Throwable ->
                    callback.onTaskProcessFailure(e.toString())
                }
        } catch (error: Exception) {
            error.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    private fun getGenderTypeStart(
        it: ObservableEmitter<UploadFileProgressInfo>
    ) {
        it.onNext(UploadFileProgressInfo())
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
    ): ObservableSource<ImageResult> {
        return dewatermarkRepository.genderType(list)
    }

    private fun getGenderTypeResult(
        result: Ref.ObjectRef<ImageResult>,
        it: ImageResult
    ): ObservableSource<ResultDataEntity> {
        result.element = it
        return Observable.interval(0, 2500,TimeUnit.MILLISECONDS)
            .flatMap {
                GetNewUrlRepository.INSTANCE.getResult(result.element.data.taskId)
            }.takeUntil {// 只对特定状态码进行重试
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
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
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
                    // method stores after the upload.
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
        var bitmapSh=EffectSpUtils.getObjectList<PicUploadEntity>(context!!,TEXT_TO_BITMAP_LIST)
        var picUp: PicUploadEntity? = null
        var progress = 5
        lateinit var imageResult: ImageResult
        callback.onProgress(progress)
        // The poll's progress goes on from where the upload left it.
        val pollProgress = IntRef()
        try {
            (if (getResult) {
                // On a cache hit, the cached URL is the only entry in originUrls. On a fresh
                // upload, it is added when progress reaches 100.
                originUrls.add(imageUrl)
                Observable.create<UploadFileProgressInfo> { emitter ->
                    emitter.onNext(UploadFileProgressInfo())
                }
                    .observeOn(Schedulers.io())
            } else {
                progressStream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        uploadInfo.element = it
                        if (it.progress == 100) {
                            imageUrl = it.url
                            // If the upload never emits 100, originUrls stays empty when the OCR
                            // task is created.
                            originUrls.add(imageUrl)
                            picUp= PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUrl)
                            bitmapSh?.add(picUp!!)
                            EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                            byteArrayBitmap.element =
                                EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
                            progress = 35
                            callback.onProgress(progress)
                            pollProgress.element = progress
                        }
                        if (it.state == ProcessState.ERROR) {
                            throw Exception("上传失败")
                        }
                        if(it.code != 10000){
                            throw Exception("上传失败："+it.message)
                        }
                        uploadInfo.element
                    }
                    .takeLast(1)
                    .observeOn(Schedulers.io())
            })
                .flatMap {
                    // OCR needs no mask upload; the task is created directly from originUrls.
                    dewatermarkRepository.imageTxtDiscern(originUrls)
                }
                .flatMap {
                    imageResult = it
                    // poll the recognition result every 2.5 s until it is done
                    Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                        .flatMap {
                            GetNewUrlRepository.INSTANCE.getResult(imageResult.data.taskId)
                        } .takeUntil {
                            // Status or code -1 fails the task; status 2 ends the poll, and every
                            // other status keeps polling.
                            if(it.data.status == -1|| it.code==-1){
                                throw Exception("图文识别处理失败")
                            }
                            it.data.status == 2
                        }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ImageTxtDiscernSuccess(callback, pollProgress), ImageTxtDiscernError(callback))
        } catch (exception: java.lang.Exception) {
            exception.message?.let { callbackExceptionDo(it) }?.let { callback.onTaskProcessFailure(it) }
        }
    }

    fun ageChanging2Video(mBitmap: Bitmap, fileReference: File?, fileMusic: File?, callback: RequestCallback, watermark: String){
        if (!this::uploadFileRepository.isInitialized){
            uploadFileRepository = UploadFileRepository(mStrDeviceId,-mDiff,mStrProductInfo)
        }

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
        // These are set by their own uploads and stay null when that file is not given.
        val background_url = ObjectRef<String?>()
        val music_url = ObjectRef<String?>()
        val progress = IntRef()
        val observer = uploadFileRepository.uploadFile(fileImage,FileType.Photo)
        var imageResult: TaskIdResult? = null
        var uploadInfo: UploadFileProgressInfo? = null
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
        val isUrlExist = if (isOnList) BitmapUtil.checkIfUrlExists(imageUrl) else false
        try {
            (if (isUrlExist) Observable.create<UploadFileProgressInfo>
            { emitter ->
                ageChangingToVideoEmitCachedUpload(emitter)
            }.observeOn(Schedulers.io()) else {
                observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { it1 ->
                    uploadInfo = it1
                    when (if (uploadInfo!!.code == 10000) 200 else uploadInfo!!.code) {
                        -2 ->
                            throw RuntimeException("上传发生错误")

                        400 -> throw RuntimeException(
                            "上传出错，不允许上传该格式文件" + uploadInfo!!.message
                        )

                        200 -> {
                            imageUrl = uploadInfo!!.url
                            // A finished upload (code 10000) sets progress to 8, the end of the
                            // picture's range, then saves the picture for later reuse.
                            progress.element = 8
                            callback.onProgress(progress.element)
                            picList?.add(
                                PicUploadEntity(
                                    BitmapUtil.getBytes(bitmap)!!,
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
                            progress.element = (8 * uploadInfo!!.progress / 100.0).toInt()
                            callback.onProgress(progress.element)
                        }
                    }
                }
                .takeLast(1)
                .observeOn(Schedulers.io())
        })
                .flatMap { info ->
                    // The reference upload starts only after the image stage completes.
                    ageChanging2VideoUploadBackground(fileReference, info)
                }
                .doOnNext { info ->
                    ageChanging2VideoOnBackgroundUploaded(background_url, progress, callback, info)
                }
                .takeLast(1)
                .flatMap { info ->
                    // The music upload runs after the reference upload.
                    ageChanging2VideoUploadMusic(fileMusic, info)
                }
                .doOnNext { info ->
                    ageChanging2VideoOnMusicUploaded(music_url, progress, callback, info)
                }
                .takeLast(1)
                .flatMap { info ->
                    // Every URL is read here, after all three uploads. A file not given sends no URL.
                    ageChanging2VideoRequest(
                        ObjectRef<String?>().apply { element = imageUrl }, background_url, music_url, watermark, info
                    )
                }
                .flatMap { result ->
                    imageResult = result
                    ageChanging2VideoPollResult(ObjectRef(), result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    ageChanging2VideoOnResult(callback, progress, oss)
                },{ e ->
                    e.message?.let { it1 -> callback.onTaskProcessFailure(callbackExceptionDo(it1)) }
                })
        } catch (ex: Exception) {
            if (ex.message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(ex.message!!))
        }
    }

    // 人脸图上传完成：记录地址并保存到本地缓存列表
    private fun ageChanging2VideoOnFaceUploaded(
        faceUrl: ObjectRef<String?>,
        picUp: ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        faceUrl.element = info.url
        picUp.element = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, faceUrl.element)
        // The entry is added only when a cached list exists, but the list is written back either
        // way.
        bitmapSh.element?.add(picUp.element!!)
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        // Progress is reported before the error checks, so the callback sees 30 even when the
        // upload failed.
        progress.element = 30
        callback.onProgress(30)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        Log.e("Amity", "# = " + info.code)
        // 10000 is the only upload code accepted as success. Any other code ends the chain with
        // the server message.
        if (info.code != 10000) {
            throw Exception("上传失败not：" + info.message)
        }
    }

    // 没有背景文件时返回空结果
    private fun ageChanging2VideoUploadBackground(
        file: File?,
        info: UploadFileProgressInfo
    ): ObservableSource<UploadFileProgressInfo> {
        return if (file != null) {
            uploadFileRepository.uploadFile(file, FileType.Photo)
        } else {
            // The placeholder has an empty url and IDLE state, so the matching OnUploaded step
            // records no url and does not throw.
            Observable.just(
                UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, "")
            )
        }
    }

    private fun ageChanging2VideoOnBackgroundUploaded(
        backgroundUrl: ObjectRef<String?>,
        progress: IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        // An empty url leaves the earlier value in place, which stays null if nothing was
        // uploaded.
        if (info.url != "") {
            backgroundUrl.element = info.url
        }
        progress.element = 40
        callback.onProgress(40)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
    }

    // 没有音乐文件时返回空结果
    private fun ageChanging2VideoUploadMusic(
        file: File?,
        info: UploadFileProgressInfo
    ): ObservableSource<UploadFileProgressInfo> {
        return if (file != null) {
            uploadFileRepository.uploadFile(file, FileType.MP3)
        } else {
            Observable.just(
                UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, "")
            )
        }
    }

    private fun ageChanging2VideoOnMusicUploaded(
        musicUrl: ObjectRef<String?>,
        progress: IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        // An empty url leaves the earlier value in place, which stays null if nothing was
        // uploaded.
        if (info.url != "") {
            musicUrl.element = info.url
        }
        progress.element = 50
        callback.onProgress(50)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
    }

    private fun ageChanging2VideoRequest(
        faceUrl: ObjectRef<String?>,
        backgroundUrl: ObjectRef<String?>,
        musicUrl: ObjectRef<String?>,
        watermark: String,
        info: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {
        return dewatermarkRepository.ageChanging(
            faceUrl.element ?: "",
            backgroundUrl.element ?: "",
            musicUrl.element ?: "",
            watermark
        )
    }

    // 每 2.5 秒查询一次合成结果，直到完成
    private fun ageChanging2VideoPollResult(
        imageResult: ObjectRef<TaskIdResult>,
        taskIdResult: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        // The task is stored first so every tick queries the same task_id.
        imageResult.element = taskIdResult
        // The first query runs at once with no delay, then every 2500 ms.
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap { tick -> ageChanging2VideoFetchResult(imageResult, tick) }
            .takeUntil { oss -> ageChanging2VideoIsFinished(oss) }
    }

    private fun ageChanging2VideoFetchResult(
        imageResult: ObjectRef<TaskIdResult>,
        tick: Long
    ): ObservableSource<ResultDataOss> {
        return getResultAtOssRepository.getResult(imageResult.element.task_id)
    }

    // 10000 表示合成完成，100602 表示仍在合成，其他状态码表示合成失败
    private fun ageChanging2VideoIsFinished(oss: ResultDataOss): Boolean {
        if (oss.code != 10000 && oss.code != 100602) {
            throw Exception("合成失败")
        }
        return oss.code == 10000
    }

    private fun ageChanging2VideoOnResult(
        callback: RequestCallback,
        progress: IntRef,
        oss: ResultDataOss?
    ) {
        // Only a result carrying video_url counts as success. Results without it only move the
        // progress bar.
        if (oss?.video_url != null) {
            callback.onProgress(100)
            if (oss != null && oss.video_url != null) {
                callback.onTaskProcessSucceed(oss.video_url)
            }
        } else {
            // Progress grows by 5 for each poll without a video URL and stops at 90. From 50 it
            // takes eight polls to reach 90, and it stays there until a URL arrives and 100 is
            // reported.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    private fun ageChanging2VideoOnError(callback: RequestCallback, e: Throwable?) {
        // A throwable with no message never reaches the callback.
        e?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

    fun genderChanging2Video(
        mBitmap: Bitmap,
        genderType: GenderType,
        callback: RequestCallback,
        watermark: String
    ) {
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        var isSimilar = false

        // Photos are passed through judgeBitmap with 1920. A null result throws here, outside the
        // try, so the exception reaches the caller.
        val newBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!

        // Every photo call writes to the same "temp.jpg", so each call overwrites the previous
        // file.
        val file = BitmapUtil.bitmapToFile(newBitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var imageUri: String? = ""
        var progress = 0
        val single = uploadFileRepository.uploadFile(file, FileType.Photo)

        var imageResult: TaskIdResult? = null

        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        var imageEntity: PicUploadEntity? = null
        picList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val savedList = picList
        if (savedList != null) {
            for (index in savedList.indices) {
                val bitmap = BitmapUtil.getBitmap(savedList[index].bitmap)!!
                val score = BitmapUtil.similarity(bitmap, newBitmap)
                // The first saved entry scoring above 0.9 wins, and its stored URL is reused
                // instead of uploading again.
                if (score > 0.9) {
                    isSimilar = true
                    imageUri = savedList[index].imageUrl
                    break
                }
            }
        }
        // A match is reused only while its URL still exists. Otherwise the photo is uploaded again
        // and a second entry is appended, and the old one stays in the list.
        val isUrlExist =
            if (isSimilar) BitmapUtil.checkIfUrlExists(imageUri!!) else false
        try {
            val mSingle =
                if (isUrlExist) Observable.create<UploadFileProgressInfo> {
                    //图片已上传过，直接继续后续流程
                    it.onNext(UploadFileProgressInfo())
                }.observeOn(Schedulers.io()) else
                    single.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info ->
                            //取值范围是0-50
                            progress = info.progress / 2
                            // Upload progress is halved into the first half of the scale, e.g. 60
                            // becomes 30. Only a successful result reports 100.
                            callback.onProgress(progress)
                            info.url?.let { url ->
                                imageUri = url
                                //存储第一个image
                                imageEntity =
                                    PicUploadEntity(
                                        BitmapUtil.getBytes(newBitmap)!!,
                                        url
                                    )
                                // Each new upload appends a base64 copy of the bitmap, and the
                                // whole list is saved under TEXT_TO_BITMAP_LIST. The list grows
                                // with every upload.
                                val mList = picList ?: ArrayList()
                                mList.add(imageEntity!!)
                                picList = mList
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, mList)
                            }
                        }
                        .takeLast(1)
                        .observeOn(Schedulers.io())
            mSingle
                .flatMap {
                    // imageUri is non-null here only because it was set from a saved entry or from
                    // the upload's url.
                    dewatermarkRepository.genderChanging(imageUri!!, genderType, watermark)
                }
                .flatMap { result: TaskIdResult ->
                    imageResult = result
                    taskIdToResultSingle(ObjectRef(), result)
                }
                .filter { it.video_url != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss: ResultDataOss ->
                    progress = 100
                    callback.onProgress(progress)
                    callback.onTaskProcessSucceed(oss.video_url)
                    // On success the order is progress 100, then the result, then completion.
                }) { e: Throwable ->
                    callback.onTaskProcessFailure(e.toString())
                }
        } catch (error: Exception) {
            // An exception without a message reports nothing to the callback.
            error.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /**
     * Passes a default UploadFileProgressInfo as the first item before any upload data exists.
     */
    private fun emitStartProgress(it: ObservableEmitter<UploadFileProgressInfo>) {
        it.onNext(UploadFileProgressInfo())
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
    ): ObservableSource<TaskIdResult> {
        // url.element is filled by uploadImageFile, so this must run after the upload step.
        return dewatermarkRepository.genderChanging(
            url.element,
            genderType, watermarkUrl
        )
    }

    private fun taskIdToResultSingle(
        result: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        // Stored first so the polling lambda reads task_id from this reference on every call.
        result.element = it
        return Observable.interval(0, 2500,TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult(result.element.task_id)
            }.takeUntil {// 只对特定状态码进行重试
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

    // 视频风格化
    fun cartoonFace2Video(originalVideo: File, callback: RequestCallback,watermark: String){
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var imageUrl = ""
        val progress = IntRef()
        var taskIdResult : Any? = null
        try {
            // Video has no local cache lookup, so every call uploads the file.
            val imageUpLoad = uploadFileRepository.uploadFile(originalVideo, FileType.MP4)
            imageUpLoad
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .lastOrError()
                    .doOnSuccess {
                        progress.element = 2
                        callback.onProgress(progress = progress.element)
                        imageUrl = it.url
                    }
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        // imageUrl was set in doOnSuccess just above, before this flatMap runs.
                        imageEffectRepository.cartoonFaceVideo(imageUrl, watermark)
                    }
                    .flatMap {
                        taskIdResult = it
                        cartoonFace2VideoPollResult(ObjectRef(), it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        cartoonFace2VideoOnResult(callback, progress, it)
                    }) {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message.toString()))
                    }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    /**
     ********************上传********************
     */
    private fun cartoonFace2VideoUpload(
        imageUrl: Ref.ObjectRef<Any>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        //1.先上传图片
        imageUrl.element = info.url
        // Progress 30 is reported before the error checks, so a failed upload still shows 30.
        progress.element = 30
        callback.onProgress(progress.element)

        if (info.state == ProcessState.ERROR) {//上传失败
            throw Exception("上传失败")
        } else if (info.code != 10000) {//上传失败
            throw Exception("上传失败：${info.message}")
        }
    }

    private fun cartoonFace2VideoRequest(
        imageUrl: Ref.ObjectRef<Any>,
        watermark: String,
        it: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {
        // This reads the URL stored during the upload step, so it must run after that step has
        // succeeded.
        return imageEffectRepository.cartoonFaceVideo(imageUrl.element as String, watermark)
    }

    private fun cartoonFace2VideoPollResult(
        taskIdResult: ObjectRef<Any?>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        taskIdResult.element = it
        // Query the task result every 2500 ms
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult((taskIdResult.element as TaskIdResult).task_id)
            }
            .takeUntil { resultDataOss ->
                if (resultDataOss.code != 100602 && resultDataOss.code != 10000) {
                    // Same rule as the other polls: codes other than 100602 and 10000 throw, and
                    // only 10000 yields true.
                    throw Exception("合成失败")
                } else
                    return@takeUntil resultDataOss.code == 10000
            }
    }

    private fun cartoonFace2VideoOnResult(
        callback: RequestCallback,
        progress: IntRef,
        ossResult: ResultDataOss?
    ) {
        if (ossResult?.video_url != null) {
            callback.onProgress(100)
            if (ossResult?.video_url!!.isNotEmpty()) {
                callback.onTaskProcessSucceed(ossResult.video_url!!)
            }
        } else if (progress.element < 90) {
            progress.element += 5
            callback.onProgress(progress.element)
        }
    }

    private fun cartoonFace2VideoOnError(callback: RequestCallback, err: Throwable?) {
        err?.message?.let { callback.onTaskProcessFailure(it) }
    }

    fun text2Voice(
        txtFile: File,
        callback: RequestCallback,
        changeLanguage: String,
        format: Int
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var imageUriList = ""
        var imageResult: TaskIdResult? = null
        val uriRef = Ref.ObjectRef<String>()
        val progressRef = Ref.IntRef()
        try {
            // 上传文本文件
            val imageUploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
            imageUploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lastOrError()
                .doOnSuccess { info ->
                    imageUriList = info.url
                    // 通知进度百分比
                    text2VoiceSaveUpload(uriRef, progressRef, callback, info)
                }
                .toObservable()
                .observeOn(Schedulers.io())
                .flatMap {
                    // Reads the URL stored by doOnSuccess for this upload.
                    text2VoiceRequestEffect(uriRef, changeLanguage, format, it)
                }
                .flatMap {
                    imageResult = it
                    // 上传数据到 oss, 通知轮询结构
                    text2VoicePollResult(Ref.ObjectRef(), it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    text2VoiceOnResult(callback, progressRef, oss)
                }, { e ->
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message.toString()))
                })
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(
                    callbackExceptionDo(
                        it
                    )
                )
            }
        }
    }

    private fun text2VoiceSaveUpload(
        imageUriList: Ref.ObjectRef<String>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo,
    ) {
        // The holder is filled before the checks, so a failed upload still leaves its url
        // here.
        imageUriList.element = info.url;
        progress.element = 30;
        callback.onProgress(30);
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败");
        }
        if (info.code != 10000) {
            throw Exception("上传失败：${info.message}");
        }
    }

    private fun text2VoiceRequestEffect(
        imageUriList: Ref.ObjectRef<String>,
        changeLanguage: String,
        format: Int,
        info: UploadFileProgressInfo,
    ): ObservableSource<TaskIdResult> {
        return dewatermarkRepository.text2Voice(imageUriList.element,
            changeLanguage,
            format.toString());
    }

    private fun text2VoicePollResult(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        result: TaskIdResult,
    ): ObservableSource<ResultDataOss> {
        imageResult.element = result;
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult(imageResult.element.task_id)
            }
            .takeUntil {
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败");
                }
                it.code == 10000;
            }
    }

    private fun text2VoiceOnResult(
        callback: RequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?,
    ) {
        if (oss?.video_url != null) {
            callback.onProgress(100);
            if (oss?.video_url!!.length > 0) {
                callback.onTaskProcessSucceed(oss.video_url);
            }
        } else {
            if (progress.element < 90) {
                progress.element += 5;
                callback.onProgress(progress.element);
            }
        }
    }

    private fun text2VoiceOnError(callback: RequestCallback, e: Throwable?) {
        e?.message?.let {
            callback.onTaskProcessFailure(it);
        }
    }

    /**
     * 文字转语音
     * @param text 需转语音的文本
     * @param speed 语速
     * @param txtFile 输入源-文本文件
     */
    fun text2Voice(
        text: String, speed: Float, txtFile: File, callback: RequestCallback,
        changeLanguage: String = "zh", type: String = "mp3"
    ) {
        if (!::uploadFileRepository.isInitialized) {
            // The repository is created on first use with the negated mDiff and then kept for all
            // later calls.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var picUrl = ""
        val mProgress = Ref.IntRef()
        var voiceUrl: String? = null
        try {
            val uploadFile = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
            uploadFile.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info ->
                    mProgress.element += 20
                    callback.onProgress(mProgress.element)
                    // A null url from the upload throws here. picUrl must be set before the next
                    // step reads it.
                    picUrl = info.url!!
                    info
                }
                .observeOn(Schedulers.io())
                .flatMap { info ->
                    Observable.wrap(text2VoiceWithSpeedRequestEffect(text, speed, Ref.ObjectRef<String>().apply { element = picUrl }, changeLanguage, type, info)).map { it.task_id }
                }.flatMap { requestId ->
                    voiceUrl = requestId
                    text2VoiceWithSpeedPollResult(Ref.ObjectRef(), TaskIdResult(requestId))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    text2VoiceOnResult(callback, mProgress, it)
                }, {
                    var message = it.message
                    if (message != null)
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(
                                message
                            )
                        )
                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    private fun text2VoiceWithSpeedSaveUpload(
        imageUriList: Ref.ObjectRef<String>,
        progress: Ref.IntRef,
        callback: RequestCallback, info: UploadFileProgressInfo,
    ) {
        imageUriList.element = info.url;
        progress.element = 30;
        callback.onProgress(30);
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败");
        }
        if (info.code != 10000) {
            throw Exception("上传失败：${info.message}");
        }
    }

    private fun text2VoiceWithSpeedRequestEffect(
        text: String,
        speed: Float,
        imageUriList: Ref.ObjectRef<String>,
        changeLanguage: String,
        type: String,
        info: UploadFileProgressInfo,
    ): ObservableSource<TaskIdResult> {
        // Pitch and volume are fixed at 1.0 for this request; only speed comes from the
        // caller.
        val pitch = 1.0f;
        val volume = 1.0f;
        return dewatermarkRepository.text2Voice(text,
            pitch,
            volume,
            speed,
            imageUriList.element,
            changeLanguage,
            type);
    }

    private fun text2VoiceWithSpeedPollResult(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        result: TaskIdResult,
    ): ObservableSource<ResultDataOss> {
        imageResult.element = result;
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult(imageResult.element.task_id)
            }
            .takeUntil {
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败");
                }
                it.code == 10000;
            }
    }

    //文字转语音，可另设音调和音量
    fun text2Voice(
        text: String,
        speed: Float,
        pitchRate: Float,
        loudnessRate: Float,
        txtFile: File,
        changeLanguage: String = "zh",
        type: String = "mp3",
        callback: RequestCallback
    ) {
        if (!::uploadFileRepository.isInitialized) {
            // This shares the lazily created repository with the other upload methods.
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var picUrl = ""
        val mProgress = IntRef()
        var voiceUrl: String? = null
        try {
            val uploadFile = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
            uploadFile.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info ->
                    mProgress.element += 20
                    callback.onProgress(mProgress.element)
                    picUrl = info.url!!
                    info
                }
                .observeOn(Schedulers.io())
                .flatMap { info ->
                    requestText2Voice(text, speed, loudnessRate, pitchRate, ObjectRef<String>().apply { element = picUrl }, changeLanguage, type, info).map { it.task_id }
                }.flatMap { requestId ->
                    voiceUrl = requestId
                    onVoiceTaskIdReceived(ObjectRef(), TaskIdResult(requestId))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onVoiceResult(callback, mProgress, it)
                }, {
                    var message = it.message
                    if (message != null)
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(message)
                        )
                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    private fun onVoiceFileUploaded(
        imageUriList: ObjectRef<String>,
        progress: IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        // The URL and progress 30 are set before the checks, so progress is reported even when the
        // upload then throws.
        imageUriList.element = info.url
        progress.element = 30
        callback.onProgress(30)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        if (info.code != 10000) {
            throw Exception("上传失败：${info.message}")
        }
    }

    private fun requestText2Voice(
        text: String,
        speed: Float,
        volume: Float,
        pitch: Float,
        imageUriList: ObjectRef<String>,
        changeLanguage: String,
        type: String,
        it: UploadFileProgressInfo
    ) = dewatermarkRepository.text2Voice(
        text,
        volume,
        pitch,
        speed,
        imageUriList.element,
        changeLanguage,
        type
    )

    private fun onVoiceTaskIdReceived(
        imageResult: ObjectRef<TaskIdResult>,
        result: TaskIdResult
    ): Observable<ResultDataOss> {
        // Stored so each poll reads this task_id. Polling starts at once and repeats every 2500
        // ms.
        imageResult.element = result
        // 每隔2500毫秒从OSS查询一次结果
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap { getResultAtOssRepository.getResult(imageResult.element.task_id) }
            .takeUntil { checkVoiceResult(it) }
    }

    // Result codes: 10000 means finished, 100602 means still processing (keep polling)
    private fun checkVoiceResult(it: ResultDataOss): Boolean {
        // Any other code throws, which ends polling. 100602 returns false so polling continues.
        if (it.code != 10000 && it.code != 100602) {
            throw Exception("合成失败")
        }
        return it.code == 10000
    }

    private fun onVoiceResult(
        callback: RequestCallback,
        progress: IntRef,
        result: ResultDataOss?
    ) {
        if (result?.video_url != null) {
            callback.onProgress(100)
            if (result.video_url!!.isNotEmpty()) {
                callback.onTaskProcessSucceed(result.video_url)
            }
        } else {
            // From the upload's progress it goes up by 5 per poll while below 90 and then stops rising.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    private fun onVoiceError(callback: RequestCallback, e: Throwable?) {
        // A throwable with no message produces no failure callback.
        e?.message?.let { callback.onTaskProcessFailure(it) }
    }

    fun text2Video(
        txtFile: File,
        callback: RequestCallback,
        voiceId: String,
        speed: Int,
        scaling: Int,
        format: Int,
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val imageUriList = ArrayList<String>()
        // 进度条进度
        var progress = 0
        var imageResult: ImageResult? = null
        val progressRef = Ref.IntRef()
        val onResult = Text2VideoResultSuccess(callback, progressRef)
        try {
            // 上传文本文件
            val imageUploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
            imageUploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lastOrError()
                .doOnSuccess { info ->
                    // 通知进度百分比
                    text2VideoSaveUpload(imageUriList, progressRef, callback, info)
                }
                .toObservable()
                .observeOn(Schedulers.io())
                .flatMap {
                    // Index 0 is the URL just added by doOnSuccess; the list is local to this call
                    // and has no other entries.
                    text2VideoRequestEffect(
                        imageUriList,
                        voiceId,
                        speed,
                        scaling,
                        format, it
                    )
                }
                .flatMap {
                    imageResult = it
                    // 上传数据到 oss, 通知轮询结构
                    text2VideoPollResult(Ref.ObjectRef(), it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    onResult.accept(oss)
                }, { e ->
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message.toString()))
                })
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(
                    callbackExceptionDo(
                        it
                    )
                )
            }
        }
    }

    private fun text2VideoSaveUpload(
        imageUriList: ArrayList<String>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo,
    ) {
        // The url is appended and progress set to 30 before the checks, so the list and the
        // progress value change even when this step then throws.
        imageUriList.add(info.url);
        progress.element = 30;
        callback.onProgress(30);
        // The state check comes first, so an ERROR state gives the message without the server
        // text even when the code is also wrong.
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败");
        }
        // Any code other than 10000 fails the upload and includes the server message.
        if (info.code != 10000) {
            throw Exception("上传失败：${info.message}");
        }
    }

    private fun text2VideoRequestEffect(
        imageUriList: ArrayList<String>,
        voiceId: String,
        speed: Int,
        volume: Int,
        pitch: Int, info: UploadFileProgressInfo,
    ): ObservableSource<ImageResult> {
        // The numeric settings are sent as strings.
        return dewatermarkRepository.text2Video(imageUriList,
            voiceId,
            speed.toString(),
            volume.toString(),
            pitch.toString())

    }

    private fun text2VideoPollResult(
        imageResult: Ref.ObjectRef<ImageResult>,
        result: ImageResult,
    ): ObservableSource<ResultDataEntity> {
        imageResult.element = result;
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                GetNewUrlRepository.INSTANCE.getResult(imageResult.element.data.taskId)
            }
            .takeUntil {
                // Status -1 fails, status 2 ends polling, and any other status keeps polling.
                if (it.data.status == -1) {
                    throw Exception("合成失败");
                }
                it.data.status == 2;
            }
    }

    /**
     * 语音转文本
     */
    fun voice2Text(audioFile: File, callback: RequestCallback) {
        //上传Oss
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val imageUriList = Ref.ObjectRef<Any?>()
        // The element later holds the uploaded audio URL and is cast to String in the next stage.
        imageUriList.element = ""
        val progress = IntRef()
        val imageResult = Ref.ObjectRef<Any?>()

        try {
            val uploadObservable = uploadFileRepository.uploadFile(
                audioFile,
                FileType.MP3
            )
            uploadObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info: UploadFileProgressInfo ->
                    progress.element = 8
                    // The URL must be stored before the voice2Text stage runs, because that stage
                    // reads it.
                    imageUriList.element = info.url
                    callback.onProgress(progress.element)
                }
                .takeLast(1)
                .observeOn(Schedulers.io())
                .flatMap { _: UploadFileProgressInfo ->
                    dewatermarkRepository.voice2text(imageUriList.element as String)
                }
                .flatMap { taskIdResult: TaskIdResult ->
                    imageResult.element = taskIdResult
                    voice2TextOnTaskId(ObjectRef(), taskIdResult)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ossUrlTask ->
                    voice2TextOnResult(callback, progress, ossUrlTask)
                }) { e: Throwable ->
                    e.message?.let {
                        callback.onTaskProcessFailure(it)
                    }
                }
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    private fun voice2TextRecognize(
        imageUriList: ObjectRef<String>,
        result: UploadFileProgressInfo
    ) = dewatermarkRepository.voice2text(imageUriList.element)

    private fun voice2TextOnUpload(
        imageUriList: ObjectRef<String>,
        progress: IntRef,
        callback: RequestCallback,
        result: UploadFileProgressInfo
    ) {
        imageUriList.element = result.url
        progress.element = 30
        callback.onProgress(30)
        if (result.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        if (result.code != 10000) throw Exception(
            "上传失败：" + result.message
        )
    }

    private fun voice2TextOnTaskId(
        imageResult: ObjectRef<TaskIdResult>,
        result: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        imageResult.element = result
        // Poll the task result every 2.5 s until it is finished
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult(imageResult.element.task_id)
            }
            .takeUntil { resultDataOss: ResultDataOss ->
                if (resultDataOss.code != 10000 && resultDataOss.code != 100602) {
                    throw Exception("合成失败")
                }
                resultDataOss.code == 10000
            }
    }

    private fun voice2TextOnResult(
        callback: RequestCallback,
        progress: IntRef,
        oss: ResultDataOss?
    ) {
        if (oss?.video_url == null) {
            // Progress climbs by 5 per poll while below 90. After that, no progress is reported
            // until a url arrives.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        } else {
            callback.onProgress(100)
            if (oss.video_url!!.isNotEmpty())
                callback.onTaskProcessSucceed(oss.video_url!!)
        }
    }

    /**
     * 用作音视频分离
     */
    fun spleeter(
        audioFile: File,
        fileType: FileType,
        callback: SpleeterRequestCallback,
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        var imageUriList = ""
        // 进度条进度
        var progress = 10
        var imageResult: TaskIdResult? = null
        try {
            // 上传音视频文件
            val imageUploadObservable = if (fileType == FileType.MP3) {
                // Only FileType.MP3 is uploaded as MP3. Every other type is uploaded as MP4.
                uploadFileRepository.uploadFile(audioFile, FileType.MP3)
            } else {
                uploadFileRepository.uploadFile(audioFile, FileType.MP4)
            }
            // Every item from the upload goes through the code check, so any item whose code is not
            // 10000 ends the task.
            imageUploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lastOrError()
                .doOnSuccess {
                    imageUriList = it.url
                    // 通知进度百分比
                    progress = 30
                    callback.onProgress(progress)
                    if (it.state == ProcessState.ERROR)
                        throw Exception("上传失败")
                    if (it.code != 10000)
                        throw Exception("上传失败：${it.message}")
                }
                .toObservable()
                .observeOn(Schedulers.io())
                .flatMap {
                    // imageUriList was assigned in doOnSuccess, which runs before this step for
                    // the same emission.
                    dewatermarkRepository.spleeter(
                            imageUriList
                    )
                }
                .flatMap {
                    imageResult = it
                    // 上传数据到 oss, 通知轮询结构
                    Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                            .flatMap {
                                getResultAtOssRepository.getResult(imageResult!!.task_id)
                            }
                            .takeUntil(Predicate {
                                // Polling ends on 10000 and goes on on 100602. Any other code throws
                                // at once, so every poll result must carry one of them.
                                when (it.code) {
                                    10000 -> true
                                    100602 -> false
                                    else -> throw Exception("处理失败")
                                }
                            })
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a result with video_url counts as success. Others step progress from 30 to the
                    // 90 cap in twelve steps.
                    if (it?.video_url != null) {
                        callback.onProgress(100)
                        callback.onTaskProcessSucceed(it.video_url, it.cover_url)
                    } else {
                        if (progress < 90) {
                            progress += 5
                            callback.onProgress(progress)
                        }
                    }
                }, {
                    it?.message?.let { it1 ->
                        callback.onTaskProcessFailure(it1)
                    }
                })
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(
                    callbackExceptionDo(
                        it
                    )
                )
            }
        }
    }

    // Polls the task result every 2500 ms until it has succeeded or failed
    private fun spleeterPollResult(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        result: TaskIdResult,
    ): ObservableSource<ResultDataOss> {
        // The interval lambda reads the task id from this holder, so it must be set before
        // polling starts.
        imageResult.element = result;
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult(imageResult.element.task_id)
            }
            .takeUntil {
                // Only code 10000 (done) and 100602 (still running) are expected; any other
                // code throws, which errors the stream and ends the interval, so the failure
                // callback receives this message.
                if (it.code != 10000 && it.code != 100602) {
                    throw Exception("合成失败");
                }
                // Returning true on 10000 still emits that final result downstream before the
                // stream completes.
                it.code == 10000;
            }
    }

    private fun spleeterOnResult(
        callback: SpleeterRequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?,
    ) {
        // A null result takes the progress branch, the same as a missing url.
        if (oss?.video_url != null) {
            callback.onProgress(100);
            // A non-null but empty url still reports 100 but never reports success.
            if (oss?.video_url!!.length > 0) {
                callback.onTaskProcessSucceed(oss.video_url, oss.cover_url);
            }
        } else {
            // Progress creeps up by 5 per poll without a url and stops at 90. For example,
            // from 30 it takes 12 polls (about 30 s) to reach 90, and it stays there until the
            // url arrives.
            if (progress.element < 90) {
                progress.element += 5;
                callback.onProgress(progress.element);
            }
        }
    }

    private fun spleeterOnError(callback: SpleeterRequestCallback, e: Throwable?) {
        // A throwable without a message reports nothing, so the caller never hears of that
        // failure.
        e?.message?.let {
            callback.onTaskProcessFailure(it);
        }
    }

    /**
     * 上传输入文件并生成口型同步结果
     * @param picOrVideoFile 输入图片或视频文件
     * @param fileType 文件类型
     * @param audioFile 输入音频文件
     * @param watermark 水印
     */
    fun wav2lip(
        picOrVideoFile: File, fileType: FileType, audioFile: File, callback: RequestCallback,
        watermark: String
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var picUrl = ""
        var videoUrl = ""
        val mProgress = Ref.IntRef()
        var wave2lipUrl: String? = null
        var cachePicList: ArrayList<PicUploadEntity>? = arrayListOf()
        var imageJob: Job? = null
        // This replaces the empty list made above. The result may be null when nothing has been
        // stored, which is why the later code checks for null.
        cachePicList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST)
        var isSimilar = false
        cachePicList?.let {
            for (i in 0 until it.size) {
                // A cached entry whose bitmap cannot be restored throws here, outside the try.
                val cacheBitmap = BitmapUtil.getBitmap(it[i].bitmap)!!
                // 输入不是可解码的图片（如视频）时不做相似比较
                val fileBitmap = BitmapFactory.decodeFile(picOrVideoFile.absolutePath) ?: break
                // The first cached entry scoring above 0.9 wins, and its stored URL is reused as
                // picUrl. Later entries are not compared.
                if (BitmapUtil.similarity(cacheBitmap, fileBitmap) > 0.9) {
                    picUrl = it[i].imageUrl
                    isSimilar = true
                    break
                }
            }
        }
        //如果有相似的并且，图片存在就不上传了。
        val isFileExists = if (isSimilar) BitmapUtil.checkIfUrlExists(picUrl) else false
        try {
            val uploadFile = uploadFileRepository.uploadFile(picOrVideoFile, fileType)
            val picSource = if (isFileExists) {
                // When the upload is skipped, an empty UploadFileProgressInfo is emitted so the
                // audio step still runs. picUrl was already set from the cache, and nothing reads
                // this info.
                Observable.create<UploadFileProgressInfo> {
                    it.onNext(UploadFileProgressInfo())
                    it.onComplete()
                }.observeOn(Schedulers.io())
            } else {
                uploadFile.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { info ->
                        mProgress.element += 20
                        callback.onProgress(mProgress.element)
                        picUrl = info.url!!
                        // 后台把本次上传的图片加入缓存，供相似图片复用
                        if (imageJob?.isActive != true) {
                            imageJob = GlobalScope.launch {
                                var isNeedInit = false
                                // No stored list exists yet, so this starts a new one.
                                if (cachePicList == null) {
                                    isNeedInit = true
                                    cachePicList = arrayListOf()
                                }
                                if (isNeedInit) {
                                    cachePicList!!.add(
                                        PicUploadEntity(
                                            BitmapUtil.getBytes(BitmapUtil.fileToBitmap(picOrVideoFile.absolutePath) ?: return@launch)!!,
                                            picUrl
                                        )
                                    )
                                } else {
                                    cachePicList!!.add(
                                        PicUploadEntity(
                                            BitmapUtil.getBytes(BitmapUtil.fileToBitmap(picOrVideoFile.absolutePath) ?: return@launch)!!,
                                            picUrl
                                        )
                                    )
                                }
                                // The whole list, including the new entry, is written back under
                                // TEXT_TO_BITMAP_LIST and replaces the stored value.
                                EffectSpUtils.putCommonObj(context!!, cachePicList, TEXT_TO_BITMAP_LIST)
                            }
                        }
                        info
                    }
                    .takeLast(1)
                    .observeOn(Schedulers.io())
            }
            picSource.flatMap { info ->
                uploadFileRepository.uploadFile(audioFile, FileType.AUDIO)
            }.doOnNext { info ->
                mProgress.element += 20
                callback.onProgress(mProgress.element)
                // videoUrl holds the URL of the uploaded audioFile, and it is passed to wav2lip as
                // the second argument after picUrl.
                videoUrl = info.url!!
                info
            }.takeLast(1).flatMap { info ->
                imageEffectRepository.wav2lip(picUrl, videoUrl, watermark)
            }.flatMap { requestId ->
                wave2lipUrl = requestId.task_id
                telecaterWav2lipPollResult(Ref.ObjectRef(), requestId)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    telecaterWav2lipOnResult(callback, mProgress, it)
                }, {
                    var message = it.message
                    if (message != null)
                        callback.onTaskProcessFailure(
                            callbackExceptionDo(
                                message
                            )
                        )
                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

    /**
     * No file is uploaded here, so the upload repository is not needed.
     */
    fun telecaterWav2lip(
        imgContent: String,
        audioUrl: String,
        callback: RequestCallback,
        watermark: String,
    ) {
        // 进度条进度
        val progress = Ref.IntRef()
        // 图生视频
        val mProgressSingle = imageEffectRepository.telecasterWav2lip(imgContent, audioUrl, watermark)
        var taskIdResult: TaskIdResult? = null
        try {
            mProgressSingle.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    taskIdResult = it
                    // 上传数据到 oss, 通知轮询结构
                    telecaterWav2lipPollResult(Ref.ObjectRef(), it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    telecaterWav2lipOnResult(callback, progress, oss)
                }, { e ->
                    callback.onTaskProcessFailure(callbackExceptionDo(e.message.toString()))
                })
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(
                    callbackExceptionDo(
                        it
                    )
                )
            }
        }
    }

    private fun telecaterWav2lipPollResult(
        taskIdResult: Ref.ObjectRef<TaskIdResult>,
        result: TaskIdResult,
    ): ObservableSource<ResultDataOss> {
        taskIdResult.element = result;
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult(taskIdResult.element.task_id)
            }
            .takeUntil {
                if (it.code != 100602 && it.code != 10000) {
                    throw Exception("合成失败");
                }
                it.code == 10000
            }
    }

    private fun telecaterWav2lipOnResult(
        callback: RequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?,
    ) {
        if (oss?.video_url != null) {
            callback.onProgress(100);
            if (oss.video_url.length > 0) {
                callback.onTaskProcessSucceed(oss.video_url);
            }
        } else {
            if (progress.element < 90) {
                progress.element += 5;
                callback.onProgress(progress.element);
            }
        }
    }

    private fun telecaterWav2lipOnError(callback: RequestCallback, e: Throwable?) {
        e?.message?.let {
            callback.onTaskProcessFailure(it);
        }
    }

    /**
     * 文本翻译
     */
    fun transTextOfOner(
        inputContent: String,
        txtFile: File,
        callback: RequestCallback,
        source: String,
        target: String
    ) {
        //上传Oss
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        val taskIdResult = Ref.ObjectRef<Any?>()
        var imageUrl = ""
        val progress = IntRef()

        // Progress is 4 while the file uploads and becomes 8 once the upload info arrives.
        progress.element = 4
        try {
            val uploadObservable = uploadFileRepository.uploadFile(
                txtFile,
                FileType.TXT
            )// 生文是没有图片的，这个txt是数据文件
            uploadObservable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext { info: UploadFileProgressInfo ->
                    progress.element = 8
                    // The upload URL is read by the next stage as the data file location for
                    // textToImageOfimported.
                    imageUrl = info.url
                    callback.onProgress(progress.element)
                }
                .takeLast(1)
                .flatMap { _: UploadFileProgressInfo ->
                    imageEffectRepository.textToImageOfimported(
                        imageUrl,
                        inputContent,
                        source,
                        target
                    )
                }
                .flatMap { result: TaskIdResult ->
                    taskIdResult.element = result
                    // Unlike textToImage, the result code is not checked here. Polling starts
                    // directly.
                    transTextOfOnerOnTaskId(ObjectRef(), result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ossUrlTask ->
                    transTextOfOnerOnResult(callback, progress, ossUrlTask)
                }) { e: Throwable ->
                    e.message?.let {
                        // This handler passes the raw message on, while the outer catch passes it
                        // through callbackExceptionDo.
                        callback.onTaskProcessFailure(it)
                    }
                }
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /**
     * 翻译文字.
     */
    private fun transTextOfOnerTranslate(
        inputContent: String,
        imageUrl: ObjectRef<String>,
        source: String,
        target: String,
        result: UploadFileProgressInfo
    ) = imageEffectRepository.transfor(inputContent, imageUrl.element, source, target)

    private fun transTextOfOnerOnUpload(
        imageUrl: ObjectRef<String>,
        progress: IntRef,
        callback: RequestCallback,
        result: UploadFileProgressInfo
    ) {
        // The url and progress 30 are set before the checks, so they are also set when the upload
        // fails.
        imageUrl.element = result.url
        progress.element = 30
        callback.onProgress(30)
        if (result.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }

        // A non-error state still fails unless code is 10000.
        if (result.code != 10000)
            throw Exception("上传失败：" + result.message)
    }

    private fun transTextOfOnerOnTaskId(
        taskIdResult: ObjectRef<TaskIdResult>,
        result: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        taskIdResult.element = result
        // Poll the task result every 2.5 s until it is finished
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap {
                getResultAtOssRepository.getResult(taskIdResult.element.task_id)
            }
            .takeUntil { resultDataOss: ResultDataOss ->
                if (resultDataOss.code != 10000 && resultDataOss.code != 100602) {
                    throw Exception("合成失败")
                }
                resultDataOss.code == 10000
            }
    }

    private fun transTextOfOnerOnResult(callback: RequestCallback, progress: IntRef, oss: ResultDataOss?) {
        if (oss?.video_url == null) {
            // Progress climbs by 4 below 94, then stays at 99 (90 → 94 → 99).
            if (progress.element < 94) {
                progress.element += 4
            } else {
                progress.element = 99
            }
            callback.onProgress(progress.element)
        } else {
            callback.onProgress(100)
            if (oss.video_url!!.isNotEmpty())
                callback.onTaskProcessSucceed(oss.video_url!!)
        }
    }

    private fun transTextOfOnerOnError(callback: RequestCallback, err: Throwable?) {
        err?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

    /**
     * 百度翻译
     */
    @SuppressLint("CheckResult")
    fun transTextOfBaidu(
        appid: String,
        q: String,
        from: String,
        to: String,
        salt: String,
        sign: String,
        callback: RequestCallback
    ) {
        var progress = 0
        // appid, salt and sign are forwarded unchanged. This method builds no signature itself.
        val baiduTranText = GetBaiduTransRepository.getBaiduTranText(
            appid,
            q,
            from,
            to,
            salt,
            sign
        )
        try {
            baiduTranText.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Progress is reported once as 8 when the translation response arrives, before
                    // the result is delivered.
                    transTextOfBaiduOnResponse(IntRef(), callback, it)
                    progress = 8
                    callback.onProgress(progress)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    transTextOfBaiduOnResult(callback, result)
                }) { e: Throwable ->
                    e.message?.let { it1 ->
                        callback.onTaskProcessFailure(callbackExceptionDo(it1))
                    }
                }
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    private fun transTextOfBaiduOnResponse(
        progress: IntRef,
        callback: RequestCallback,
        info: BaiduTextInfo
    ) {
        // Progress 5 is reported before the error codes are checked, so it appears even when this
        // throws.
        progress.element = 5
        callback.onProgress(5)
        val errorCode = info.error_code
        if (errorCode == "0") {
            throw Exception("翻译异常")
        }
        if (errorCode == "52003") {
            throw Exception("用户未授权")
        }
    }

    private fun transTextOfBaiduOnResult(callback: RequestCallback, info: BaiduTextInfo?) {
        // A null info or a null trans_result gives no callback at all.
        if (info?.trans_result != null) {
            // Only the first translation is used. A null dst gives no callback.
            info.trans_result!![0].dst?.let {
                callback.onTaskProcessSucceed(it)
            }
        }
    }

    private fun transTextOfBaiduOnError(callback: RequestCallback, err: Throwable?) {
        err?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

    fun cloudTempOfHoliday(callback: RequestCloudCallback) {
        GetResRepository.INSTANCE.getHoliDayTemp().subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).retry(3)
            .doOnNext {
                cloudTempOfHolidayOnResult(callback, it)
            }.doOnError {
                cloudTempOfHolidayOnError(callback, it)
            }.subscribe()
    }

    fun cloudTempOfPoem(callback: RequestCloudCallback) {
        GetResRepository.INSTANCE.getPoemTemp().subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).retry(3)
            .doOnNext {
                cloudTempOfPoemOnResult(callback, it)
            }.doOnError {
                cloudPoemFailure(callback, it)
            }.subscribe()
    }

    private fun cloudTempOfHolidayOnResult(callback: RequestCloudCallback, t: CloudInfo) {
        callback.onLoadSucceed(t)
    }

    private fun cloudTempOfHolidayOnError(callback: RequestCloudCallback, err: Throwable) {
        // The error detail is discarded. The callback always gets the fixed text "fail".
        callback.onLoadFailure("fail")
    }

    private fun cloudTempOfPoemOnResult(callback: RequestCloudCallback, t: CloudInfo) {
        callback.onLoadSucceed(t)
    }

    @JvmStatic
    private fun cloudPoemFailure(callback: RequestCloudCallback, exception: Throwable) {
        // The exception is ignored; the caller always gets the same "fail" text.
        callback.onLoadFailure("fail")
    }

    fun aiDrawCategory(gender: Int, callback: RequestAiDrawCategoryCallback) {
        imageEffectRepository.aiDrawCategory(gender)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                aiDrawCategoryOnSuccess(callback, it)
            },{
                // Failures without a message are dropped without calling the callback.
                if (it.message != null)
                    aiDrawCategoryOnError(callback, it)
            })
    }

    fun aiDrawTemplate(gender: Int, categoryId: Int, callback: RequestAiDrawTemplateCallback) {
        imageEffectRepository.aiDrawTemplate(gender, categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                aiDrawTemplateOnSuccess(callback, it)
            },{
                // Failures without a message are dropped, as in aiDrawCategory.
                if (it.message != null)
                    aiDrawTemplateOnError(callback, it)
            })
    }

    fun aiDrawResult(url: String, callback: RequestAiDrawResultCallback) {
        imageEffectRepository.aiDrawResult(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                aiDrawResultOnSuccess(callback, it)
            },{
                if (it.message != null)
                    // Failures without a message are dropped, as in aiDrawCategory.
                    aiDrawResultOnError(callback, it)
            })
    }

    private fun aiDrawCategoryOnSuccess(callback: RequestAiDrawCategoryCallback, category: ResultAiDrawCategory) {
        callback.onRequestSucceed(category)
    }

    private fun aiDrawCategoryOnError(callback: RequestAiDrawCategoryCallback, e: Throwable) {
        // The error is discarded and the caller always gets the fixed text "failure".
        callback.onRequestFailure("failure")
    }

    private fun aiDrawTemplateOnSuccess(callback: RequestAiDrawTemplateCallback, template: ResultAiDrawTemplate) {
        callback.onRequestSucceed(template)
    }

    private fun aiDrawTemplateOnError(callback: RequestAiDrawTemplateCallback, e: Throwable) {
        callback.onRequestFailure("failure")
    }

    private fun aiDrawResultOnSuccess(callback: RequestAiDrawResultCallback, apply: ResultAiDrawApply) {
        callback.onRequestSucceed(apply.data)
    }

    private fun aiDrawResultOnError(callback: RequestAiDrawResultCallback, e: Throwable) {
        // The throwable's message is passed on, with "failure" used only when it has none.
        callback.onRequestFailure(e.message ?: "failure")
    }

    fun UpLoadMaskImg(imgFile: File, callback: DewaterMarkRequestCallback, requestTaskId: String = ""): String {

        var taskId = requestTaskId
        // An empty id gets a fresh UUID. The id is returned so callers can match callbacks to this
        // upload.
        if (TextUtils.isEmpty(taskId))
        {
            taskId = UUID.randomUUID().toString()
        }

        try {
            deWaterRequestProcess.sendUpLoadImgRequest(imgFile, callback,false, taskId)
        }catch (e: FileNotFoundException){
            // -1002 means the file was not found and -1000 means any other failure. false marks a
            // mask upload, true an origin upload.
            callback.onUpLoadFileFailure(false,-1002,e.message.toString())
        }catch (e: Exception){
            callback.onUpLoadFileFailure(false,-1000,e.message.toString())
        }

        return taskId
    }

    fun UpLoadOriginImg(imgFile: File, callback: DewaterMarkRequestCallback):String{

        val taskId = UUID.randomUUID().toString()
        try {
            deWaterRequestProcess.sendUpLoadImgRequest(imgFile, callback,true, taskId)
        }catch (e: FileNotFoundException){
            callback.onUpLoadFileFailure(true,-1002,e.message.toString())
        }catch (e: Exception){
            callback.onUpLoadFileFailure(true,-1000,e.message.toString())
        }
        return taskId
    }

    /**
     * 取消去水印
     */
    fun cancelDewaterMark(requestTaskId: String) {
        // Removes the id from deWaterRequestProcess, which stops its uploads: they report nothing
        // more.
        deWaterRequestProcess.removeFinishedReqTaskId(requestTaskId)
    }

}
