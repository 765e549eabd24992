package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.ServerTimeRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * The object keeps a Context in a static field.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"
    private var context: Context? = null
    private var filePath: String? = null

    private var mStrDeviceId: String = ""
    private var mStrProductInfo: String = ""

    private val mMapTaskState = HashMap<String, Boolean>()

    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository
    //去水印
    private lateinit var deWaterRequestProcess: DewaterRequestProcess
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    //服务器时间
    private lateinit var serverTimeRepository: ServerTimeRepository

    private var mDiff: Long = 0

    private fun porTraitStlTraLambda427(it: ObservableEmitter<UploadFileProgressInfo>) {
        // Emits one empty info object so that the following steps run once.
        it.onNext(UploadFileProgressInfo())
    }

    private fun porTraitStlTraLambda429(
        porTraitstType: PorTraitstType,
        style_id: String,
        imageUrl: Ref.ObjectRef<Any>,
        watermark: String,
        it: UploadFileProgressInfo
    ) = imageEffectRepository.portraitStyleTran(porTraitstType, style_id, imageUrl.element as String, watermark)

    // 保存上传后的图片地址，并把图片数据缓存到本地列表
    private fun porTraitStlTraLambda428(
        imageUrl: Ref.ObjectRef<Any>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Ref.ObjectRef<Bitmap>,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        // The uploaded url is stored in a ref so that later steps in the chain can read it.
        imageUrl.element = it.url
        // The cast fails if the upload returned no url, and that error takes the chain's error
        // path.
        picUp.element = PicUploadEntity(
            BitmapUtil.getBytes(bitmap.element)!!,
            imageUrl.element as String
        )

        // When the cached list is null nothing is added, but putList is still called with null.
        bitmapSh.element?.add(picUp.element!!)

        EffectSpUtils.putList(
            context!!,
            TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )

        // The upload step sets progress to 35, and polling then counts up from there.
        progress.element = 35
        callback.onProgress(progress.element)

        // State and code are checked only after the entry has been cached and progress reported,
        // so a rejected upload is still stored.
        if (it.state == ProcessState.ERROR) {
            throw Exception("上传失败：${it.url}")
        }
        if (it.code != 10000) {
            throw Exception("上传失败：${it.message}")
        }
    }

    private fun porTraitStlTraLambda432(
        taskIdResult: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        // The task result is kept in a ref so that each tick reads its task_id.
        taskIdResult.element = it
        // 每 2.5 秒查询一次结果：10000 结束轮询，100602 继续轮询，其他视为失败
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap { getResultAtOssRepository.getResult(taskIdResult.element.task_id) }
            .takeUntil(Predicate<ResultDataOss> { oss ->
                if (oss.code != 100602 && oss.code != 10000) {
                    // Any code other than 10000 or 100602 ends polling with an error, and the
                    // failure callback then receives the message "999".
                    throw Exception("999")
                }
                // Returning true stops polling after this item is emitted, so the final result
                // reaches the subscriber before completion.
                oss.code == 10000
            })
    }

    private fun porTraitStlTraLambda433(
        callback: RequestCallback,
        progress: Ref.IntRef,
        it: ResultDataOss?
    ) {
        // Success depends only on video_url being non-null. Any response without it counts as
        // still pending.
        if (it?.video_url != null) {
            callback.onProgress(100)
            callback.onTaskProcessSucceed(it?.video_url)
        } else {
            // Each pending poll adds 5 but never passes 90. For example, starting at 35 it reaches
            // 90 after 11 pending polls and then stays there until a result arrives.
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    /**
     * A throwable with no message produces no callback at all.
     */
    private fun porTraitStlTraLambda435(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { it1 ->
            callback.onTaskProcessFailure(it1)
        }
    }

    private fun ageChangeLambda302(callback: RequestCallback, it: ResultDataWithPictureEffects?) {
        if (it?.image_url != null) {
            callback.onProgress(100)
            it.image_url?.let { url -> callback.onTaskProcessSucceed(url) }

        } else {
            // A null result or a null message ends without any callback.
            it?.message?.let { message -> callback.onTaskProcessFailure(message) }
        }
    }

    private fun ageChangeLambda304(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { it1 ->
            callback.onTaskProcessFailure(it1)
        }
    }

    /**
     * 图片年龄变换
     */
    private fun ageChanging2ImageLambda100(
        imageUrl: Ref.ObjectRef<Any>,
        i: Int,
        aimodel: String,
        watermark: String,
        it: UploadFileProgressInfo
    ) = dewatermarkRepository.ageChangingToPic(imageUrl.element as String, i, aimodel, watermark)


    /**
     * 图片年龄变换
     */
    private fun ageChanging2ImageLambda103(
        imageResult: Ref.ObjectRef<TaskIdResult>,
        it: TaskIdResult
    ): ObservableSource<ResultDataOss> {
        imageResult.element = it
        // 每 2.5 秒查询一次结果：10000 结束轮询，100602 继续轮询，其他视为失败
        return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap { getResultAtOssRepository.getResult(imageResult.element.task_id) }
            .takeUntil(Predicate<ResultDataOss> { oss ->
                if (oss.code != 10000 && oss.code != 100602) {
                    // Unexpected codes end polling here with the message "合成失败", which reaches the
                    // failure callback.
                    throw Exception("合成失败")
                }
                oss.code == 10000
            })
    }

    /**
     * 图片年龄变换
     */
    private fun ageChanging2ImageLambda104(
        callback: RequestCallback,
        progress: Ref.IntRef,
        it: ResultDataOss?
    ) {
        if (it?.video_url != null) {
            callback.onProgress(100)
            // An empty video_url still reports 100, but neither success nor failure is called.
            if (it?.video_url?.length ?: 0 > 0) {
                callback.onTaskProcessSucceed(it?.video_url)
            }
        } else {
            if (progress.element < 90) {
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }

    private fun ageChanging2ImageLambda106(callback: RequestCallback, it: Throwable?) {
        it?.message?.let { it1 ->
            callback.onTaskProcessFailure(it1)
        }
    }

    private fun ageChanging2ImageLambda98(it: ObservableEmitter<UploadFileProgressInfo>) {
        it.onNext(UploadFileProgressInfo())
    }

    private fun ageChanging2ImageLambda99(
        imageUrl: Ref.ObjectRef<Any>,
        picUp: Ref.ObjectRef<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
        progress: Ref.IntRef,
        callback: RequestCallback,
        it: UploadFileProgressInfo
    ) {
        imageUrl.element = it.url
        picUp.element = PicUploadEntity(
            BitmapUtil.getBytes(bitmap)!!,
            imageUrl.element as String
        )

        // 保存数据到本地
        bitmapSh.element?.add(picUp.element!!)

        EffectSpUtils.putList(
            context!!,
            TEXT_TO_BITMAP_LIST,
            bitmapSh.element
        )
        // Age change starts polling from 30, so it takes 12 pending polls to reach 90.
        progress.element = 30
        callback.onProgress(progress.element)

        if (it.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }

        if (it.code != 10000) {
            throw Exception("上传失败：${it.message}")
        }
    }

    /**
     * 视频年龄变换
     */
    private fun ageChangingToVideoLambda110(it: ObservableEmitter<UploadFileProgressInfo>) {
        it.onNext(UploadFileProgressInfo())
    }
}
