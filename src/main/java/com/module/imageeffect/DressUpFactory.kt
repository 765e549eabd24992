/*
 * Runs face-fusion jobs and fetches face-fusion template categories and lists, sending the results
 * to caller callbacks on the Android main thread. init must run first: it builds the four
 * repositories that every other method reads. faceFusion chains three steps: it uploads the face
 * image, asks for a merge with the template video, then polls for the result until it gets a video
 * URL. The four fetch methods each make one repository call and map response code 10000 to success
 * and anything else to failure.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import com.module.imageeffect.callback.DressUpRequestCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicFaceFusionCategoryResult
import com.module.imageeffect.entity.PicFaceFusionListResult
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.VideoFaceFusionListResult
import com.module.imageeffect.repository.DressUpRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit

object DressUpFactory {

    /**
     * Each lateinit repository is set only by init, so reading one before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uploadFileRepository: UploadFileRepository

    private lateinit var imageEffectRepository: ImageEffectRepository

    private lateinit var getResultAtOssRepository: GetResultAtOssRepository

    private lateinit var dressUpRepository: DressUpRepository


    @SuppressLint("CheckResult")
    fun faceFusion(faceImage: File, templateVideoUrl: String, callback: RequestCallback) {
        // These locals are captured and changed by the lambdas below, which carry the uploaded
        // URL, the progress value and the task id from one step of the chain to the next.
        var faceImageUrl = ""
        var progress = 0
        var imageResult: TaskIdResult? = null
        try {
            var imageEffectSingle =
                uploadFileRepository.uploadFile(faceImage, FileType.Photo)
            // doOnNext runs on the main thread for each upload emission. takeLast(1) then passes
            // on only the final emission, so mergeFace is called once, after the upload completes.
            imageEffectSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    faceImageUrl = it.url
                    progress = 20
                    callback.onProgress(20)
                    // Throwing here ends the stream in the error lambda, which sends the exception
                    // message to onTaskProcessFailure.
                    if (it.state == ProcessState.ERROR) throw Exception("上传失败")
                    if (it.code != 10000) {
                        throw Exception("上传失败：" + it.message)
                    }
                }.takeLast(1).observeOn(Schedulers.io())
                .flatMap {
                    // The URL comes from the captured faceImageUrl set in doOnNext, not from the
                    // flatMap argument.
                    imageEffectRepository.mergeFace(faceImageUrl, templateVideoUrl)
                }
                .flatMap {
                    // The task id is kept so each polling tick can ask for this task's result.
                    imageResult = it
                    // Poll the task result every 2.5 s until it succeeds or fails
                    Observable
                        .interval(0, 2500, TimeUnit.MILLISECONDS)
                        .flatMap {
                            // The interval starts with no delay, so the first result request goes
                            // out immediately.
                            getResultAtOssRepository.getResult(imageResult!!.task_id)
                        }.takeUntil {
                            // The response that matches is still emitted before completion. Codes
                            // 100603 and 100422 raise an error, and code 10000 stops polling after
                            // that item. Any other code keeps the interval running.
                            if (it.code == 100603 || it.code == 100422) throw Exception("合成失败")
                            it.code == 10000
                        }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res: ResultDataOss? ->
                        when (res?.video_url) {
                            // Each poll without a video URL adds 5 to progress, starting from the
                            // 20 set after upload: 20, 25 and so on up to 90. That takes 14 polls,
                            // and later polls report nothing.
                            null -> {
                                if (progress < 90) {
                                    progress += 5
                                    callback.onProgress(progress)
                                }
                            }

                            else -> {
                                // A non-null video_url counts as finished whatever the response
                                // code is.
                                callback.onProgress(100)
                                callback.onTaskProcessSucceed(res.video_url)
                            }
                        }
                    },
                    {
                        // An error with a null message produces no callback at all.
                        it?.message?.let { message -> callback.onTaskProcessFailure(message) }
                    }
                )
        } catch (e: Exception) {
            // This catches only exceptions thrown while the chain is built and subscribed, such as
            // an uninitialized repository. Errors that happen later reach the subscribe error
            // lambda.
            e.message?.let { callback.onTaskProcessFailure(it) }
        }
    }

    /**
     * A null response, or a failure response with a null message, triggers no callback.
     */
    @SuppressLint("CheckResult")
    fun getPicFaceFusionCategory(callback: DressUpRequestCallback) {
        // The repository is read before the try block, so an exception here, such as one from a
        // missing init, is not caught by the catch below.
        var imageEffectSingle = dressUpRepository.picFaceFusionCategory()
        try {
            imageEffectSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res: PicFaceFusionCategoryResult? ->
                        if (res != null && res.code == 10000) {
                            callback.onTaskProcessSucceed(res)
                        } else {
                            res?.message?.let { callback.onTaskProcessFailure(it) }
                        }
                    },
                    {
                        it?.message?.let { message -> callback.onTaskProcessFailure(message) }
                    }
                )
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(it) }
        }
    }

    /**
     * page and pageSize come first in this signature, but they are passed to the repository after
     * groupId.
     */
    @SuppressLint("CheckResult")
    fun getPicFaceFusionList(
        page: Int,
        pageSize: Int,
        groupId: Int,
        callback: DressUpRequestCallback
    ) {
        var imageEffectSingle = dressUpRepository.picFaceFusionList(groupId, page, pageSize)
        try {
            imageEffectSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res: PicFaceFusionListResult? ->
                        if (res != null && res.code == 10000) {
                            callback.onTaskProcessSucceed(res)
                        } else {
                            res?.message?.let { callback.onTaskProcessFailure(it) }
                        }
                    },
                    {
                        it?.message?.let { message -> callback.onTaskProcessFailure(message) }
                    }
                )
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(it) }
        }
    }

    /**
     * The video category response is typed as PicFaceFusionCategoryResult, the same type the
     * picture category uses.
     */
    @SuppressLint("CheckResult")
    fun getVideoFaceFusionCategory(callback: DressUpRequestCallback) {
        var imageEffectSingle = dressUpRepository.videoFaceFusionCategory()
        try {
            imageEffectSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res: PicFaceFusionCategoryResult? ->
                        if (res != null && res.code == 10000) {
                            callback.onTaskProcessSucceed(res)
                        } else {
                            res?.message?.let { callback.onTaskProcessFailure(it) }
                        }
                    },
                    {
                        it?.message?.let { message -> callback.onTaskProcessFailure(message) }
                    }
                )
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(it) }
        }
    }

    /**
     * The flow matches getPicFaceFusionList, except that it uses the video list endpoint and
     * VideoFaceFusionListResult.
     */
    @SuppressLint("CheckResult")
    fun getVideoFaceFusionList(
        page: Int,
        pageSize: Int,
        groupId: Int,
        callback: DressUpRequestCallback
    ) {
        var imageEffectSingle = dressUpRepository.videoFaceFusionList(groupId, page, pageSize)
        try {
            imageEffectSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res: VideoFaceFusionListResult? ->
                        if (res != null && res.code == 10000) {
                            callback.onTaskProcessSucceed(res)
                        } else {
                            res?.message?.let { callback.onTaskProcessFailure(it) }
                        }
                    },
                    {
                        it?.message?.let { message -> callback.onTaskProcessFailure(message) }
                    }
                )
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(it) }
        }
    }

    /**
     * All four repositories get the same device id, app id and product info. Calling init again
     * replaces every repository, and only chains built after that call use the new ones.
     */
    fun init(strDeviceId: String, appId: Long, strProductInfo: String) {
        uploadFileRepository = UploadFileRepository(strDeviceId, appId, strProductInfo)
        imageEffectRepository = ImageEffectRepository(strDeviceId, appId, strProductInfo)
        getResultAtOssRepository = GetResultAtOssRepository(strDeviceId, appId, strProductInfo)
        dressUpRepository = DressUpRepository(strDeviceId, appId, strProductInfo)
    }
}
