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
     * @param callback          回调
     * @param watermark         待合成视频的水印
     */
    @SuppressLint("CheckResult")
        callback.onSaveStart()
        callback.onProgress(10)

        var picUp: PicUploadEntity? = null
        var faceImageUrl: String? = ""
        var progress = 10
        lateinit var imageResult: TaskIdResult

                    break
                }
            }
        }

        // Emits a single start item so the upload runs once per call. The source never completes,
        // so the chain ends only through polling or an error.
        Observable.create<UploadFileProgressInfo> {
            // 发出开始编辑的事件
            it.onNext(UploadFileProgressInfo())
        }
                .flatMap {
                    imageEffectRepository.upLoadImage(BitmapUtil.getBytes(mBitmap)!!)
                }
                .doOnNext {
                    // The cache entry is written and progress reported before the state and code
                    // checks below. A throw here reaches the error callback with the exception
                    // message.
                    faceImageUrl = it.url
                    val bytes = BitmapUtil.getBytes(mBitmap)!!
                    picUp = PicUploadEntity(bytes, faceImageUrl)
                    bitmapSh?.add(picUp!!)
                    EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                    progress = 20
                    callback.onProgress(progress)
                    if (it.state == ProcessState.ERROR)
                        throw Exception("上传失败")
                    if (it.code != 10000)
                        throw Exception("上传失败：${it.message}")
                }
                .flatMap {
                    imageEffectRepository.mergeFace(
                            faceImageUrl,
                        templateVideoUrl,
                            watermark
                    )
                }
                .flatMap {
                    imageResult = it
                    // Polls every 2.5 s, starting immediately. takeUntil passes the matching item
                    // through and then completes. Code 100602 keeps polling, and any other code
                    // apart from 10000 throws.
                    Observable.interval(0, 2500, TimeUnit.MILLISECONDS)
                            .flatMap {
                                // imageResult was assigned just above, so the lateinit is always
                                // set before this read.
                                getResultAtOssRepository.getResult(imageResult.task_id)
                            }
                            .takeUntil(Predicate<ResultDataOss> {
                                if (it.code != 10000 && it.code != 100602)
                                    throw Exception("合成失败")
                                it.code == 10000
                            })
                }
                .subscribe({ oss ->
                    if (oss?.video_url != null) {
                        callback.onProgress(100)
                        callback.onTaskProcessSucceed(oss.video_url)
                    } else {
                        // Each poll without video_url adds 5, capped at 90. Starting from 20, that
                        // is 14 polls, about 35 s, before progress stops moving.
                        if (progress < 90) {
                            progress += 5
                            callback.onProgress(progress)
                        }
                    }
                }, {
                    // An error whose message is null produces no callback at all.
                    it?.message?.let { it1 ->
                        callback.onTaskProcessFailure(it1)
                    }
                })
    }

    /**
     * 换脸处理
     *
     * @param mBitmap           待处理图片
     * @param template_video_id 模版为视频的id
     * @param callback          回调
     * @param watermark         待合成视频的水印
     */
    @SuppressLint("CheckResult")
    fun replaceFaceOfRoopMultip(mBitmap: Bitmap, template_video_id: String, callback: RequestCallback, watermark: String, isAd:Boolean) {
        callback.onSaveStart()
        callback.onProgress(10)

        var picUp: PicUploadEntity? = null
        var faceImageUrl = ""
        var progress = 10
        lateinit var imageResult: TaskIdResult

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
                    // The cache entry is stored before the upload, using the URL found by the
                    // lookup, which may still be "".
                    val bytes = BitmapUtil.getBytes(mBitmap)!!
                    picUp = PicUploadEntity(bytes, faceImageUrl)
                    bitmapSh?.add(picUp!!)
                    EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                    imageEffectRepository.upLoadImage(bytes)
                }
                .doOnNext {
                    // A null url from the upload throws here, before the state and code checks
                    // run.
                    faceImageUrl = it.url!!
                    // This updates the entry object added above. The list is not written again
                    // after this.
                    picUp?.url = faceImageUrl
                    progress = 35
                    callback.onProgress(progress)
                    if (it.state == ProcessState.ERROR)
                        throw Exception("上传失败")
                    if (it.code != 10000)
                        throw Exception("上传失败：${it.message}")
                }
                .flatMap {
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
                                it.code == 10000
                            })
                }
                .subscribe({ oss ->
                    if (oss?.video_url != null) {
                        callback.onProgress(100)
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
