package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PixlateType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import java.io.File
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2

/**
 * The object keeps a Context in a static field, which is why this lint check is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * All three upload methods call context!!, so this must be set before any of them is called.
     */
    private var context: Context? = null

    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * This preference key holds the list of earlier uploads that all three upload methods read and
     * extend.
     */
    private val TEXT_TO_BITMAP_LIST: String

    /**
     * Unlike uploadFileRepository, this is never created on demand; it must be assigned before
     * imageNoiseReduction runs.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    /**
     * The repository receives this value negated.
     */
    private var mDiff: Long = 0L
    private var mStrProductInfo: String? = null
    private var mStrDeviceId: String? = null

    /**
     * This is the output directory for result and temp files; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filePath: String


    /**
                    },
                    {
                        callback.onTaskProcessFailure(it.message!!)
                    }
                )
        } catch (exception: java.lang.Exception) {
            exception.message?.let { callbackExceptionDo(it) }?.let { callback.onTaskProcessFailure(it) }
        }
    }

}
