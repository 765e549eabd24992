package com.module.imageeffect

import android.annotation.SuppressLint
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.entity.bean.BaiduTextInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import gmEZaomitGsjxqQszE.CFqDulViQstwPbyCSWq_2
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import java.util.concurrent.TimeUnit

/**
 * The repositories are lateinit, so they must be assigned before any flow runs. Otherwise access
 * throws UninitializedPropertyAccessException.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var getResultAtOssRepository: GetResultAtOssRepository
    private lateinit var dewatermarkRepository: DewatermarkRepository

            }
        }
    }

        // Poll the task result every 2.5 s until it is finished
        return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0L, 2500L, TimeUnit.MILLISECONDS)
            .JeghxwdlkNLOVQZRpQ {
                getResultAtOssRepository.getResult(taskIdResult.element.task_id)
            }
            .fATvUZCxhdftJpApslB { resultDataOss: ResultDataOss ->
        callback: RequestCallback,
        progress: IntRef,
        oss: ResultDataOss?
    ) {
}
