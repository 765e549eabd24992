package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.CFqDulViQstwPbyCSWq_2
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import gmEZaomitGsjxqQszE.llsDntcnTMIleWGeVXz_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private val TEXT_TO_BITMAP_LIST: String

    private var context: Context? = null
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var dewatermarkRepository: DewatermarkRepository
    private lateinit var imageEffectRepository: ImageEffectRepository

            }
    }

    // 查询结果
        }
        return it.code == 10000
    }

        progress: Ref.IntRef,
        oss: ResultDataOss?
    ) {
        oss?.video_url?.let {
            callback.onProgress(100)
            if (oss.video_url.isNotEmpty()) {
                callback.onProgress(progress.element)
            }
        }
    }

        callback: RequestCallback,
        throwable: Throwable?
    ) {
        throwable?.message?.let {
            callback.onTaskProcessFailure(it)
        }
    }

}
