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
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.CFqDulViQstwPbyCSWq_2
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import gmEZaomitGsjxqQszE.llsDntcnTMIleWGeVXz_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private val TEXT_TO_BITMAP_LIST: String

    private var context: Context? = null
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var imageEffectRepository: ImageEffectRepository

    // 处理错误
    private fun aiPaintingErrorHandler(
        tagTaskId: Ref.ObjectRef<Any>,
        isCancel: Ref.BooleanRef,
        callback: RequestCallback,
        throwable: Throwable?
    ) {
        throwable?.message?.let {
            // A failure is reported only when the state check is true or isCancel is false.
            // Otherwise only the exact message "上传失败" is reported, as "图片不合规", and every other
            // message is dropped. A null message never reaches the callback.
            if (!getReqTaskIdState(tagTaskId.element as String) && isCancel.element) {
                if (it == "上传失败") {
                    callback.onTaskProcessFailure("图片不合规")
                }
            } else {
                callback.onTaskProcessFailure(it)
            }
        }
    }

    // 每2500毫秒轮询一次结果，直到完成
    private fun artSignatureTaskIdResult(
        taskIdResult: Ref.ObjectRef<Any>,
        it: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        // This must be assigned before the query stream is built, because each query casts this
        // element to TaskIdResult to read task_id.
        taskIdResult.element = it
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(
            0L,
            2500L,
            TimeUnit.MILLISECONDS
        ).JeghxwdlkNLOVQZRpQ {
            artSignatureQueryResult(taskIdResult, it)
        }.fATvUZCxhdftJpApslB {
            artSignatureCheckResult(it)
        }
    }

    // 查询结果
    private fun artSignatureQueryResult(
        taskIdResult: Ref.ObjectRef<Any>,
        it: Long
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        return getResultAtOssRepository.getResult((taskIdResult.element as TaskIdResult).task_id)
    }

    private fun artSignatureCheckResult(
        it: ResultDataOss
    ): Boolean {
        // Only two codes are accepted. 100602 returns false and 10000 returns true; any other code
        // throws "签名失败".
        if (it.code != 100602 && it.code != 10000) {
            throw Exception("签名失败")
        }
        return it.code == 10000
    }

    /**
     * 处理回调结果
     */
    private fun artSignatureProgress(
        callback: RequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        // A non-null video_url always reports 100, but success fires only for a non-empty URL. An
        // empty URL therefore ends with 100 and no success or failure callback.
        oss?.video_url?.let {
            callback.onProgress(100)
            if (it.isNotEmpty()) {
                callback.onTaskProcessSucceed(it)
            }
        } ?: run {
            // 模拟进度
            if (progress.element < 90) {
                progress.element += 10
                callback.onProgress(progress.element)
            }
        }
    }

    // 处理错误
    private fun artSignatureError(
        callback: RequestCallback,
        throwable: Throwable?
    ) {
        throwable?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

    private fun artSignatureListTaskIdResult(
        taskIdResult: Ref.ObjectRef<Any>,
        it: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        // This must be set before the queries run, which cast it to TaskIdResult.
        taskIdResult.element = it
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(
            0L,
            2500L,
            TimeUnit.MILLISECONDS
        )
            .JeghxwdlkNLOVQZRpQ {
                artSignatureListQueryResult(taskIdResult, it)
            }.fATvUZCxhdftJpApslB {
                artSignatureListCheckResult(it)
            }
    }

    // 查询结果
    private fun artSignatureListQueryResult(
        taskIdResult: Ref.ObjectRef<Any>,
        it: Long
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        return getResultAtOssRepository.getResult((taskIdResult.element as TaskIdResult).task_id)
    }

    private fun artSignatureListCheckResult(
        it: ResultDataOss
    ): Boolean {
        if (it.code != 100602 && it.code != 10000) {
            throw Exception("签名失败")
        }
        return it.code == 10000
    }

    private fun artSignatureListProgress(
        callback: RequestCallback,
        artSignalType: ArtSignalType,
        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        oss?.video_url?.let {
            callback.onProgress(100)
            if (oss.video_url.isNotEmpty()) {
                val isForeverVip = getArtSignalType(artSignalType)
                // The result is the URL followed by "&#" and the getArtSignalType value, so the
                // receiver must split on "&#" to recover both parts.
                callback.onTaskProcessSucceed("$it&#$isForeverVip")
            }
        } ?: run {
            if (progress.element < 90) {
                progress.element += 10
                callback.onProgress(progress.element)
            }
        }
    }

    private fun artSignatureListError(
        callback: RequestCallback,
        throwable: Throwable?
    ) {
        throwable?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

    private fun cartoonFace2ImageStartEmit(emitter: llsDntcnTMIleWGeVXz_2<UploadFileProgressInfo>) {
        val uploadFileProgressInfo = UploadFileProgressInfo()
        emitter.PYVUHFNGapZdkxKtIh(uploadFileProgressInfo)
    }

    private fun cartoonFace2ImageUpload(
        imageUriList: Ref.ObjectRef<Any>,
        picUp: Ref.ObjectRef<Any>,
        bitmap: Bitmap,
        bitmapSh: Ref.ObjectRef<Any>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        // 1.先上传图片
        imageUriList.element = info.url
        // getBytes must return non-null here, or the !! throws before anything is stored.
        val picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUriList.element as String)
        picUp.element = picUploadEntity
        (bitmapSh.element as ArrayList<PicUploadEntity>?)?.add(picUp.element as PicUploadEntity)

        // The entry is saved before info.state and info.code are checked, so it stays stored even
        // when this method then throws. This also needs context set beforehand, or the !! throws.
        EffectSpUtils.putList(
            context!!,
            TEXT_TO_BITMAP_LIST,
            bitmapSh.element as MutableList<PicUploadEntity>?
        )

        // Progress 35 is reported before the error checks, so a failed upload still shows 35
        // first.
        progress.element = 35
        callback.onProgress(progress.element)

        if (info.state == ProcessState.ERROR) {//上传失败
            throw Exception("上传失败")
        } else if (info.code != 10000) {//上传失败
            throw Exception("上传失败：${info.message}")
        }
    }

    private fun cartoonFace2ImageDewatermark(
        cartoonType: String,
        imageUriList: Ref.ObjectRef<Any>,
        watermark: String,
        it: UploadFileProgressInfo
    ): CFqDulViQstwPbyCSWq_2<TaskIdResult> {
        return dewatermarkRepository.cartoonFaceImage(
            cartoonType,
            imageUriList.element as String,
            watermark
        )
    }

    private fun cartoonFace2ImageTaskIdResult(
        time: Ref.LongRef,
        imageResult: Ref.ObjectRef<Any>,
        it: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        // The timeout is measured from when the task id arrives, not from the start of the upload.
        time.element = System.currentTimeMillis()
        imageResult.element = it
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ {
                cartoonFace2ImageQueryResult(imageResult, it)
            }.fATvUZCxhdftJpApslB {
                cartoonFace2ImageCheckResult(time, it)
            }
    }

    // 查询结果
    private fun cartoonFace2ImageQueryResult(
        imageResult: Ref.ObjectRef<Any>,
        it: Long
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        return getResultAtOssRepository.getResult((imageResult.element as TaskIdResult).task_id)
    }

    private fun cartoonFace2ImageCheckResult(
        time: Ref.LongRef,
        it: ResultDataOss
    ): Boolean {
        // The code check runs before the timeout check. An unexpected code reports "合成失败" even
        // after the time limit, and a 10000 that arrives after 120 s still throws "请求超时".
        if (it.code != 10000 && it.code != 100602) {
            throw Exception("合成失败")
        }
        // 120 * 1000 = 120000 ms, which is about 48 queries at the 2500 ms spacing.
        if (System.currentTimeMillis() - time.element > 120 * 1000) {
            throw Exception("请求超时")
        }
        return it.code == 10000
    }

    // 处理回调结果
    private fun cartoonFace2ImageProgress(
        callback: RequestCallback,
        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        oss?.video_url?.let {
            callback.onProgress(100)
            if (oss.video_url.isNotEmpty()) {
                callback.onTaskProcessSucceed(it)
            }
        } ?: run {
            // 模拟进度
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    // 处理错误
    private fun cartoonFace2ImageError(
        callback: RequestCallback,
        throwable: Throwable?
    ) {
        throwable?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

}
