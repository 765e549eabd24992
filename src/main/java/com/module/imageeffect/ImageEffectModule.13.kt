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
                } else if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            },
                    callback.onTaskProcessFailure(it)
                }
            }
        )
    }

        imagePath: String,
        callback: RequestCallback
    ) {
        val imageFile: File = File(imagePath)
        val imageData: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", "12345.png", imageFile.asRequestBody())
                    callback.onTaskProcessFailure(it)
                }
            }
        )
    }

    }

}
