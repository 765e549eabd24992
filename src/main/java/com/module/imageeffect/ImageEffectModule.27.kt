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
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2
import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2
import java.io.File
import java.io.IOException

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private var mStrDeviceId: String? = null
    private var mDiff: Long = 0
    private var mStrProductInfo: String? = null
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository
    private var context: Context? = null
    private lateinit var filePath: String
    private val mMapTaskState = HashMap<String, Boolean>()
    private lateinit var TEXT_TO_BITMAP_LIST : String

        val file = BitmapUtil.bitmapToFile(newBitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }


        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        var imageEntity: PicUploadEntity? = null
        picList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val savedList = picList
        if (savedList != null) {
            for (index in savedList.indices) {
                    break
                }
            }
        }
                        .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                        .llsDntcnTMIleWGeVXz { info ->
                            //取值范围是0-50
                            progress = info.progress / 2
                                //存储第一个image
                                imageEntity =
                                    PicUploadEntity(
                                        imageUrl = url,
                                        bitmap = BitmapUtil.encodeToBase64(newBitmap)
                                    )
                                // Each new upload appends a base64 copy of the bitmap, and the
                                // whole list is saved under TEXT_TO_BITMAP_LIST. The list grows
                                // with every upload.
                                val mList = picList ?: ArrayList()
                                mList.add(imageEntity!!)
                                picList = mList
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, mList)
                                // The url is added only after the entry is persisted. This list is
                                // what getGenderType receives.
                                imageUriList.add(url)
                            }
                        }
                        .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
            mSingle
                }) { e: Throwable ->
                    callback.onTaskProcessFailure(e.toString())
                }
        } catch (error: Exception) {
            // An exception without a message reports nothing to the callback.
            error.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    @Throws(IOException::class)
    fun handWritingErase(arrayBitmapList: List<Bitmap>, callback: RequestCallback) {
        val arrayList = ArrayList<File>()
        val frameImageUrl = ArrayList<String>()
        var progress = 0
        var inNum = 0
        // An empty list fails at once, and nothing is written or uploaded.
        if (arrayBitmapList.isEmpty()) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        arrayBitmapList.indices.forEach {

            // Frames are passed through judgeBitmap with 540, smaller than the 1920 used for
            // photos.
            val newBitmap = BitmapUtil.judgeBitmap(arrayBitmapList[it], 540)!!

            // The index in the name keeps frames from overwriting each other.
            val file = BitmapUtil.bitmapToFile(newBitmap, filePath, "handwrit$it.png")
            file?.let { f ->
                if (f.length() > 1048576L) {
                    callback.onTaskProcessFailure("选择图片过大，请尽量保持在4M以内")
                    return
                }
                arrayList.add(f)
                // Moves on to the next frame. The failure path below runs only when the file is
                // null.
                return@forEach
            } ?: callback.onTaskProcessFailure("传入图片错误")
            // A null file stops the whole call after reporting failure. Frames already written are
            // not uploaded.
            return
        }
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        val multiFileListLiveData =
            uploadFileRepository.uploadFiles(arrayList, FileType.Photo)
        var imageResult: ImageResult? = null
        try {
            multiFileListLiveData
                .FToOwyVCgXgHBuvQ(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .llsDntcnTMIleWGeVXz { info: UploadFileProgressInfo ->
                    info.url?.let { url ->
                        inNum += 1
                        // inNum counts finished uploads. An error resets it to 0, and the filter
                        // below then holds the chain back.
                        frameImageUrl.add(url)
                    }
                    //取值范围是0-50
                    progress = info.progress / 2
                    callback.onProgress(progress)
                }
                .IoGunuomXzNbxoAvhVW { _: Throwable ->
                    inNum = 0
                }
                .roxVLmkbDnpRTRwxsLf(PYVUHFNGapZdkxKtIh_2.CosbywJXfirMCVmQJCup())
                //所有文件上传完成后才继续
                .CFqDulViQstwPbyCSWq { _: UploadFileProgressInfo ->
                    inNum == arrayList.size
                }
                .JeghxwdlkNLOVQZRpQ { _: UploadFileProgressInfo ->
                    imageEffectRepository.handWritingErase(frameImageUrl)
                }
                .JeghxwdlkNLOVQZRpQ { result: ImageResult ->
                    imageResult = result
                    // The result query is given the same frame URLs that were sent with the
                    // request.
                    imageEffectRepository.getHandWritingEraseResult(result.id!!, frameImageUrl)
                }
                .roxVLmkbDnpRTRwxsLf(tuZVMKwWSdkJgnInJf.PYVUHFNGapZdkxKtIh_2.PYVUHFNGapZdkxKtIh())
                .eddVpXltqFVViwMpnzb({ entity: ResultDataEntity ->
                    if (entity.jobTaskState == JobTaskState.Completed) {
                        progress = 100
                        callback.onProgress(progress)
                        callback.onTaskResultSuccess(
                            entity.list?.get(0) ?: ""
                        )
                        callback.onTaskProcessingCompleted()
                    }
                }) { t: Throwable ->
                    callback.onTaskProcessFailure(t.toString())
                }
        } catch (e: Exception) {
            e.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

}
