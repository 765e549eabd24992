package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.module.imageeffect.callback.DewaterMarkRequestCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2

import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import java.util.concurrent.TimeUnit

import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private var mDiff: Long = 0

    private var mStrProductInfo: String? = null
    private var mStrDeviceId: String? = null

    private val TEXT_TO_BITMAP_LIST: String //已上传图片缓存列表的存储键


    private val mMapTaskState = HashMap<String, Boolean>()

    private var context: Context? = null


    private lateinit var imageEffectRepository: ImageEffectRepository

    private lateinit var uploadFileRepository: UploadFileRepository

    private lateinit var getResultAtOssRepository: GetResultAtOssRepository

    private lateinit var deWaterRequestProcess:DewaterRequestProcess



    fun PorTraitStlTra(
        image: File,
        porTraitstType: PorTraitstType,
        style_id:String,
        callback: RequestCallback,
        watermark: String
    ){

        // Created once, with the device id, negated mDiff and product info as they are on the
        // first call. Later changes are not picked up.
        if (!this::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }

        var matchedImageUrl: String? = ""

        var progress = 0

        val imageUploadOb = uploadFileRepository.uploadFile(image, FileType.Photo)

        lateinit var taskIdResult: TaskIdResult
        lateinit var picUp: PicUploadEntity
        var bitmapSh: ArrayList<PicUploadEntity>? = ArrayList<PicUploadEntity>()
        val bitmapBin = BitmapFactory.decodeFile(image.absolutePath)
        bitmapSh =
            EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?

        //查找相似度超过0.9的已上传图片，复用其地址
        var isMatch = false
        val list = bitmapSh
        if (list != null) {
            for (i in list.indices) {
                // Cached entries hold encoded bytes and are decoded for every comparison. The
                // first entry with similarity above 0.9 wins, in stored order.
                val bitmap = BitmapUtil.getBitmap(list[i].bitmap)!!
                val similarity = BitmapUtil.similarity(bitmap, bitmapBin)
                if (similarity>0.9) {
                    matchedImageUrl = list[i].imageUrl
                    isMatch = true
                    break
                }
            }
        }

        // The upload is skipped only when a match exists and its URL is still reachable. Otherwise
        // the image is uploaded again.
        val urlExists = isMatch && BitmapUtil.checkIfUrlExists(url = matchedImageUrl!!)

        try {
            (if (urlExists) {
                IoGunuomXzNbxoAvhVW_2.eoupiDdmFzaQzkPgx<UploadFileProgressInfo> {
                    it.PYVUHFNGapZdkxKtIh(
                        UploadFileProgressInfo(
                            0,
                            0,
                            0,
                            null,
                            null,
                            null
                        )
                    )
                }.roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            } else {
                imageUploadOb.FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                    .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                    .llsDntcnTMIleWGeVXz {
                        // Replaces any earlier match so the effect request below uses the freshly
                        // uploaded URL.
                        matchedImageUrl = it.url
                        val byt = BitmapUtil.getBytes(bitmapBin)
                        picUp = PicUploadEntity(byt!!, it.url)
                        // The cache entry is added and saved before the state and code checks, so
                        // an upload that then fails is still stored with its URL.
                        bitmapSh?.add(picUp)
                        EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                        progress = 30
                        callback.onProgress(progress)

                        //校验结果
                        if (it.state == ProcessState.ERROR) {
                            throw Exception("上传失败")
                        }
                        // Success code differs by build: 100201 in debug builds, 10000 otherwise.
                        // Any other code throws, so the chain ends in the error handler.
                        if (it.code != if (BuildConfig.DEBUG) 100201 else 10000) {
                            throw Exception("上传失败：${it.message}")
                        }
                    }
                    .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            })
                .JeghxwdlkNLOVQZRpQ {
                    imageEffectRepository.porTraitStlTra(matchedImageUrl, porTraitstType.type, style_id, watermark)
                }
                .JeghxwdlkNLOVQZRpQ {
                    // Kept so the polling step can read task_id.
                    taskIdResult=it
                    // Polls the result every 1000 ms, the first time after 1000 ms.
                    IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(1000L, 1000L, TimeUnit.MILLISECONDS)
                        .JeghxwdlkNLOVQZRpQ {
                            getResultAtOssRepository.getResult(taskIdResult.task_id)
                        }
                        .fATvUZCxhdftJpApslB {
                            //验证
                            if (it.code != if (BuildConfig.DEBUG) 100303 else 10000) {
                                throw Exception("合成失败")
                            }
                            // Only reached when the code matched, because a mismatch threw above,
                            // so this is always true when evaluated.
                            it.code==if (BuildConfig.DEBUG) 100303 else 10000
                        }

                }
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb (
                    {
                        //结果生成
                        val video_url = it?.video_url

                        // A non-null URL ends reporting at 100. Success is reported only for a
                        // non-empty URL.
                        video_url?.let {cvideo_url ->
                            callback.onProgress(100)

                            if (cvideo_url.isNotEmpty()) {
                                callback.onTaskProcessSucceed(cvideo_url)
                            }
                            return@eddVpXltqFVViwMpnzb

                        }
                        // Each pending poll adds 5, capped at 90. For example, 30 reaches 90 after
                        // 12 polls. On the reuse path progress starts at 0 and takes 18 polls.
                        if (progress < 90) {
                            progress += 5
                            callback.onProgress(progress)
                        }


                    },
                    {
                        //异常
                        it?.message?.let { it1 -> callback.onTaskProcessFailure(callbackExceptionDo(it1))}


                    }
                )
        } catch (e: Exception) {
            // Catches only exceptions thrown while building the chain. Failures inside it go to
            // the error lambda above.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

}
