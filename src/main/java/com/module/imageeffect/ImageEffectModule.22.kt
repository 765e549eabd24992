/*
 * Runs image-effect jobs on a remote service as a singleton and reports them through a
 * RequestCallback. Each public method follows one path: an RxJava chain sends a request through
 * imageEffectRepository on an io thread. It then flatMaps the returned task id into
 * deWaterRequestProcess.getFileSaveTempResult and switches to the main thread, where INITIALIZING
 * and READY results become progress and success calls. aiPaintingForParm adds a first stage that
 * reuses an image URL when a cached bitmap looks similar, or else uploads the image and records it
 * in shared preferences. The lateinit fields and context are shared state that must be set before
 * these methods run.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

import io.reactivex.schedulers.Schedulers

object ImageEffectModule {

    /**
     * Device id and product info are read only when the upload repository is first built, so later
     * changes do not reach an existing repository.
     */
    private var mStrDeviceId: String = ""
    private var mStrProductInfo: String = ""

    /**
     * Must be non-null when aiPaintingForParm gets a bitmap, because it reads and writes the
     * cached upload list through it.
     */
    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    /**
     * Directory that receives the input bitmap as temp.jpg before upload; the same file name is
     * passed on every call.
     */
    private lateinit var filePath: String


    /**
     * Must be initialized before any request method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository

    private lateinit var deWaterRequestProcess: DewaterRequestProcess

    /**
     * Shared-preferences key for the list of uploaded bitmaps and their image URLs.
     */
    private val TEXT_TO_BITMAP_LIST: String = "TEXT_TO_BITMAP_LIST"

    private lateinit var uploadFileRepository: UploadFileRepository

    /**
     * Passed negated to UploadFileRepository when that repository is lazily created.
     */
    private var mDiff = 0L


    /**
     * With a bitmap, first resolves an image URL by reuse or upload; without one, the painting
     * request goes out with an empty imageUrl.
     */
    fun aiPaintingForParm(bitmap: Bitmap?, param_extra: String, i: Int, watermark: String, callback: RequestCallback) {
        var imageUrl: String? = ""
        var progress = 0
        var taskIdResult: TaskIdResult? = null
        var tagTaskID = ""
        var isCancel = false
        var picUploadEntityList:ArrayList<PicUploadEntity>? = null
        var uploadInfo: UploadFileProgressInfo? = null
        var bitmap_ref: Bitmap? = null
        var uploadObservable: Observable<UploadFileProgressInfo>? = null

        // Becomes true only when a cached entry matches and its URL still exists, which skips the
        // upload.
        var mBool_state = false
        if (bitmap != null){
            // 过滤 超过尺寸的图片
            bitmap_ref = BitmapUtil.judgeBitmap(bitmap, 1024)
            // If the bitmap cannot be written, the failure is reported and no request is made.
            val path_temp: File? = BitmapUtil.bitmapToFile(bitmap_ref!!, filePath, "temp.jpg")
            if (path_temp == null){
                callback.onTaskProcessFailure("传入图片错误")
                return
            }
            // Created once and reused, so device id, product info and mDiff come from the first
            // call that passes a bitmap.
            if (!::uploadFileRepository.isInitialized) {
                uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
            }
            // Only builds the upload stream; nothing is sent until the chain below subscribes, and
            // only on the non-reuse branch.
            uploadObservable = uploadFileRepository.uploadFile(path_temp, FileType.Photo)
            // 从 sp 中加载文件

            picUploadEntityList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
            if (picUploadEntityList != null && picUploadEntityList.size > 0 && !TextUtils.isEmpty(picUploadEntityList[0].imageUrl)) {
                // Matching runs only when the first cached entry has a URL; the first entry above
                // 0.9 wins, so 0.95 reuses its URL while exactly 0.9 does not.
                for (index in 0..picUploadEntityList.size - 1) {
                    val temp_bitmap: Bitmap? = BitmapUtil.getBitmap(picUploadEntityList[index].bitmap)
                    val result = BitmapUtil.similarity(temp_bitmap!!, bitmap_ref)
                    if (result > 0.9) {
                        mBool_state = true
                        imageUrl = picUploadEntityList[index].imageUrl
                        break
                    }
                }
            } else {
                // Reached when the list is null, empty or its first URL is empty, so the save
                // after upload replaces the stored list with just the new entry.
                picUploadEntityList = ArrayList()
            }
            if (mBool_state){
                // A matched URL that no longer exists falls back to uploading; imageUrl keeps the
                // old URL until the upload's doOnNext overwrites it.
                mBool_state = BitmapUtil.checkIfUrlExists(imageUrl!!)
            }

        }

        try {
            (if (uploadObservable != null){
                (if (mBool_state){                                                                   //网络图不需要 上传
                    // Emits one info with an empty tag, so the flatMap below runs once with the
                    // reused imageUrl.
                    Observable.create<UploadFileProgressInfo> { emitter -> run {
                        if (emitter.isDisposed) {
                            emitter.onError(InterruptedException())
                        } else {
                            emitter.onSuccess( UploadFileProgressInfo("") )
                        }
                    }}
                    .observeOn(Schedulers.io())

                }else {                                                                        //本地图需要 上传
                    // Upload events are handled on the main thread, so the cache update and the
                    // imageUrl write happen there; the chain then moves back to io.
                    uploadObservable
                        .subscribeOn(Schedulers.io())!!
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info ->
                            imageUrl = info.strEtag
                            uploadInfo = info
                            // 上传后的图片记录到 sp
                            picUploadEntityList!!.add(
                                PicUploadEntity(
                                    bitmap_ref,
                                    info.strEtag,
                                    ""
                                )
                            )
                            EffectSpUtils.putObject(
                                context!!,
                                picUploadEntityList,
                                TEXT_TO_BITMAP_LIST
                            )
                        }
                        .observeOn(Schedulers.io())
                }).flatMap {
                    // imageUrl is read when each item arrives, so on the upload path it already
                    // holds the tag set by doOnNext.
                    imageEffectRepository.aiPaintingPara(param_extra, imageUrl, i, watermark)
                }
            }else{                                                                                 //网络图不需要 上传
                progress = 8
                // request
                imageEffectRepository.aiPaintingPara(param_extra, imageUrl, i, watermark)
                    .subscribeOn(Schedulers.io())                            //异步回调
                    .observeOn(Schedulers.io())
            }).flatMap { result ->
                taskIdResult = result
                tagTaskID = result.strEtag
                // isCancel records whether getReqTaskIdState rejected the task id at submit time;
                // the error handlers combine it with the current state to decide whether to
                // report.
                isCancel = !getReqTaskIdState(tagTaskID)
                // This first INITIALIZING call carries the task result and runs on an io thread,
                // while later ones arrive on the main thread with a null result.
                callback.onTaskProcess(result, EnumModuleLifecycle.INITIALIZING, EnumVersionType.EFFECT_ORIGINAL_SIGNATUER)
                deWaterRequestProcess.getFileSaveTempResult(tagTaskID, EnumVersionType.EFFECT_ORIGINAL_SIGNATUER)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    progress = oss.requestResult
                    // Results other than INITIALIZING and READY are ignored, so the caller gets no
                    // notice of them.
                    when (progress) {
                        EnumModuleLifecycle.INITIALIZING -> {callback.onTaskProcess(null, EnumModuleLifecycle.INITIALIZING, oss.versionType)}
                        EnumModuleLifecycle.READY -> {
                            // The task id is released before success is reported.
                            removeFinishedReqTaskId(tagTaskID)
                            callback.onTaskProcessSuccess(oss.deviceResultList, oss.versionType)
                        }
                        else -> {}
                    }
                }, { e ->
                    (e.message ?: e.toString()).let { error ->
                        if (getReqTaskIdState(tagTaskID) || !isCancel)
                            // An error without a message reports its class name.
                            callback.onTaskProcessFailure(callbackExceptionDo(error))
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while assembling the chain are reported only when they carry a
            // message.
            e.message?.let { error ->
                if (getReqTaskIdState(tagTaskID) || !isCancel)
                    callback.onTaskProcessFailure(callbackExceptionDo(error))
            }
        }
    }


    /**
     * Polls the result under EFFECT_SIGNATUER and passes on the version type each result carries;
     * failures are not filtered by task-id state.
     */
    fun artSignature(
        artSignalType: ArtSignalType, signTxt:String, txtColor:String,
        strokecolor:String, backgroundColor:String, callback: RequestCallback
    ){
        var progress = 0
        var taskIdResult: TaskIdResult? = null
        try {
            imageEffectRepository.artSignature(artSignalType, signTxt, txtColor, strokecolor, backgroundColor)
                .subscribeOn(Schedulers.io())                                                                //异步回调
                .flatMap { result ->
                    taskIdResult = result
                    deWaterRequestProcess.getFileSaveTempResult(result.strEtag, EnumVersionType.EFFECT_SIGNATUER)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    run{
                        progress = oss.requestResult
                        when (progress) {
                            EnumModuleLifecycle.INITIALIZING -> {callback.onTaskProcess(
                                null,
                                EnumModuleLifecycle.INITIALIZING,
                                oss.versionType
                            )}
                            EnumModuleLifecycle.READY -> {callback.onTaskProcessSuccess(oss.deviceResultList, oss.versionType)}
                            else -> {}
                        }
                    }
                },
                    { e -> e.message?.let {
                        // Errors without a message are dropped, so the callback never hears of
                        // them.
                        callback.onTaskProcessFailure(callbackExceptionDo(it))
                    } })
        }
        catch (e: Exception) {
            e.message?.let { error ->callback.onTaskProcessFailure(callbackExceptionDo(error))}
        }
    }

    /**
     * Sends the same request and polls the same way as artSignature, but the reported version type
     * comes from artSignalType: USER_SIGNATURE gives EFFECT_SIGNATUER, and every other type gives
     * EFFECT_ORIGINAL_SIGNATUER.
     */
    fun artSignatureList(
        artSignalType: ArtSignalType, signTxt:String, txtColor:String,
        strokecolor:String, backgroundColor:String, callback: RequestCallback
    ){
        var progress = 0
        var taskIdResult: TaskIdResult? = null
        try {
            imageEffectRepository.artSignature(artSignalType, signTxt, txtColor, strokecolor, backgroundColor)
                .subscribeOn(Schedulers.io())                                                                //异步回调
                .flatMap { result ->
                    taskIdResult = result
                    // Polling still uses EFFECT_SIGNATUER whatever artSignalType is; only the
                    // reported type differs.
                    deWaterRequestProcess.getFileSaveTempResult(result.strEtag, EnumVersionType.EFFECT_SIGNATUER)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss ->
                    run{
                        progress = oss.requestResult
                        when (progress) {
                            EnumModuleLifecycle.INITIALIZING -> {callback.onTaskProcess(
                                null,
                                EnumModuleLifecycle.INITIALIZING,
                                if (artSignalType == ArtSignalType.USER_SIGNATURE) EnumVersionType.EFFECT_SIGNATUER else EnumVersionType.EFFECT_ORIGINAL_SIGNATUER
                            )}
                            EnumModuleLifecycle.READY -> {callback.onTaskProcessSuccess(oss.deviceResultList, if (artSignalType == ArtSignalType.USER_SIGNATURE) EnumVersionType.EFFECT_SIGNATUER else EnumVersionType.EFFECT_ORIGINAL_SIGNATUER)}
                            else -> {}
                        }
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


    /**
     * 取消去水印
     */
    fun cancelDewaterMark(requestTaskId: String) {
        // Drops the task id from the dewatermark process's own registry.
        deWaterRequestProcess.removeFinishedReqTaskId(requestTaskId)
    }
}
