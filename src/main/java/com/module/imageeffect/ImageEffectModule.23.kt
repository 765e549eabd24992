package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.CartoonType
import com.module.imageeffect.service.ImageGuideType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import rxcore.Single
import rxandroid.AndroidSchedulers
import rxschedulers.Schedulers
import java.io.File

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Each entry point reads this with !!, so it must be set before any call.
     */
    private var context: Context? = null
    private lateinit var filePath: String
    /**
     * The repository receives the negated value, and the calls subtract it from the current time.
     * Its value must be in place before the first call, because that call fixes the repository.
     */
    private var mDiff: Long = 0

    private lateinit var uploadFileRepository: UploadFileRepository

                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .doOnSuccess {
                        progress = 2
                        callback.onTaskProgressUpdate(progress = progress)
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

}
