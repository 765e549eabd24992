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
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.ResultDataWithPictureEffects2
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.util.RandomUntil
import io.reactivex.functions.Consumer
import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.IOException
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
                        callback.onTaskProcessFailure(callbackExceptionDo(taskIdResult.message))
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
                        callback.onTaskProcessFailure(callbackExceptionDo(taskIdResult.message))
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
        var inNum = 0
        val frameImageUrl = ArrayList<String>()
        var imageResult: ImageResult? = null
        // concat subscribes to the uploads one at a time in list order, so frameImageUrl keeps the
        // order of arrayList.
        Observable.concat(arrayList.map { uploadFileRepository.uploadFile(it, FileType.IMAGE) })
            .doOnNext { img ->
                inNum++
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
            .doOnError { inNum++ }
            // wait until every file has been uploaded
            .filter { inNum == arrayList.size }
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
        var inNum = 0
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
                        inNum += 1
                        // inNum counts finished uploads. An error resets it to 0, and the filter
                        // below then holds the chain back.
                        frameImageUrl.add(url)
                    }
                    //取值范围是0-50
                    progress = info.progress / 2
                    callback.onProgress(progress)
                }
                .doOnError { _: Throwable ->
                    inNum = 0
                }
                .observeOn(Schedulers.io())
                //所有文件上传完成后才继续
                .filter { _: UploadFileProgressInfo ->
                    inNum == arrayList.size
                }
                .flatMap { _: UploadFileProgressInfo ->
                    imageEffectRepository.handWritingErase(frameImageUrl)
                }
                .flatMap { result: ImageResult ->
                    imageResult = result
                    // The result query is given the same frame URLs that were sent with the
                    // request.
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
