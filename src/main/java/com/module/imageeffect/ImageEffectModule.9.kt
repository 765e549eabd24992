package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.CFqDulViQstwPbyCSWq_2
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import gmEZaomitGsjxqQszE.llsDntcnTMIleWGeVXz_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * The object keeps a Context in a static field, so the lint warning about static context leaks is
 * suppressed here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

        private val TEXT_TO_BITMAP_LIST: String

        /**
         * Must be set before any upload step runs, because uploadImageFile and getGenderTypeUpload
         * dereference it with !!.
         */
        private var context: Context? = null

        private lateinit var getResultAtOssRepository: GetResultAtOssRepository

        private lateinit var dewatermarkRepository: DewatermarkRepository

        /**
            eff: Ref.ObjectRef<PicUploadEntity?>,
            bitmap: Bitmap,
            bitmapList: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
            progress: Ref.IntRef,
            callback: RequestCallback,
            it: UploadFileProgressInfo
        ) {
            bitmapList.element?.add(picUploadEntity)
            EffectSpUtils.putList(context!!,TEXT_TO_BITMAP_LIST,bitmapList.element)
            progress.element = 30
            callback?.onProgress(progress.element)
            // These checks run after the entity is saved and progress is set to 30, so a failed
            // upload is still stored and reported at 30 before the exception.
            if (it.state == ProcessState.ERROR) {
                throw Exception("上传失败")
            }
            if (it.code != 10000) {
                throw Exception("上传失败：${it.message}")
            }
        }

                        }
                    }
                }

        }

                if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }
        }

}
