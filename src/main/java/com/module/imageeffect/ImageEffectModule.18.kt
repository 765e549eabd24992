package com.module.imageeffect

import android.annotation.SuppressLint
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.entity.bean.BaiduTextInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import gmEZaomitGsjxqQszE.CFqDulViQstwPbyCSWq_2
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import java.util.concurrent.TimeUnit

/**
 * The repositories are lateinit, so they must be assigned before any flow runs. Otherwise access
 * throws UninitializedPropertyAccessException.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var dewatermarkRepository: DewatermarkRepository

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
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ {
                getResultAtOssRepository.getResult(taskIdResult.element.task_id)
            }
            .fATvUZCxhdftJpApslB { resultDataOss: ResultDataOss ->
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
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ {
                getResultAtOssRepository.getResult(imageResult.element.task_id)
            }
            .fATvUZCxhdftJpApslB { resultDataOss: ResultDataOss ->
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
}
