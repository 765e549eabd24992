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
        overexposureRepairRepository.overexposureRepair(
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

    fun pictureDefogging(
        imagePath: String,
        callback: RequestCallback
    ) {
        val imageFile: File = File(imagePath)
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        imageDefoggingRepository.imageDefogging(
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

    fun photoColoringAsync(
        imagePath: String,
        callback: RequestCallback
    ) {
        val imageFile: File = File(imagePath)
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
        val progress: IntRef = IntRef()
        val imageResult: ObjectRef<TaskIdResult> = ObjectRef()
        colorizeRepository.colorizeSync(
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
        colorizeRepository.colorizeSync(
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
        smartEnhanceRepository.smartEnhanceSync(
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
        smartEnhanceRepository.smartEnhanceSync(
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

}
