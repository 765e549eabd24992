package com.module.imageeffect

import BQuogTsWrcpSvZEgX.VuDWRGqUqFhAxqbocWa_2
import BQuogTsWrcpSvZEgX.yAKaGgdCwpNZEATRP_2
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.module.imageeffect.callback.RequestAiDrawCategoryCallback
import com.module.imageeffect.callback.RequestAiDrawResultCallback
import com.module.imageeffect.callback.RequestAiDrawTemplateCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultAiDrawApply
import com.module.imageeffect.entity.ResultAiDrawCategory
import com.module.imageeffect.entity.ResultAiDrawTemplate
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.CFqDulViQstwPbyCSWq_2
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import gmEZaomitGsjxqQszE.llsDntcnTMIleWGeVXz_2
import java.io.File
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private val TEXT_TO_BITMAP_LIST: String

    /**
     * All three repositories must be assigned before the first request. Reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var uploadFileRepository: UploadFileRepository

    /**
     * This must be set before the upload handlers run, because they dereference it with !!.
     */
    private var context: Context? = null

    // 人脸图上传完成：记录地址并保存到本地缓存列表
    private fun ageChanging2VideoOnFaceUploaded(
        faceUrl: yAKaGgdCwpNZEATRP_2<String?>,
        picUp: yAKaGgdCwpNZEATRP_2<PicUploadEntity?>,
        bitmap: Bitmap,
        bitmapSh: yAKaGgdCwpNZEATRP_2<ArrayList<PicUploadEntity>?>,
        progress: VuDWRGqUqFhAxqbocWa_2,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        faceUrl.IoGunuomXzNbxoAvhVW = info.url
        picUp.IoGunuomXzNbxoAvhVW = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, faceUrl.IoGunuomXzNbxoAvhVW)
        // The entry is added only when a cached list exists, but the list is written back either
        // way.
        bitmapSh.IoGunuomXzNbxoAvhVW?.add(picUp.IoGunuomXzNbxoAvhVW!!)
        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh.IoGunuomXzNbxoAvhVW)
        // Progress is reported before the error checks, so the callback sees 30 even when the
        // upload failed.
        progress.IoGunuomXzNbxoAvhVW = 30
        callback.onProgress(30)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
        Log.e("Amity", "# = " + info.code)
        // 10000 is the only upload code accepted as success. Any other code ends the chain with
        // the server message.
        if (info.code != 10000) {
            throw Exception("上传失败not：" + info.message)
        }
    }

    // 没有背景文件时返回空结果
    private fun ageChanging2VideoUploadBackground(
        file: File?,
        info: UploadFileProgressInfo
    ): CFqDulViQstwPbyCSWq_2<UploadFileProgressInfo> {
        return if (file != null) {
            uploadFileRepository.uploadFile(file, FileType.Photo)
        } else {
            // The placeholder has an empty url and IDLE state, so the matching OnUploaded step
            // records no url and does not throw.
            IoGunuomXzNbxoAvhVW_2.cNMUQxtNUWotfbhZycn(
                UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, "")
            )
        }
    }

    private fun ageChanging2VideoOnBackgroundUploaded(
        backgroundUrl: yAKaGgdCwpNZEATRP_2<String?>,
        progress: VuDWRGqUqFhAxqbocWa_2,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        // An empty url leaves the earlier value in place, which stays null if nothing was
        // uploaded.
        if (info.url != "") {
            backgroundUrl.IoGunuomXzNbxoAvhVW = info.url
        }
        progress.IoGunuomXzNbxoAvhVW = 40
        callback.onProgress(40)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
    }

    // 没有音乐文件时返回空结果
    private fun ageChanging2VideoUploadMusic(
        file: File?,
        info: UploadFileProgressInfo
    ): CFqDulViQstwPbyCSWq_2<UploadFileProgressInfo> {
        return if (file != null) {
            uploadFileRepository.uploadFile(file, FileType.MP3)
        } else {
            IoGunuomXzNbxoAvhVW_2.cNMUQxtNUWotfbhZycn(
                UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, "")
            )
        }
    }

    private fun ageChanging2VideoOnMusicUploaded(
        musicUrl: yAKaGgdCwpNZEATRP_2<String?>,
        progress: VuDWRGqUqFhAxqbocWa_2,
        callback: RequestCallback,
        info: UploadFileProgressInfo
    ) {
        // An empty url leaves the earlier value in place, which stays null if nothing was
        // uploaded.
        if (info.url != "") {
            musicUrl.IoGunuomXzNbxoAvhVW = info.url
        }
        progress.IoGunuomXzNbxoAvhVW = 50
        callback.onProgress(50)
        if (info.state == ProcessState.ERROR) {
            throw Exception("上传失败")
        }
    }

    private fun ageChanging2VideoRequest(
        faceUrl: yAKaGgdCwpNZEATRP_2<String?>,
        backgroundUrl: yAKaGgdCwpNZEATRP_2<String?>,
        musicUrl: yAKaGgdCwpNZEATRP_2<String?>,
        watermark: String,
        info: UploadFileProgressInfo
    ): CFqDulViQstwPbyCSWq_2<TaskIdResult> {
        return dewatermarkRepository.ageChanging(
            faceUrl.IoGunuomXzNbxoAvhVW,
            backgroundUrl.IoGunuomXzNbxoAvhVW,
            musicUrl.IoGunuomXzNbxoAvhVW,
            watermark
        )
    }

    // 每 2.5 秒查询一次合成结果，直到完成
    private fun ageChanging2VideoPollResult(
        imageResult: yAKaGgdCwpNZEATRP_2<TaskIdResult>,
        taskIdResult: TaskIdResult
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        // The task is stored first so every tick queries the same task_id.
        imageResult.IoGunuomXzNbxoAvhVW = taskIdResult
        // The first query runs at once with no delay, then every 2500 ms.
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ { tick -> ageChanging2VideoFetchResult(imageResult, tick) }
            .fATvUZCxhdftJpApslB { oss -> ageChanging2VideoIsFinished(oss) }
    }

    private fun ageChanging2VideoFetchResult(
        imageResult: yAKaGgdCwpNZEATRP_2<TaskIdResult>,
        tick: Long
    ): CFqDulViQstwPbyCSWq_2<ResultDataOss> {
        return getResultAtOssRepository.getResult(imageResult.IoGunuomXzNbxoAvhVW.task_id)
    }

    // 100603 表示合成失败，10000 表示合成完成
    private fun ageChanging2VideoIsFinished(oss: ResultDataOss): Boolean {
        if (oss.code == 100603) {
            throw Exception("合成失败")
        }
        return oss.code == 10000
    }

    private fun ageChanging2VideoOnResult(
        callback: RequestCallback,
        progress: VuDWRGqUqFhAxqbocWa_2,
        oss: ResultDataOss?
    ) {
        // Only a result carrying video_url counts as success. Results without it only move the
        // progress bar.
        if (oss?.video_url != null) {
            callback.onProgress(100)
            if (oss != null && oss.video_url != null) {
                callback.onTaskProcessSucceed(oss.video_url)
            }
        } else {
            // Progress grows by 5 for each poll without a video URL and stops at 90. From 50 it
            // takes eight polls to reach 90, and it stays there until a URL arrives and 100 is
            // reported.
            if (progress.IoGunuomXzNbxoAvhVW < 90) {
                progress.IoGunuomXzNbxoAvhVW += 5
                callback.onProgress(progress.IoGunuomXzNbxoAvhVW)
            }
        }
    }

    private fun ageChanging2VideoOnError(callback: RequestCallback, e: Throwable?) {
        // A throwable with no message never reaches the callback.
        e?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

}
