package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * Must be set before aiPaintingForParm, which reads it with !!. aiPainting uses its own
     * context parameter instead.
     */
    private var context: Context? = null
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    /**
     * Both repositories are lateinit and must be set before either call, or the first access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    private val TEXT_TO_BITMAP_LIST: String

    //ai绘图制作图
    fun aiPainting(
        context: Context,
        imagePath: String,
        negative_prompt: String,
        models: String,
        controlnet_type: String,
        prompt: String,
        lora_models: String,
        models_version: String,
        sampling: String,
        steps: Int,
        width: Int,
        height: Int,
        seed: String,
        batchSize: Int,
        guidance: Float,
        clipSkip: Int,
        useLora: Boolean,
        useControlnet: Boolean,
        strength: Int,
        watermark: String,
        callback: RequestCallback
    ) {

        var imageUrl = ""
        var taskIdResult: TaskIdResult? = null
        var tagTaskID = ""
        var isCancel = false


        var progress = 0
        // 根据地址，获取图片url
        imageEffectRepository.getFileUrl(context, ImageUtil.getImageId(imagePath))
            .JeghxwdlkNLOVQZRpQ {
                callback.onProgressFloat(it.progress)

                // Upload progress from 10 to 20 is reported as 20. Other values are kept as the
                // polling start but only sent through onProgressFloat.
                if (it.progress >= 10 && it.progress <= 20) {
                    progress = 20
                    callback.onProgress(progress)
                } else {
                    progress = it.progress.toInt()
                }

                if (it.state == ProcessState.ERROR) {
                    callback.onTaskProcessFailure(it.message)
                    throw Exception("上传失败：${it.url}")
                } else if (it.code != 10000) {
                    callback.onTaskProcessFailure(it.message)
                    throw Exception("上传失败：${it.message}")
                } else {

                    imageUrl = it.url

                    imageEffectRepository.aiPainting(
                        negative_prompt,
                        models,
                        imageUrl,
                        controlnet_type,
                        prompt,
                        lora_models,
                        models_version,
                        sampling, steps,
                        width,
                        height,
                        seed,
                        batchSize,
                        guidance,
                        clipSkip,
                        useLora,
                        useControlnet,
                        strength,
                        watermark
                    )
                        .FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                        .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())

                }
            }.JeghxwdlkNLOVQZRpQ {

                taskIdResult = it
                // The tag is the task id plus "aiPainting". Cancellation checks use the tag, while
                // polling uses the raw task_id.
                tagTaskID = taskIdResult!!.task_id +"aiPainting"

                callback.onGetTaskIDSuccess(tagTaskID)

                if (tagTaskID.isNotEmpty()) {
                    isCancel = true
                    addRequestTaskId(tagTaskID)
                }




                // 每隔2.5秒请求一次请求状态
                IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0, 2500, TimeUnit.MILLISECONDS)
                    .JeghxwdlkNLOVQZRpQ { getResultAtOssRepository.getResult(taskIdResult!!.task_id) }
                    .fATvUZCxhdftJpApslB{
                        // Only 100602 and 10000 keep the poll alive. Any other code ends the chain
                        // with "转化失败" plus the code, and each poll also ends it once the tag's
                        // state reads false.
                        if (it.code == 100602 || it.code == 10000) {
                            if(!getReqTaskIdState( tagTaskID)){
                                throw Exception("任务取消")
                            }else{
                                // Yields true only for code 10000, so 100602 lets the poll go on
                                // without passing a result.
                                it.code == 10000
                            }
                        } else {
                            throw  Exception("转化失败${it.code}")
                        }
                    }

                }



            .JaopkUbaTUzFpmOOYF(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            .nszhTQOYPAoEJPomfs(gmEZaomitGsjxqQszE.schedulers.Schedulers.OcJRKGeBwTtca())
            .pyiqPzMiQAbwezVBqZm {
                // Results for a tag whose state reads false are dropped.
                if (getReqTaskIdState( tagTaskID)) {
                    if (it?.video_url != null) {
                        callback.onProgress(100)
                        // A non-null but empty URL still reports 100, with no success call.
                        if(!it.video_url.isNullOrEmpty()){
                            callback.onTaskProcessSucceed(it.video_url)
                        }
                    } else {
                        // Each pending poll adds 3 and holds at 99 until a URL arrives. From 20 it
                        // runs 20, 23 … 95, 98, then stays at 99.
                        if (progress < 96) {
                            progress += 3
                        } else {
                            progress = 99
                        }
                        callback.onProgress(progress)
                    }

                }



            }
            .JjvvkkmpcpFAkwSghB {
                val message = it?.message
                if (message != null) {
                    // Once the tag was registered and its state reads false, failures stay silent
                    // unless the message is exactly "上传失败".
                    if(!getReqTaskIdState( tagTaskID) &&  isCancel){
                        // 取消了
                        if(message == "上传失败"){
                            callback.onTaskProcessFailure("图片不合规")
                        }
                    }else{
                        callback.onTaskProcessFailure(message)
                    }
                }
            }


    }


    //ai绘图制作图
    fun aiPaintingForParm(
        bitmap: Bitmap,
        param_extra: String,
        i: Int = 0,
        watermark: String = "",
        callback: RequestCallback
    ) {

        var picUp: PicUploadEntity? = null

        // 检查是否已缓存
        var bitmapSh = EffectSpUtils.getList<PicUploadEntity>(
            context!!, TEXT_TO_BITMAP_LIST
        )

        // A null or empty cache becomes a fresh list, so the new upload can be added and saved.
        if (bitmapSh.isNullOrEmpty()) {
            bitmapSh = ArrayList<PicUploadEntity>()
        }

        var imageUrl = ""
        var taskIdResult: TaskIdResult? = null
        var tagTaskID = ""
        var flag = false;
        var isCancel = false

        for (item in bitmapSh) {

            if (item.hashCode() == bitmap.hashCode()) {
                picUp = item
                flag = true
                // The cached URL is taken here because the cached branch emits an empty upload
                // result that carries no url.
                imageUrl = item.url

                break;
            }
        }

        var progress = 0;

        val upload = if (flag) {
            // 找到：沿用缓存的图片url，只发出一个空的上传结果
            IoGunuomXzNbxoAvhVW_2.create<UploadFileProgressInfo> { emitter ->
                emitter.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
            }
        } else {
            imageEffectRepository.getFileUrl(context!!, UUID(0, 0))
                .pyiqPzMiQAbwezVBqZm { info ->
                    imageUrl = info.url
                    picUp = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, imageUrl)
                    bitmapSh?.add(picUp!!)
                    EffectSpUtils.putList(
                        context!!,
                        TEXT_TO_BITMAP_LIST,
                        bitmapSh
                    )
                    // Every upload emission resets progress to 8.
                    progress = 8
                    callback.onProgress(8)

                    if (info.state == ProcessState.ERROR) {
                        callback.onTaskProcessFailure(info.message)
                        throw Exception("上传失败：${info.url}")
                    }
                    if (info.code != 10000) {
                        callback.onTaskProcessFailure(info.message)
                        throw Exception("上传失败：${info.message}")
                    }
                }
        }

        upload
            .JeghxwdlkNLOVQZRpQ {
                // imageUrl is read when this step runs, after the upload or the cache lookup has
                // set it.
                imageEffectRepository.aiPaintingPara(param_extra, imageUrl, i, watermark)
                    .FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                    .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            }
            .JeghxwdlkNLOVQZRpQ {

                taskIdResult = it
                tagTaskID = taskIdResult!!.task_id + "aiPainting"

                callback.onGetTaskIDSuccess(tagTaskID)

                if (tagTaskID.isNotEmpty()) {
                    isCancel = true
                    addRequestTaskId(tagTaskID)
                }



                // 每隔2.5秒请求一次请求状态
                IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0, 2500, TimeUnit.MILLISECONDS)
                    .JeghxwdlkNLOVQZRpQ { getResultAtOssRepository.getResult(taskIdResult!!.task_id) }
                    .fATvUZCxhdftJpApslB {
                        if (it.code == 100602 || it.code == 10000) {
                            if(!getReqTaskIdState( tagTaskID)){
                                throw Exception("任务取消")
                            }else{
                                it.code == 10000
                            }
                        } else {
                            throw  Exception("转化失败${it.code}")
                        }
                    }


            }.JaopkUbaTUzFpmOOYF(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            .nszhTQOYPAoEJPomfs(gmEZaomitGsjxqQszE.schedulers.Schedulers.OcJRKGeBwTtca())
            .pyiqPzMiQAbwezVBqZm {

                if(getReqTaskIdState( tagTaskID)){
                    if (it?.video_url != null) {
                        callback.onProgress(100)
                        if(!it.video_url.isNullOrEmpty()){
                            callback.onTaskProcessSucceed(it.video_url)
                        }
                    } else {
                        // After a fresh upload it runs 8, 11 … 95, 98, then 99. For a cached
                        // bitmap it starts from 0.
                        if (progress < 96) {
                            progress += 3
                        } else {
                            progress = 99
                        }
                        callback.onProgress(progress)
                    }
                }



            }
            .JjvvkkmpcpFAkwSghB {
                // Only failures after the tag is registered and still active are reported here.
                // Upload failures were already reported before their throw.
                if(getReqTaskIdState( tagTaskID)){
                    val message = it.message
                    if (message != null) {
                        if(  isCancel){
                            callback.onTaskProcessFailure(message)
                        }
                    }
                }
            }
    }

}
