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

    private fun emitEmptyUploadInfo(emitter: ObservableEmitter<UploadFileProgressInfo>) {
        emitter.onNext(UploadFileProgressInfo())
    }

    private fun uploadImage(
        imageUrl: ObjectRef<String>,
        picUp: ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        imageUrl.element = it.url
        // A null byte result throws here.
        val bitmapByte: ByteArray = BitmapUtil.getBytes(bitmap)!!
        picUp.element = PicUploadEntity(bitmapByte, imageUrl.element)
        // If the list is null, nothing is added, but putList is still called with null.
        bitmapSh.element?.add(picUp.element!!)
        // The context must be set before this runs.
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.element)
        progress.element = 8
        callback.onProgress(8)

        when {
            // ERROR is checked before the code. Both paths report failure and then throw.
            it.state == ProcessState.ERROR -> {
                callback.onTaskProcessFailure(it.message)
                throw Exception("上传失败：${it.url}")
            }

            it.code != 10000 -> {
                callback.onTaskProcessFailure(it.message)
                throw Exception("上传失败：${it.message}")
            }
        }
    }

    private fun requestTextToImage(
        inputContent: String,
        width: Int,
        height: Int,
        num: Int,
        sequential: Int,
        guidance: Float,
        scheduler: String,
        seed: String,
        version: String,
        faceEnhancement: Boolean,
        imageUrl: ObjectRef<String>,
        watermark: String,
        it: UploadFileProgressInfo
    ) = imageEffectRepository.textToImage(
        inputContent,
        width,
        height,
        num,
        sequential,
        guidance,
        scheduler,
        seed,
        version,
        faceEnhancement,
        imageUrl.element,
        watermark
    )

    private fun onTaskIdReceived(
        taskIdResult: ObjectRef<TaskIdResult>,
        tagTaskID: ObjectRef<String>,
        callback: RequestCallback,
        isCancel: BooleanRef,
        it: TaskIdResult
    ): Observable<ResultDataOss> {
        // 对于任务ID进行存储
        taskIdResult.element = it
        // The suffixed tag, not the raw task_id, is what gets registered and checked for
        // cancellation; polling still queries by the raw task_id.
        tagTaskID.element = taskIdResult.element.task_id + "ttplib"
        // 记录任务ID，用户可以使用任务ID取消该任务
        callback.onGetTaskIDSuccess(tagTaskID.element)
        // 记录准备就绪，可以取消
        if (tagTaskID.element.isNotEmpty()) {
            isCancel.element = true
            addRequestTaskId(tagTaskID.element)
        }
        // 每隔2500毫秒从OSS查询一次结果
        return Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
            .flatMap { pollTaskResultAfterDelay(taskIdResult, it) }
            .filter { checkTaskResult(tagTaskID, it) }
    }

    private fun pollTaskResultAfterDelay(
        taskIdResult: ObjectRef<TaskIdResult>,
        it: Long
    ) = getResultAtOssRepository.getResult(taskIdResult.element.task_id)

    private fun checkTaskResult(
        tagTaskID: ObjectRef<String>,
        it: ResultDataOss
    ): Boolean {
        return when {
            // The order matters: an unknown code fails first, then a cancelled tag ends the stream
            // with "任务取消", and only then does 10000 pass. 100602 returns false, so the filter
            // drops it and the interval keeps polling.
            it.code != 100602 && it.code != 10000 -> throw Exception("转化失败${it.code}")

            !getReqTaskIdState(tagTaskID.element) -> throw Exception("任务取消")

            it.code == 10000 -> true

            else -> false
        }
    }

    private fun onTaskResult(
        tagTaskID: ObjectRef<String>,
        callback: RequestCallback,
        progress: IntRef,
        result: ResultDataOss?
    ) {
        // Once the tag is no longer active, results are dropped silently, with no progress or
        // success callback.
        if (!getReqTaskIdState(tagTaskID.element)) {
            return
        }
        // Progress 100 is reported for any non-null URL, but success fires only if the URL is
        // non-empty.
        if (result?.video_url != null) {
            callback.onProgress(100)
            if (result.video_url!!.isNotEmpty()) {
                callback.onTaskProcessSucceed(result.video_url)
            }
        } else {
            // Upload leaves progress at 8, so it climbs 8, 11, …, 95, 98 and then sits at 99 until
            // a URL arrives.
            if (progress.element < 96) {
                progress.element += 3
            } else {
                progress.element = 99
            }
            callback.onProgress(progress.element)
        }
    }

}
