package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PixlateType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.DownloadFactory
import com.module.imageeffect.util.EffectSpUtils

import reactive.Observable

import java.io.File
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private val TEXT_TO_BITMAP_LIST = "text_to_bitmap_list"
    private var context: Context? = null
    private var mDiff: Long = 0  //服务器时间差值
    private lateinit var uploadFileRepository: UploadFileRepository
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var deWaterRequestProcess: DewaterRequestProcess

    fun  imagePixlation(operType: PixlateType,originImage: File?, file: File?, strength: Float,callback: RequestCallback,watermark:String = "") {
        var bitmap = BitmapFactory.decodeFile(originImage?.absolutePath)
        var imageUrl:String = ""
        var bitmapSh=EffectSpUtils.getObjectList<PicUploadEntity>(context!!,TEXT_TO_BITMAP_LIST)
        var picUp: PicUploadEntity? = null
        var colorUrl=""
        var progress = 10
        lateinit var taskIdResult: TaskIdResult
        callback.onProgress(progress)
        (if (originImage != null) {
            uploadFileRepository.uploadFile(originImage, FileType.Photo)
        } else {
            Observable.create<UploadFileProgressInfo> { emitter ->
                emitter.onNext(UploadFileProgressInfo())
            }
        }).doOnNext {
                // The upload record is saved before the state and code checks, so it is stored
                // whatever the outcome.
                imageUrl =  it.url
                picUp=PicUploadEntity(BitmapUtil.getBytes(bitmap)!!,imageUrl)
                bitmapSh?.add(picUp!!)
                EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                progress = 30
                callback.onProgress(progress)
                if (it.state == ProcessState.ERROR) {
                    throw Exception("上传失败：${it.url}")
                }
                if(it.code != 10000){
                    throw Exception("上传失败："+it.message)
                }
            }.flatMap {
                // Without a second file a placeholder with an empty url is emitted, so colorUrl
                // stays "" and the effect request still runs.
                if (file != null) {
                    uploadFileRepository.uploadFile(file, FileType.Photo)
                } else {
                    Observable.just(
                        UploadFileProgressInfo(0, 0, -1, "", ProcessState.IDLE, "")
                    )
                }
            }.doOnNext {
                // An empty url keeps colorUrl at its previous value instead of overwriting it.
                if(it.url!=""){
                    colorUrl = it.url
                }
                progress = 50
                callback.onProgress(progress)
                if (it.state == ProcessState.ERROR) {
                    throw Exception("上传失败")
                }
            }.flatMap {
                imageEffectRepository.imagePixlation(operType,strength,imageUrl,colorUrl,watermark)
            }.flatMap {
                // Kept in a local so each poll tick reuses the same task id.
                taskIdResult = it
                // poll the processing result every 2.5 s until it is done
                Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                    .flatMap {
                        getResultAtOssRepository.getResult(taskIdResult.task_id)
                    }.filter {
                        // Code 100602 is dropped without error so the interval polls again; any
                        // code other than it or 10000 ends the chain through the error callback.
                        if (it.code != 100602 && it.code != 10000) {
                            throw Exception("像素化")
                        }
                        it.code == 10000
                    }
            }.subscribe({
                if (it?.video_url != null) {
                    callback.onProgress(100)
                    callback.onTaskProcessSucceed(it.video_url)

                } else {
                    // Progress creeps by 5 per empty result and stops at 90, leaving 100 for
                    // success. Example: from 50, eight empty results reach 90.
                    if(progress<90){
                        progress += 5
                        callback.onProgress(progress)
                    }
                }
            }, {
                // Exceptions thrown in the doOnNext checks land here; a throwable with a null
                // message reaches no callback.
                it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
            })

    }

}
