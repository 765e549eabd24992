package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.RequestCloudCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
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
import android.graphics.BitmapFactory
import android.util.Log
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.bean.BaiduTextInfo
import com.module.imageeffect.repository.GetBaiduTransRepository
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.service.GenderType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import io.reactivex.ObservableEmitter as llsDntcnTMIleWGeVXz_2
import io.reactivex.ObservableSource as CFqDulViQstwPbyCSWq_2
import kotlin.jvm.internal.Ref.IntRef as VuDWRGqUqFhAxqbocWa_2
import kotlin.jvm.internal.Ref.ObjectRef as yAKaGgdCwpNZEATRP_2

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
        // These are set only by status 200 of their own uploads. Until then they stay empty.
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
        val isUrlExist = if (isOnList) BitmapUtil.checkIfUrlExists(imageUrl) else false
        try {
            (if (isUrlExist) Observable.create<UploadFileProgressInfo>
            { emitter ->
                ageChangingToVideoLambda110(emitter)
            }.observeOn(Schedulers.io()) else {
                observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { it1 ->
                    it = it1
                    when (if (it!!.code == 10000) 200 else it!!.code) {
                        -2 ->
                            throw RuntimeException("上传发生错误")

                        400 -> throw RuntimeException(
                            "上传出错，不允许上传该格式文件" + it!!.message
                        )

                        200 -> {
                            imageUrl = it!!.url
                            // Status 200 sets progress to the end of the image range, 8, then
                            // saves the picture for later reuse.
                            progress = 8
                            callback.onProgress(progress)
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
                            progress = (8 * it!!.progress / 100.0).toInt()
                            callback.onProgress(progress)
                        }
                    }
                }
                .observeOn(Schedulers.io())
        })
                .flatMap {
                    // The reference upload starts only after the image stage completes.
                    // fileReference must be non-null here.
                    uploadFileRepository.uploadFile(fileReference!!,FileType.Mov)
                }
                .doOnNext { info ->
                    when (if (info.code == 10000) 200 else info.code){
                        -2 -> throw RuntimeException("上传发生错误")
                        400 -> throw RuntimeException("上传出错，不允许上传该格式文件"+info.message)
                        200 -> {
                            background_url = info.url
                        }
                        else -> {
                            // 处理上传进度变更
                            progress = (8 + 8 * info.progress / 100.0).toInt()
                            callback.onProgress(progress)
                        }
                    }
                }
                .flatMap {
                    // The music upload runs after the reference upload. fileMusic must be non-null
                    // here.
                    uploadFileRepository.uploadFile(fileMusic!!,FileType.Music)
                }
                .doOnNext { info ->
                    when (if (info.code == 10000) 200 else info.code){
                        -2 -> throw RuntimeException("上传发生错误")
                        400 -> throw RuntimeException("上传出错，不允许上传该格式文件"+info.message)
                        200 -> {
                            music_url = info.url
                        }
                        else -> {
                            // 处理上传进度变更
                            progress = (8 + 8 + 8 * info.progress / 100.0).toInt()
                            callback.onProgress(progress)
                        }
                    }
                }
                .flatMap {
                    // Every URL is read here, after all three uploads have set them.
                    dewatermarkRepository.ageChanging(
                        imageUrl,background_url,music_url, watermark
                    )
                }
                .flatMap { result ->
                    imageResult = result
                    ageChanging2VideoPollResult(ObjectRef(), result)
                }
                .filter { it.video_url != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    progress = 50
                    callback.onProgress(progress)
                    callback.onTaskProcessSucceed(oss.video_url)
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
        faceUrl: yAKaGgdCwpNZEATRP_2<String?>,
        picUp: yAKaGgdCwpNZEATRP_2<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: yAKaGgdCwpNZEATRP_2<ArrayList<PicUploadEntity>?>,
        progress: VuDWRGqUqFhAxqbocWa_2,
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
    ): CFqDulViQstwPbyCSWq_2<UploadFileProgressInfo> {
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
        backgroundUrl: yAKaGgdCwpNZEATRP_2<String?>,
        progress: VuDWRGqUqFhAxqbocWa_2,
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
    ): CFqDulViQstwPbyCSWq_2<UploadFileProgressInfo> {
        return if (file != null) {
            uploadFileRepository.uploadFile(file, FileType.MP3)
        } else {
            Observable.just(
                UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, "")
            )
        }
    }

    private fun ageChanging2VideoOnMusicUploaded(
        musicUrl: yAKaGgdCwpNZEATRP_2<String?>,
        progress: VuDWRGqUqFhAxqbocWa_2,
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
        faceUrl: yAKaGgdCwpNZEATRP_2<String?>,
        backgroundUrl: yAKaGgdCwpNZEATRP_2<String?>,
        musicUrl: yAKaGgdCwpNZEATRP_2<String?>,
        watermark: String,
        info: UploadFileProgressInfo
    ): CFqDulViQstwPbyCSWq_2<TaskIdResult> {
        return dewatermarkRepository.ageChanging(
            faceUrl.element ?: "",
            backgroundUrl.element ?: "",
            musicUrl.element ?: "",
            watermark
        )
    }

    // 每 2.5 秒查询一次合成结果，直到完成
    private fun ageChanging2VideoPollResult(
        imageResult: yAKaGgdCwpNZEATRP_2<TaskIdResult>,
        taskIdResult: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        // The task is stored first so every tick queries the same task_id.
        imageResult.element = taskIdResult
        // The first query runs at once with no delay, then every 2500 ms.
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap { tick -> ageChanging2VideoFetchResult(imageResult, tick) }
            .takeUntil { oss -> ageChanging2VideoIsFinished(oss) }
    }

    private fun ageChanging2VideoFetchResult(
        imageResult: yAKaGgdCwpNZEATRP_2<TaskIdResult>,
        tick: Long
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        return getResultAtOssRepository.getResult(imageResult.element.task_id)
    }

    // 100603 表示合成失败，10000 表示合成完成
    private fun ageChanging2VideoIsFinished(oss: ResultDataOss): Boolean {
        if (oss.code != 10000 && oss.code != 100602) {
            throw Exception("合成失败")
        }
        return oss.code == 10000
    }

    private fun ageChanging2VideoOnResult(
        callback: RequestCallback,
        progress: VuDWRGqUqFhAxqbocWa_2,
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
    private fun emitStartProgress(it: llsDntcnTMIleWGeVXz_2<UploadFileProgressInfo>) {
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
    ): CFqDulViQstwPbyCSWq_2<TaskIdResult> {
        // url.element is filled by uploadImageFile, so this must run after the upload step.
        return dewatermarkRepository.genderChanging(
            url.element,
            genderType, watermarkUrl
        )
    }

    private fun taskIdToResultSingle(
        result: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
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
        var progress = 0
        // Video has no local cache lookup, so every call uploads the file.
        val imageUpLoad = uploadFileRepository.uploadFile(originalVideo, FileType.MP4)
        var taskIdResult : Any? = null
        try {
            imageUpLoad
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .lastOrError()
                    .doOnSuccess {
                        progress = 2
                        callback.onProgress(progress = progress)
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
                        cartoonFace2VideoLambda363(ObjectRef(), it)
                    }
                    .filter { it.video_url != null }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        progress = 4
                        callback.onProgress(progress = progress)
                        callback.onTaskProcessSucceed(it.video_url)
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
    ): CFqDulViQstwPbyCSWq_2<TaskIdResult> {
        // This reads the URL stored during the upload step, so it must run after that step has
        // succeeded.
        return imageEffectRepository.cartoonFaceVideo(imageUrl.element as String, watermark)
    }

    private fun cartoonFace2VideoLambda363(
        taskIdResult: ObjectRef<Any?>,
        it: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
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

    private fun cartoonFace2VideoLambda364(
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

    private fun cartoonFace2VideoLambda366(callback: RequestCallback, err: Throwable?) {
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
        // 进度条进度
        var progress = 0
        // 上传文本文件
        val imageUploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var imageResult: TaskIdResult? = null
        val uriRef = Ref.ObjectRef<String>()
        val progressRef = Ref.IntRef()
        try {
            imageUploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lastOrError()
                .doOnSuccess { info ->
                    imageUriList = info.url
                    // 通知进度百分比
                    text2VoiceLambda51(uriRef, progressRef, callback, info)
                }
                .toObservable()
                .observeOn(Schedulers.io())
                .flatMap {
                    // Reads the URL stored by doOnSuccess for this upload.
                    text2VoiceLambda52(uriRef, changeLanguage, format, it)
                }
                .flatMap {
                    imageResult = it
                    // 上传数据到 oss, 通知轮询结构
                    text2VoiceLambda55(Ref.ObjectRef(), it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    callback.onProgress(progressRef.element)
                    if (oss.video_url != null && progress != 100) {
                        progress = 100
                        callback.onTaskProcessSucceed(oss.video_url)
                    }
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

    private fun text2VoiceLambda51(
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

    private fun text2VoiceLambda52(
        imageUriList: Ref.ObjectRef<String>,
        changeLanguage: String,
        speed: Int,
        info: UploadFileProgressInfo,
    ): ObservableSource<TaskIdResult> {
        return dewatermarkRepository.text2Voice(imageUriList.element,
            changeLanguage,
            speed.toString());
    }

    private fun text2VoiceLambda55(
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

    private fun text2VoiceLambda56(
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

    private fun text2VoiceLambda58(callback: RequestCallback, e: Throwable?) {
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
        var mProgress = 0
        val uploadFile = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var voiceUrl: String? = null
        try {
            uploadFile.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info ->
                    mProgress += 20
                    callback.onProgress(mProgress)
                    // A null url from the upload throws here. picUrl must be set before the next
                    // step reads it.
                    picUrl = info.url!!
                    info
                }
                .observeOn(Schedulers.io())
                .flatMap { info ->
                    Observable.wrap(text2VoiceLambda61(text, speed, Ref.ObjectRef<String>().apply { element = picUrl }, changeLanguage, type, info)).map { it.task_id }
                }.flatMap { requestId ->
                    voiceUrl = requestId
                    text2VoiceLambda64(Ref.ObjectRef(), TaskIdResult(requestId))
                }
                .filter { it.video_url != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mProgress += 20
                    callback.onProgress(mProgress)
                    // The result is passed through as is, not converted to a Bitmap as in the
                    // image methods.
                    callback.onTaskProcessSucceed(it.video_url)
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

    private fun text2VoiceLambda60(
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

    private fun text2VoiceLambda61(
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

    private fun text2VoiceLambda64(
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
        var mProgress = 0
        val uploadFile = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var voiceUrl: String? = null
        try {
            uploadFile.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info ->
                    mProgress += 20
                    callback.onProgress(mProgress)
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
                .filter { it.video_url != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mProgress += 20
                    callback.onProgress(mProgress)
                    callback.onTaskProcessSucceed(it.video_url)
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
            // Starting from 30 after upload, progress goes 35, 40, …, 90 and then stops rising.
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
        // 上传文本文件
        val imageUploadObservable = uploadFileRepository.uploadFile(txtFile, FileType.TXT)
        var imageResult: ImageResult? = null
        val progressRef = Ref.IntRef()
        val onResult = Text2VideoResultSuccess(callback, progressRef)
        try {
            imageUploadObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lastOrError()
                .doOnSuccess { info ->
                    // 通知进度百分比
                    text2VideoLambda78(imageUriList, progressRef, callback, info)
                }
                .toObservable()
                .observeOn(Schedulers.io())
                .flatMap {
                    // Index 0 is the URL just added by doOnSuccess; the list is local to this call
                    // and has no other entries.
                    text2VideoLambda79(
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
                    text2VideoLambda82(Ref.ObjectRef(), it)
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

    private fun text2VideoLambda78(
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

    private fun text2VideoLambda79(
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

    private fun text2VideoLambda82(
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
        var progress = 0
        val vw = uploadFileRepository.uploadFile(
            audioFile,
            FileType.MP3
        )
        val imageResult = Ref.ObjectRef<Any?>()

        try {
            vw.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info: UploadFileProgressInfo ->
                    progress = 8
                    // The URL must be stored before the voice2Text stage runs, because that stage
                    // reads it.
                    imageUriList.element = info.url
                    callback.onProgress(progress)
                }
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
                    if (ossUrlTask != null) {
                        // A result with video_url ends the task with that url. Other results
                        // report the local progress value.
                        if (ossUrlTask.video_url == null) {
                            callback.onProgress(progress)
                        } else {
                            //重要标志，这里一定要是写在这个位置
                            callback.onTaskProcessSucceed(ossUrlTask.video_url)
                        }
                    }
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
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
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
            // Progress climbs by 5 from 30 until it reaches 90 (85 → 90). After that, no progress
            // is reported until a url arrives.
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
        // 上传音视频文件
        val imageUploadObservable = if (fileType == FileType.MP3) {
            // Only FileType.MP3 is uploaded as MP3. Every other type is uploaded as MP4.
            uploadFileRepository.uploadFile(audioFile, FileType.MP3)
        } else {
            uploadFileRepository.uploadFile(audioFile, FileType.MP4)
        }
        var imageResult: TaskIdResult? = null
        try {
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
    private fun spleeterLambda37(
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

    private fun spleeterLambda38(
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

    private fun spleeterLambda40(callback: SpleeterRequestCallback, e: Throwable?) {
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
        var mProgress = 0
        val uploadFile = uploadFileRepository.uploadFile(picOrVideoFile, fileType)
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
            val picSource = if (isFileExists) {
                // When the upload is skipped, an empty UploadFileProgressInfo is emitted so the
                // audio step still runs. picUrl was already set from the cache, and nothing reads
                // this info.
                Observable.create<UploadFileProgressInfo> {
                    it.onNext(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            } else {
                uploadFile.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { info ->
                        mProgress += 20
                        callback.onProgress(mProgress)
                        picUrl = info.url!!
                        // 后台把本次上传的图片加入缓存，供相似图片复用
                        if (imageJob?.isActive != true) {
                            imageJob = GlobalScope.launch {
                                var isNeedInit = false
                                // No stored list exists yet, so this starts a new one whose first
                                // entry gets id 1.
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
                                    // The id is the list size plus one, computed before the add.
                                    // With 3 cached entries the new one gets id 4.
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
                    .observeOn(Schedulers.io())
            }
            picSource.flatMap { info ->
                uploadFileRepository.uploadFile(audioFile, FileType.AUDIO)
            }.doOnNext { info ->
                mProgress += 20
                callback.onProgress(mProgress)
                // videoUrl holds the URL of the uploaded audioFile, and it is passed to wav2lip as
                // the second argument after picUrl.
                videoUrl = info.url!!
                info
            }.flatMap { info ->
                imageEffectRepository.wav2lip(picUrl, videoUrl, watermark)
            }.flatMap { requestId ->
                wave2lipUrl = requestId.task_id
                telecaterWav2lipLambda28(Ref.ObjectRef(), requestId)
            }
                .filter { it.video_url != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On the upload path progress goes 20, 40, 60. On the cached path the picture
                    // step adds nothing, so it goes 20, 40.
                    mProgress += 20
                    callback.onProgress(mProgress)
                    callback.onTaskProcessSucceed(it.video_url)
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
     * No file is uploaded here, so the upload repository is not needed and progress stays 0 when
     * the result is reported.
     */
    fun telecaterWav2lip(
        imgContent: String,
        audioUrl: String,
        callback: RequestCallback,
        watermark: String,
    ) {
        // 进度条进度
        var progress = 0
        // 图生视频
        val mProgressSingle = imageEffectRepository.telecasterWav2lip(imgContent, audioUrl, watermark)
        var taskIdResult: TaskIdResult? = null
        try {
            mProgressSingle.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    taskIdResult = it
                    // 上传数据到 oss, 通知轮询结构
                    telecaterWav2lipLambda28(Ref.ObjectRef(), it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    callback.onProgress(progress)
                    if (oss.video_url != null && progress != 100) {
                        progress = 100
                        callback.onTaskProcessSucceed(oss.video_url)
                    }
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

    private fun telecaterWav2lipLambda28(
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

    private fun telecaterWav2lipLambda29(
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

    private fun telecaterWav2lipLambda31(callback: RequestCallback, e: Throwable?) {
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
        var progress = 0
        val vw = uploadFileRepository.uploadFile(
            txtFile,
            FileType.TXT
        )// 生文是没有图片的，这个txt是数据文件

        // Progress is 4 while the file uploads and becomes 8 once the upload info arrives.
        progress = 4
        try {
            vw.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext { info: UploadFileProgressInfo ->
                    progress = 8
                    // The upload URL is read by the next stage as the data file location for
                    // textToImageOfimported.
                    imageUrl = info.url
                    callback.onProgress(progress)
                }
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
                    if (ossUrlTask != null) {
                        if (ossUrlTask.video_url == null) {
                            callback.onProgress(progress)
                        } else {
                            //重要标志，这里一定要是写在这个位置
                            callback.onTaskProcessSucceed(ossUrlTask.video_url)
                        }
                    }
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
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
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


}
