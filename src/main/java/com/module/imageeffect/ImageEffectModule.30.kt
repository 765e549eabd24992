package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.util.BitmapUtil.bitmapToFile
import com.module.imageeffect.util.BitmapUtil.checkIfUrlExists
import com.module.imageeffect.util.BitmapUtil.getBitmap
import com.module.imageeffect.util.BitmapUtil.isHaveFaceOfImg
import com.module.imageeffect.util.BitmapUtil.judgeBitmap
import com.module.imageeffect.util.BitmapUtil.similarity
import com.module.imageeffect.util.DraftManager
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * This object keeps the Context for the life of the process. portraitSegmentation reads it with
 * !!, so it must be set before that call.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    var context: Context? = null


    private lateinit var imageEffectRepository: ImageEffectRepository

    /**
     * Maps a task id to its done flag. Pollers add an id as false and wait until some other writer
     * stores true for it.
     */
    @SuppressLint("UseSparseArrays")

    private val mMapTaskState = HashMap<String, Boolean>()
    private lateinit var uploadFileRepository: UploadFileRepository
    private val TEXT_TO_BITMAP_LIST: String
    /**
     * Every method that writes "temp.jpg" uses this directory, so it must be assigned before any
     * of them runs.
     */
    lateinit var filePath: String
    /**
     * Passed to UploadFileRepository negated, as -mDiff.
     */
    private var mDiff: Long = 0L
    private var mStrDeviceId: String? = null
    private var mStrProductInfo: String? = null


    /**
                    } else {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message))
                    }
                }) {
                    it.message?.let { message -> callback.onTaskProcessFailure(callbackExceptionDo(message)) }
                }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }


}
