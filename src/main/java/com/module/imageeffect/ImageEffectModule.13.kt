package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.ResultDataWithPictureEffects2
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetResultAtOssRepository
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The object holds a Context for the life of the process. The lint warning for that is suppressed
 * here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * The setter is private, so only code inside this object can assign it.
     */
    var context: Context? = null
        private set

    /**
     * Any polling method throws UninitializedPropertyAccessException if this has not been assigned
     * first.
     */
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository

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
        val styleBS: RequestBody?
        if (style != null) {
            styleBS = style.toRequestBody("text/plain".toMediaType())
        } else {
            styleBS = null
        }
        // Mutable holders let the chained lambdas share progress and the first response.
        val progress: IntRef = IntRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        oldPicPaintRepository.oldPicPaint(
            image = imageData,
            type = type,
            style = styleBS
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
                        callback.onTaskProcessSucceed(oss?.video_url)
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
        texturingPaintRepository.texturingPaint(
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
        portraitSegmentationRepository.portraitSegmentation(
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

}
