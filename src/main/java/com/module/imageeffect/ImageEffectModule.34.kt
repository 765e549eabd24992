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
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2
import java.io.File

/**
 * 人脸效果处理类
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    /**
     * wav2lip reads this with !!, so it must be set before that call.
     */
    private var context: Context? = null
    private lateinit var filePath: String
    private lateinit var imageEffectRepository: ImageEffectRepository
    private var mDiff = 0L
    private lateinit var uploadFileRepository: UploadFileRepository

    // 已上传图片缓存列表的存储键
    private val TEXT_TO_BITMAP_LIST: String
    private var mStrDeviceId: String
    private var mStrProductInfo: String

                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

                }
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb({
                    mProgress += 20
                    callback.onProgress(mProgress)
                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

                })
        } catch (e: Exception) {
            var message = e.message
            if (message != null)
                callback.onTaskProcessFailure(callbackExceptionDo(message))
        }
    }

}
