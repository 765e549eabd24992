package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2
import java.io.File
import java.io.IOException

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * This key is shared by faceStyleTransfer and genderChanging2Image, so an image uploaded by
     * one can be found by the other.
     */
    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"
    /**
     * This must be set before any call. The methods use context!!, which throws on null.
     */
    private var context: Context? = null
    private lateinit var imageEffectRepository: ImageEffectRepository
    private var mStrDeviceId: String? = null
    /**
     * This value is passed to UploadFileRepository negated, for example 500 becomes -500.
     */
    private var mDiff: Long = 0
    private var mStrProductInfo: String? = null
    private lateinit var filePath: String
    private lateinit var uploadFileRepository: UploadFileRepository

    /**
                    callback.onTaskProcessFailure(it.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (e: Exception) {
            // Only errors raised while building the chain land here. An exception with a null
            // message produces no callback at all.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }


    /**
                    callback.onQueryProgressInfo(100, it)
                }, {
                    callback.onTaskProcessFailure(it.message?.let { it1 -> callbackExceptionDo(it1) })
                })
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }
}
