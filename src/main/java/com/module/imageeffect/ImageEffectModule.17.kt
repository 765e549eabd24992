package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import rxjava.Observable
import rxjava.ObservableEmitter
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The object holds a Context in a static field.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private var context: Context? = null

    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var imageEffectRepository: ImageEffectRepository

    private val TEXT_TO_BITMAP_LIST: String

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
        speed,
        volume,
        pitch,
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
            .flatMap { pollTaskResultAfterDelay(imageResult, it) }
            .filter { checkVoiceResult(it) }
    }

}
