package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The Context field lives as long as this singleton, which is why lint's static-field-leak check
 * is silenced.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Dereferenced with !! in oilPainting and oldPicPaint, so it must be set before either is
     * called.
     */
    private var context: Context? = null
    /**
     * Each repository is lateinit; any call before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository

    /**
     * Key under which EffectSpUtils stores the uploaded picture list.
     */
    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"

    fun intelligencePoem(poem: String, callback: RequestCallback) {
        // Kept outside the lambda so the polling step can read task_id; the !! there relies on
        // this assignment happening first.
        var taskIdResult: TaskIdResult? = null
        var progress = 0
        imageEffectRepository.formatPoem(poem)
            .JeghxwdlkNLOVQZRpQ {
                taskIdResult = it

                //轮询查看任务是否完成
                IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
                    .JeghxwdlkNLOVQZRpQ { getResultAtOssRepository.getResult(taskIdResult!!.task_id) }
                    .fATvUZCxhdftJpApslB { oss ->
                        if (oss.code != 100602 && oss.code != 10000) {
                            // This message becomes the text passed to onTaskProcessFailure.
                            throw Exception("转化失败${oss.code}")
                        }
                        // Only 10000 yields true; 100602 yields false without failing, and any
                        // other code throws.
                        oss.code == 10000
                    }
            }.schedule(callback = object :
            RequestCallback {
            override fun onProgress(progress: Int) {
                callback.onProgress(progress)
            }

            override fun onTaskProcessSucceed(videoFile: Any) {
                callback.onTaskProcessSucceed(videoFile)
            }

            override fun onTaskProcessCancel(msg: String) {
                callback.onTaskProcessCancel(msg)
            }

            override fun onTaskProcessFailure(throwable: String) {
                callback.onTaskProcessFailure(throwable)
            }
        }, doOnNext = { oss ->
            if (oss?.video_url != null) {
                // A non-null but empty video_url still reports 100 without calling
                // onTaskProcessSucceed.
                callback.onProgress(100)
                if (oss.video_url.isNotEmpty()) {
                    callback.onTaskProcessSucceed(oss.video_url)
                }
            } else {
                // Steps of 4 from 0 reach 92, then 96, then hold at 99, so the bar never shows 100
                // until a video_url arrives.
                progress = if (progress < 94) progress + 4 else 99
                callback.onProgress(progress)
            }

        }, doOnError = {
            it?.let {
                // A throwable with a null message never reaches the caller's failure callback.
                it.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        })
    }

    fun oilPainting(
        mBitmap: Bitmap?,
        file: File?,
        callback: RequestCallback,
        watermark: String = ""
    ) {
        var oilPaintImageUrl = ""
        var audioUrl = ""
        var bitmapSh: ArrayList<PicUploadEntity>? = null
        var picUp: PicUploadEntity? = null
        var imageResult: TaskIdResult? = null
        var progress = 0

        IoGunuomXzNbxoAvhVW_2.create<UploadFileProgressInfo> { emitter ->
            emitter.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
        }.doOnNext {
            // The url and the 30% progress are recorded before the state and code checks, so the
            // caller sees 30 even when this upload then fails.
            oilPaintImageUrl = it.url
            picUp = PicUploadEntity(
                BitmapUtil.getBytes(mBitmap)!!,
                oilPaintImageUrl
            )
            bitmapSh?.add(picUp!!)
            EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
            progress = 30
            callback.onProgress(30)

            // ERROR state is checked first, so its message carries the url; any other non-10000
            // code reports the server message.
            if (it.state == ProcessState.ERROR) {
                throw Exception("上传失败：${it.url}")
            } else if (it.code != 10000) {
                throw Exception("上传失败：${it.message}")
            }
        }.JeghxwdlkNLOVQZRpQ {
            // Without an audio file an IDLE result with an empty url is substituted, so the next
            // step keeps audioUrl empty and does not throw.
            if (file != null) {
                uploadFileRepository.uploadFile(
                    file,
                    FileType.MP3
                )
            } else {
                IoGunuomXzNbxoAvhVW_2.cNMUQxtNUWotfbhZycn(
                    UploadFileProgressInfo(
                        0,
                        0,
                        -1,
                        "",
                        ProcessState.IDLE,
                        ""
                    )
                )
            }

        }.doOnNext {
            // An empty url leaves audioUrl as the empty string for the oil painting request.
            if (it.url.isNotEmpty()) {
                audioUrl = it.url
            }
            if (it.state == ProcessState.ERROR) {
                throw Exception("上传失败：${it.url}")
            }
        }.JeghxwdlkNLOVQZRpQ {
            // Depends on both urls set by the earlier steps; reordering the steps would send empty
            // strings.
            imageEffectRepository.oilPainting(oilPaintImageUrl, audioUrl, watermark)
        }.JeghxwdlkNLOVQZRpQ {
            //轮询查看任务是否完成
            imageResult = it
            IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
                .JeghxwdlkNLOVQZRpQ { getResultAtOssRepository.getResult(imageResult!!.task_id) }
                .fATvUZCxhdftJpApslB { oss ->
                    if (oss.code != 10000 && oss.code != 100602) {
                        throw Exception("油画任务失败")
                    }
                    oss.code == 10000
                }
        }
            .schedule(callback = object :
                RequestCallback {
                override fun onProgress(progress: Int) {
                    callback.onProgress(progress)
                }

                override fun onTaskProcessSucceed(videoFile: Any) {
                    callback.onTaskProcessSucceed(videoFile)
                }

                override fun onTaskProcessCancel(msg: String) {
                    callback.onTaskProcessCancel(msg)
                }

                override fun onTaskProcessFailure(throwable: String) {
                    callback.onTaskProcessFailure(throwable)
                }
            }, doOnNext = { oss ->
                //100%
                if (oss?.video_url != null) {
                    callback.onProgress(100)
                    if (oss?.video_url!!.isNotEmpty()) {
                        callback.onTaskProcessSucceed(oss.video_url)
                    }
                } else {
                    // Starting from 30 this gives 35, 40 … 90 in twelve polls, after which
                    // progress stops moving until a video_url arrives.
                    if (progress < 90) {
                        progress += 5
                        callback.onProgress(progress)
                    }
                }
            }, doOnError = {
                it?.let {
                    it.message?.let {
                        callback.onTaskProcessFailure(it)
                    }
                }
            })
    }

    fun oldPicPaint(
        mBitmap: Bitmap?,
        callback: RequestCallback,
        watermark: String = ""
    ) {

        var faceImageUrl = ""
        var bitmapSh: ArrayList<PicUploadEntity>? = null
        var picUp: PicUploadEntity? = null
        var imageResult: TaskIdResult? = null
        var progress = 0

        IoGunuomXzNbxoAvhVW_2.create<UploadFileProgressInfo> { emitter ->
            emitter.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
        }.doOnNext {
            faceImageUrl = it.url
            picUp = PicUploadEntity(
                BitmapUtil.getBytes(mBitmap)!!,
                faceImageUrl
            )
            bitmapSh?.add(picUp!!)
            EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
            // Higher start than oilPainting, so the polling increments below begin from 35.
            progress = 35
            callback.onProgress(35)

            if (it.state == ProcessState.ERROR) {
                throw Exception("上传失败")
            } else if (it.code != 10000) {
                throw Exception("上传失败：${it.message}")
            }
        }.JeghxwdlkNLOVQZRpQ {
            dewatermarkRepository.oldPicPaint(faceImageUrl, watermark)
        }.JeghxwdlkNLOVQZRpQ {
            //轮询查看任务是否完成
            imageResult = it
            IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
                .JeghxwdlkNLOVQZRpQ { getResultAtOssRepository.getResult(imageResult!!.task_id) }
                .fATvUZCxhdftJpApslB { oss ->
                    if (oss.code == 100603 || oss.code == -1) {
                        throw Exception("处理失败")
                    }
                    oss.code == 10000
                }
        }.schedule(callback = object :
            RequestCallback {
            override fun onProgress(progress: Int) {
                callback.onProgress(progress)
            }

            override fun onTaskProcessSucceed(result: Any) {
                callback.onTaskProcessSucceed(result)
            }

            override fun onTaskProcessCancel(msg: String) {
                callback.onTaskProcessCancel(msg)
            }

            override fun onTaskProcessFailure(throwable: String) {
                callback.onTaskProcessFailure(throwable)
            }

        }, doOnNext = { oss ->
            //100%
            if (oss?.video_url != null) {
                callback.onProgress(100)
                if (oss.video_url.isNotEmpty()) {
                    callback.onTaskProcessSucceed(oss.video_url)
                }
            } else {
                // Starting from 35 this gives 39, 43 … 91, then 95, then 99 and stays there until
                // a video_url arrives.
                progress = if (progress < 94) progress + 4 else 99
                callback.onProgress(progress)
            }
        }, doOnError = {
            it?.let {
                it.message?.let {
                    callback.onTaskProcessFailure(it)
                }
            }
        })
    }
}
