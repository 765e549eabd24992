package com.module.imageeffect

import android.annotation.SuppressLint
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
class ImageEffectModule {
    companion object {
        /**
         * Must be assigned before any request or polling step runs; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var dewatermarkRepository: DewatermarkRepository;
        private lateinit var getResultAtOssRepository: GetResultAtOssRepository;


    }
}
