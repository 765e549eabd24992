package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.FileType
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
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Every method reads this context with !!, so it must be non-null before any of them is called, or
 * the call throws before any callback fires.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private var context: Context? = null

    private lateinit var imageEffectRepository: ImageEffectRepository

    private lateinit var dewatermarkRepository: DewatermarkRepository

    private lateinit var getResultAtOssRepository: GetResultAtOssRepository

    /**
     * This is the preference key holding the cached list of uploaded images and their URLs. All
     * three image methods share it.
     */
    private val TEXT_TO_BITMAP_LIST = "textToBitmapList"

    /**
     * 视频清晰度转换
     *
     * @param mBitmap           待处理图片
     * @param enhance_multiple  清晰度增强倍数
     * @param callback          回调
     * @param watermark         待合成视频的水印
     */
    @SuppressLint("CheckResult")
    fun resolutionChange(mBitmap: Bitmap, enhance_multiple: Float, callback: RequestCallback, watermark: String = "") {
        callback.onSaveStart()
        callback.onProgress(10)

        var picUp: PicUploadEntity? = null
        var faceImageUrl: String? = ""
        var progress = 10
        lateinit var imageResult: TaskIdResult



        // This runs before the read below, so the lookup sees the list as left by this call.
        EffectSpUtils.clearList(context!!, "textToBitmapList")
        var bitmapSh = EffectSpUtils.getList(context!!, TEXT_TO_BITMAP_LIST)
        if (bitmapSh != null){
            for (item in bitmapSh){
                if (item.bitmap.equals(mBitmap)){
                    faceImageUrl = item.url!!
                    break
                }
            }
        }

        Observable.create<UploadFileProgressInfo> {
            // 发出开始编辑的事件
            it.onNext(UploadFileProgressInfo())
        }
                .flatMap {
                    imageEffectRepository.upLoadImage(BitmapUtil.getBytes(mBitmap)!!)
                }
                .doOnNext {
                    faceImageUrl = it.url
                    val bytes = BitmapUtil.getBytes(mBitmap)!!
                    picUp = PicUploadEntity(bytes, faceImageUrl)
                    bitmapSh?.add(picUp!!)
                    EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                    progress = 35
                    callback.onProgress(progress)
                    if (it.state == ProcessState.ERROR)
                        throw Exception("上传失败")
                    if (it.code != 10000)
                        throw Exception("上传失败：${it.message}")
                }
                .flatMap {
                    dewatermarkRepository.resolutionChange(
                            faceImageUrl,
                            enhance_multiple,
                            watermark
                    )
                }
                .flatMap {
                    imageResult = it
                    Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                            .flatMap {
                                getResultAtOssRepository.getResult(imageResult.task_id)
                            }
                            .takeUntil(Predicate<ResultDataOss> {
                                // The failure rule differs from the other methods. Only 100603 and
                                // -1 throw, and every other code except 10000 keeps polling.
                                if (it.code == 100603 || it.code == -1)
                                    throw Exception("处理失败")
                                it.code == 10000
                            })
                }
                .subscribe({ oss ->
                    if (oss?.video_url != null) {
                        callback.onProgress(100)
                        // A present but empty video_url still reports 100, yet calls neither the
                        // success nor the failure callback.
                        if (oss?.video_url!!.length > 0){
                            callback.onTaskProcessSucceed(oss.video_url)
                        }
                    } else {
                        // Starting from 35, eleven pending polls reach the 90 cap.
                        if (progress < 90) {
                            progress += 5
                            callback.onProgress(progress)
                        }
                    }
                }, {
                    it?.message?.let { it1 ->
                        callback.onTaskProcessFailure(it1)
                    }
                })
    }

    /**
     * 用作音视频分离
     */
    fun spleeter(audioFile: File, fileType: FileType, callback: SpleeterRequestCallback) {
        var imageUriList: String? = null
        var progress = 10
        // Every item from the upload goes through the code check, so any item whose code is not
        // 10000 ends the task.
        dewatermarkRepository.uploadFile(audioFile, fileType)
                .doOnNext {
                    imageUriList = it.url
                    progress = 30
                    callback.onProgress(progress)
                    if (it.state == ProcessState.ERROR)
                        throw Exception("上传失败")
                    if (it.code != 10000)
                        throw Exception("上传失败：${it.message}")
                }
                .flatMap {
                    dewatermarkRepository.spleeter(
                            imageUriList
                    )
                }
                .flatMap { imageResult ->
                    Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                            .flatMap {
                                getResultAtOssRepository.getAiResult(imageResult.task_id)
                            }
                            .takeUntil(Predicate {
                                // Polling ends on either of these two codes. Any other code throws
                                // at once, so every poll result must carry one of them.
                                when (it.code) {
                                    ApiResultNoVip.SUCCESS_CODE -> true
                                    ApiResultNoVip.ERROR_CODE_ERROR -> true
                                    else -> throw Exception("处理失败")
                                }
                            })
                }
                .subscribe({
                    // Only status 2 counts as success. Other statuses step progress from 30 to the
                    // 90 cap in twelve steps.
                    if (it?.status == 2) {
                        callback.onProgress(100)
                        callback.onTaskProcessSucceed(StringJson(it.final_result))
                    } else {
                        if (progress < 90) {
                            progress += 5
                            callback.onProgress(progress)
                        }
                    }
                }, {
                    it?.message?.let { it1 ->
                        callback.onTaskProcessFailure(it1)
                    }
                })
    }
}
