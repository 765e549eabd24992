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

    private fun textToImageOnUploadError(
        tagTaskID: ObjectRef<String>,
        isCancel: BooleanRef,
        callback: RequestCallback,
        err: Throwable?
    ) {
        err?.message?.let {
            // Once a task id was registered and the tag has since been removed, only an "上传失败"
            // message is reported, as "图片不合规". Any other message is dropped.
            if (!getReqTaskIdState(tagTaskID.element) && isCancel.element) {
                if (it == "上传失败")
                    callback.onTaskProcessFailure("图片不合规")
            } else {
                callback.onTaskProcessFailure(it)
            }
        }
    }

    private fun textToImageOnTaskId(
        taskIdResult: ObjectRef<TaskIdResult>,
        tagTaskID: ObjectRef<String>,
        callback: RequestCallback,
        isCancel: BooleanRef,
        result: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        taskIdResult.element = result
        // The tag is the task_id with "ttplib" appended (task_id "abc" gives "abcttplib").
        // Registration and every getReqTaskIdState check use this tag, while polling uses the raw
        // task_id.
        tagTaskID.element = taskIdResult.element.task_id + "ttplib"
        callback.onGetTaskIDSuccess(tagTaskID.element)
        if (tagTaskID.element.isNotEmpty()) {
            // From here on, the error handlers treat a missing tag as a cancelled task rather than
            // as one that never started.
            isCancel.element = true
            addRequestTaskId(tagTaskID.element)
        }
        // Poll the task result every 2.5 s until it is finished
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ {
                getResultAtOssRepository.getResult(taskIdResult.element.task_id)
            }
            .fATvUZCxhdftJpApslB { resultDataOss: ResultDataOss ->
                if (resultDataOss.code != 100602 && resultDataOss.code != 10000) {
                    throw Exception("转化失败" + resultDataOss.code)
                }
                // Only codes 10000 and 100602 get this far. The check yields true only for 10000,
                // and throws "任务取消" once the tag is no longer registered.
                if (getReqTaskIdState(tagTaskID.element)) resultDataOss.code == 10000 else throw Exception(
                    "任务取消"
                )
            }
    }

    private fun textToImageOnResult(
        tagTaskID: ObjectRef<String>,
        callback: RequestCallback,
        progress: IntRef,
        oss: ResultDataOss?
    ) {
        // Results that arrive after the tag is removed produce no callbacks.
        if (getReqTaskIdState(tagTaskID.element)) {
            if (oss?.video_url == null) {
                // Progress climbs by 3 until it reaches 96, then stays at 99 until a url arrives
                // (93 → 96 → 99 → 99).
                if (progress.element < 96) {
                    progress.element += 3
                } else {
                    progress.element = 99
                }
                callback.onProgress(progress.element)
            } else {
                callback.onProgress(100)
                // 100 is reported even for an empty url, but success needs a non-empty one.
                if (oss.video_url!!.isNotEmpty()) {
                    callback.onTaskProcessSucceed(oss.video_url!!)
                }
            }
        }
    }

    private fun textToImageOnError(
        tagTaskID: ObjectRef<String>,
        isCancel: BooleanRef,
        callback: RequestCallback,
        err: Throwable?
    ) {
        err?.message?.let {
            // Errors are reported while the tag is still registered, or when no task id was ever
            // registered. Otherwise they are dropped.
            if (getReqTaskIdState(tagTaskID.element) || !isCancel.element) {
                callback.onTaskProcessFailure(it)
            }
        }
    }

}
