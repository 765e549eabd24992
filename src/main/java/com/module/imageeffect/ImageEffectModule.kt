package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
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
import com.module.imageeffect.service.AlgoType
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
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef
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

    private fun porTraitStlTraLambda427(it: ObservableEmitter<UploadFileProgressInfo>) {
        // Emits one empty info object so that the following steps run once.
        it.onNext(UploadFileProgressInfo())
    }

    private fun porTraitStlTraLambda429(
        porTraitstType: PorTraitstType,
        style_id: String,
        imageUrl: Ref.ObjectRef<Any>,
        watermark: String,
        it: UploadFileProgressInfo
    ) = imageEffectRepository.portraitStyleTran(porTraitstType, style_id, imageUrl.element as String, watermark)

    // 保存上传后的图片地址，并把图片数据缓存到本地列表
    private fun porTraitStlTraLambda428(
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

    private fun porTraitStlTraLambda432(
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

    private fun porTraitStlTraLambda433(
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
    private fun porTraitStlTraLambda435(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { it1 ->
            callback.onTaskProcessFailure(it1)
        }
    }

    private fun ageChangeLambda302(callback: RequestCallback, it: ResultDataWithPictureEffects?) {
        if (it?.image_url != null) {
            callback.onProgress(100)
            it.image_url?.let { url -> callback.onTaskProcessSucceed(url) }

        } else {
            // A null result or a null message ends without any callback.
            it?.message?.let { message -> callback.onTaskProcessFailure(message) }
        }
    }

    private fun ageChangeLambda304(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { it1 ->
            callback.onTaskProcessFailure(it1)
        }
    }

    /**
     * 图片年龄变换
     */
    private fun ageChanging2ImageLambda100(
        imageUrl: Ref.ObjectRef<Any>,
        i: Int,
        aimodel: String,
        watermark: String,
        it: UploadFileProgressInfo
    ) = dewatermarkRepository.ageChangingToPic(imageUrl.element as String, i, aimodel, watermark)


    /**
     * 图片年龄变换
     */
    private fun ageChanging2ImageLambda103(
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
    private fun ageChanging2ImageLambda104(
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

    private fun ageChanging2ImageLambda106(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { it1 ->
            callback.onTaskProcessFailure(it1)
        }
    }

    private fun ageChanging2ImageLambda98(it: ObservableEmitter<UploadFileProgressInfo>) {
        it.onNext(UploadFileProgressInfo())
    }

    private fun ageChanging2ImageLambda99(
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
    private fun ageChangingToVideoLambda110(it: ObservableEmitter<UploadFileProgressInfo>) {
        it.onNext(UploadFileProgressInfo())
    }

    // ---- M2 photo effects (issue 5) ----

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
                cartoonFaceImageModelScapeLambda264(type, watermark, it)
            }.flatMap {
                time = System.currentTimeMillis() - mDiff
                imageResult = it
                cartoonFaceImageModelScapeLambda267(LongRef(), ObjectRef(), it)
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                cartoonFaceImageModelScapeLambda268(callback, progress, it)
            }) {
                callback.onTaskProcessFailure(callbackExceptionDo(it.message.toString()))
            }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    private fun cartoonFaceImageModelScapeLambda262(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        emitter.onNext(UploadFileProgressInfo())
    }

    private fun cartoonFaceImageModelScapeLambda263(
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

    private fun cartoonFaceImageModelScapeLambda264(
        type: AlgoType,
        watermark: String,
        it: UploadFileProgressInfo
    ): ObservableSource<TaskIdResult> {

        return dewatermarkRepository.cartoonModelScape(it.url,type.description,watermark)
    }

    private fun cartoonFaceImageModelScapeLambda267(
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

    private fun cartoonFaceImageModelScapeLambda268(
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

    private fun cartoonFaceImageModelScapeLambda270(
        callback: RequestCallback,
        it: Throwable?
    ) {
        // Errors with no message are dropped, so onTaskProcessFailure is never called for them.
        it?.message?.let { callback.onTaskProcessFailure(it) }
    }


    // ---- M3 photo effects, second family (issue 6) ----


    // ---- M4 direct-result effects, M6 command tasks (issue 7) ----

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


    // ---- M5 video, audio and text (issue 8) ----


    // ---- M7 catalogs, M8 watermark-removal uploads (issue 9) ----

    fun cloudTempOfHoliday(callback: RequestCloudCallback) {
        GetResRepository.INSTANCE.getHoliDayTemp().subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).retry(3)
            .doOnNext {
                cloudTempOfHolidayLambda533(callback, it)
            }.doOnError {
                cloudTempOfHolidayLambda534(callback, it)
            }.subscribe()
    }

    fun cloudTempOfPoem(callback: RequestCloudCallback) {
        GetResRepository.INSTANCE.getPoemTemp().subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).retry(3)
            .doOnNext {
                cloudTempOfPoemLambda535(callback, it)
            }.doOnError {
                cloudPoemFailure(callback, it)
            }.subscribe()
    }

    private fun cloudTempOfHolidayLambda533(callback: RequestCloudCallback, t: CloudInfo) {
        callback.onLoadSucceed(t)
    }

    private fun cloudTempOfHolidayLambda534(callback: RequestCloudCallback, err: Throwable) {
        // The error detail is discarded. The callback always gets the fixed text "fail".
        callback.onLoadFailure("fail")
    }

    private fun cloudTempOfPoemLambda535(callback: RequestCloudCallback, t: CloudInfo) {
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
