package com.module.imageeffect

import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import com.module.imageeffect.util.RandomUntil

import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * The object keeps a Context in a static field, which lint reports as a leak; context must be set
 * before frameInsertion or genderChangeUploadProgress runs, since both read it with !!.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private var context: Context? = null

    private lateinit var imageEffectRepository: ImageEffectRepository

    private lateinit var dewatermarkRepository: DewatermarkRepository

    private lateinit var getResultAtOssRepository: GetResultAtOssRepository

    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"


    /**
     * AI连续帧插入
     */
    @Throws(IOException::class)
    fun frameInsertion(
        arrayBitmapList: List<Bitmap>,
        callback: RequestCallback,
        watermark: String = ""
    ) {
        val frameImageUrl = ArrayList<String?>()
        // Counts every upload that has reported, whether it succeeded or failed, so the gate below
        // passes only after all files have reported.
        var inNum = 0
        // Each bitmap is written to a file before upload; a failed write throws IOException to the
        // caller.
        val arrayList = ArrayList(arrayBitmapList.map {
            BitmapUtil.saveBitmapFile(it)
        })
        val uploadFileFlow = arrayList.uploadFiles(context!!, callback, 4)
        val progress = IntRef()

        val flResult = uploadFileFlow
            .ioB {
                inNum++
                frameImageUrl.add(it.url)
                // Progress is set to 5 after every upload, not raised per file.
                progress.element = (5)
                callback.onProgress(5)
                when {
                    it.state === ProcessState.ERROR -> {
                        throw Exception("上传失败：${it.url}")
                    }
                    it.code != 10000 -> {
                        throw Exception("上传失败：${it.message}")
                    }
                }
            }
            .IhrsBVrcdKZikYehFxI { throwable: Throwable, aBoolean ->
                ++inNum
            }
            .fATvUZCxhdftJpApslB { inNum == arrayList.size }
            .JeghxwdlkNLOVQZRpQ {
                imageEffectRepository.frameInsertion(frameImageUrl, watermark)
            }

        // Holds the submitted task so the repeated result fetch can read its task_id.
        val taskIdResult = ObjectRef<TaskIdResult>()
        val Result = flResult.JeghxwdlkNLOVQZRpQ { task ->
            taskIdResult.element = task
            IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0, 2500, TimeUnit.MILLISECONDS)
                .JeghxwdlkNLOVQZRpQ {
                    getResultAtOssRepository.getResult(taskIdResult.element.task_id)
                }.fATvUZCxhdftJpApslB {
                    when {
                        // Code 100602 returns false and 10000 returns true; any other code throws
                        // with this message.
                        it.code == 100602 -> false
                        it.code == 10000 -> true
                        else -> {
                            throw Exception("插帧生成失败")
                        }
                    }
                }
        }

        Result
            .UTdmRukWaytfZwxbNyMc()
            .ioB { oss ->
                frameInsertionProgress(callback, progress, oss)
            }.IhrsBVrcdKZikYehFxI { e, b ->
                faceStyleTransferFailure(callback, e)
            }
    }

    // Rounds to two decimal places (half up); empty input gives 0
    private fun formatTwo(s: String): Float =
        if (TextUtils.isEmpty(s)) 0.0f else BigDecimal(s).setScale(2, 4).toFloat()

    private fun frameInsertionProgress(
        callback: RequestCallback,
        progress: IntRef,
        it: ResultDataOss?
    ) {
        if (it?.video_url != null) {
            callback.onProgress(100)
            if (it.video_url.isNotEmpty() == true)
                callback.onTaskProcessSucceed(it.video_url.toString())
        } else {
            // Grows by a value from RandomUntil.getNum(3, 7) while below 93. Once at 93 or more it
            // is set to 99, e.g. 90 + 5 = 95, and the next result sets 99. Every result without a
            // video_url reports the value, even when it stays at 99.
            if (progress.element < 93) {
                progress.element += RandomUntil.getNum(3, 7)
            } else {
                progress.element = 99
            }
            callback.onProgress(progress.element)
        }
    }

}
