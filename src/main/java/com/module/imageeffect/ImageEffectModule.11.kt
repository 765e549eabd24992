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

        } else {
            Observable.create<UploadFileProgressInfo> { emitter ->
                emitter.onNext(UploadFileProgressInfo())
            }
        }).doOnNext {
                }
                if(it.code != 10000){
                    throw Exception("上传失败："+it.message)
                }
            }.flatMap {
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
