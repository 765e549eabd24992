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

    fun  imageTxtDiscern(mBitmap: Bitmap, callback: RequestCallback) {
        val file: File? = BitmapUtil.saveBitmapFile(context!!, mBitmap)
        var imageUrl:String = ""
        val imageUriList:ArrayList<String> = ArrayList()
        var bitmapSh=EffectSpUtils.getObjectList<PicUploadEntity>(context!!,TEXT_TO_BITMAP_LIST)
        var picUp: PicUploadEntity? = null
        var progress = 5
        lateinit var imageResult: ImageResult
        callback.onProgress(progress)
        (if (file != null) {
            uploadFileRepository.uploadFile(file, FileType.Photo)
        } else {
            Observable.create<UploadFileProgressInfo> { emitter ->
                emitter.onNext(UploadFileProgressInfo())
            }
        }).doOnNext {
                imageUrl = it.url
                // The recognition request takes a list, here holding only the single uploaded url.
                imageUriList.add(it.url)

                picUp= PicUploadEntity(BitmapUtil.getBytes(mBitmap)!!, imageUrl)
                bitmapSh?.add(picUp!!)
                EffectSpUtils.putList(context!!, TEXT_TO_BITMAP_LIST, bitmapSh)
                progress = 35
                callback.onProgress(progress)
                if (it.state == ProcessState.ERROR) {
                    throw Exception("上传失败")
                }
                if(it.code != 10000){
                    throw Exception("上传失败："+it.message)
                }
            }.flatMap {
                dewatermarkRepository.imageTxtDiscern(imageUriList)
            }.flatMap {
                imageResult = it
                // poll the recognition result every 2.5 s until it is done
                Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                    .flatMap {
                        GetNewUrlRepository.getResult(imageResult.data.taskId)
                    } .filter {
                        // Status or code -1 fails the task; only status 2 passes, and every other
                        // status keeps polling.
                        if(it.data.status == -1|| it.code==-1){
                            throw Exception("图文识别处理失败")
                        }
                        it.data.status == 2
                    }
            }.subscribe({
                if (it?.data?.parseData != null) {
                    callback.onProgress(100)
                    callback.onTaskProcessTxtDiscern(it.data.parseData)

                } else {
                    // Same capped creep as the pixelation flow, starting from 35 after upload.
                    if(progress<90){
                        progress += 5
                        callback.onProgress(progress)
                    }
                }
            }, {
                it?.message?.let { it1 -> callback.onTaskProcessFailure(it1) }
            })

    }

}
