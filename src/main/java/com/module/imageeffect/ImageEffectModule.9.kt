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

        private fun genderChanging2ImageSuccess(
            callback: RequestCallback,
            progress: Ref.IntRef,
            resultDataOss: ResultDataOss?
        ) {
            // Success needs a non-null video_url. Progress is set to 100 before
            // onTaskProcessSucceed.
            if (resultDataOss?.video_url != null) {
                callback.onProgress(100)
                resultDataOss?.let {
                    if (it.video_url != null ) {
                        callback?.onTaskProcessSucceed(it.video_url)
                    }
                }
            } else {
                // Without a result, progress rises by 5 and stops at 90, so 100 is only ever
                // reported on success. From 30 it takes 12 empty results to reach 90.
                if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }
        }

        private fun genderChanging2ImageError(callback: RequestCallback, it: Throwable?) {
            // If the throwable or its message is null, the function returns and
            // onTaskProcessFailure is never called.
            callback.onTaskProcessFailure(it?.message?:return)
        }

        private lateinit var dewatermarkRepository: DewatermarkRepository

        /**
         * Each enum constant maps to a fixed position in Const.SIGN_TYPE, so that array's order
         * must match and it needs at least 29 entries or indexing throws. The when has no else
         * branch, so adding a constant to ArtSignalType will not compile until it is mapped here.
         */
        private fun getArtSignalType(it: ArtSignalType): String {
            return when (it) {
                ArtSignalType.HUMAN_HAND -> {
                    Const.SIGN_TYPE[0]
                }
                ArtSignalType.ONE_BUSINESS -> {
                    Const.SIGN_TYPE[1]
                }
                ArtSignalType.ONE_STROKE -> {
                    Const.SIGN_TYPE[2]
                }
                ArtSignalType.CARTOON_IROUNDC -> {
                    Const.SIGN_TYPE[3]
                }
                ArtSignalType.CONTINUOUS_COMMERCIAL -> {
                    Const.SIGN_TYPE[4]
                }
                ArtSignalType.GRUMPY_WORD -> {
                    Const.SIGN_TYPE[5]
                }
                ArtSignalType.BLACK_BODY -> {
                    Const.SIGN_TYPE[6]
                }
                ArtSignalType.REGULAR_SCRIPT -> {
                    Const.SIGN_TYPE[7]
                }
                ArtSignalType.FANGSONG -> {
                    Const.SIGN_TYPE[8]
                }
                ArtSignalType.LINGXIN -> {
                    Const.SIGN_TYPE[9]
                }
                ArtSignalType.RUNNING_SCRIPT -> {
                    Const.SIGN_TYPE[10]
                }
                ArtSignalType.WILD_GOOSE_FLYING -> {
                    Const.SIGN_TYPE[11]
                }
                ArtSignalType.STAR_HANDWRITTEN -> {
                    Const.SIGN_TYPE[12]
                }
                ArtSignalType.ANCIENT_SEAL_SCRIPT -> {
                    Const.SIGN_TYPE[13]
                }
                ArtSignalType.LARGE_SEAL_SCRIPT_CHARACTERS -> {
                    Const.SIGN_TYPE[14]
                }
                ArtSignalType.SMALL_SEAL_SCRIPT_CHARACTERS -> {
                    Const.SIGN_TYPE[15]
                }
                ArtSignalType.SIGNATURE_FONT -> {
                    Const.SIGN_TYPE[16]
                }
                ArtSignalType.YUNXI_BROCADE_BOOK -> {
                    Const.SIGN_TYPE[17]
                }
                ArtSignalType.LIGATURE_CURSIVE -> {
                    Const.SIGN_TYPE[18]
                }
                ArtSignalType.PEN_BODY -> {
                    Const.SIGN_TYPE[19]
                }
                ArtSignalType.ARTISTIC_STYLE -> {
                    Const.SIGN_TYPE[20]
                }
                ArtSignalType.SCRIBBLE -> {
                    Const.SIGN_TYPE[21]
                }
                ArtSignalType.GANODERMA_LUCIDUM -> {
                    Const.SIGN_TYPE[22]
                }
                ArtSignalType.HARD_CURSIVE_SCRIPT -> {
                    Const.SIGN_TYPE[23]
                }
                ArtSignalType.LARGE_CURSIVE_SCRIPT -> {
                    Const.SIGN_TYPE[24]
                }
                ArtSignalType.LIANBI_ARTISTIC_CHARACTER -> {
                    Const.SIGN_TYPE[25]
                }
                ArtSignalType.HYPHENATED_HANDWRITING -> {
                    Const.SIGN_TYPE[26]
                }
                ArtSignalType.MAO_ZEDONG_FONT -> {
                    Const.SIGN_TYPE[27]
                }
                ArtSignalType.HANDWRITING -> {
                    Const.SIGN_TYPE[28]
                }
            }
        }

        private fun getGenderTypeStart(
            it: llsDntcnTMIleWGeVXz_2<UploadFileProgressInfo>
        ) {
            it.PYVUHFNGapZdkxKtIh(UploadFileProgressInfo())
        }

        private fun getGenderTypeUpload(
            list : ArrayList<String>,
            eff: Ref.ObjectRef<PicUploadEntity?>,
            bitmap: Bitmap,
            bitmapList: Ref.ObjectRef<ArrayList<PicUploadEntity>?>,
            progress: Ref.IntRef,
            callback: RequestCallback,
            it: UploadFileProgressInfo
        ) {
            // Each uploaded URL is appended here and the whole list is sent in
            // getGenderTypeRequest.
            list.add(it.url)
            val picUploadEntity = PicUploadEntity(BitmapUtil.getBytes(bitmap)!!, it.url)
            eff.element = picUploadEntity
            bitmapList.element?.add(picUploadEntity)
            EffectSpUtils.putList(context!!,TEXT_TO_BITMAP_LIST,bitmapList.element)
            progress.element = 30
            callback?.onProgress(progress.element)
            if (it.state == ProcessState.ERROR) {
                throw Exception("上传失败")
            }
            if (it.code != 10000) {
                throw Exception("上传失败：${it.message}")
            }
        }

        private fun getGenderTypeRequest(
            list: ArrayList<String>,
            it: UploadFileProgressInfo
        ): CFqDulViQstwPbyCSWq_2<ImageResult> {
            return dewatermarkRepository.genderType(list)
        }

        private fun getGenderTypeResult(
            result: Ref.ObjectRef<ImageResult>,
            it: ImageResult
        ): CFqDulViQstwPbyCSWq_2<ResultDataEntity> {
            result.element = it
            return IoGunuomXzNbxoAvhVW_2.mFmhWpRWAcbaNalnWBT(0, 2500,TimeUnit.MILLISECONDS)
                .JeghxwdlkNLOVQZRpQ {
                    GetNewUrlRepository.getResult(result.element.data.taskId)
                }.fATvUZCxhdftJpApslB {// 只对特定状态码进行重试
                    // Here the rule is the reverse of the code check above: only status -1 throws,
                    // and every unknown status returns false.
                    when (it.data.status) {
                        2 -> {
                            true
                        }
                        -1 -> {
                            throw Exception("获取性别失败")
                        }
                        else -> {
                            false
                        }
                    }
                }

        }

        private fun getGenderTypeSuccess(
            callback: RequestCallback,
            progress: Ref.IntRef,
            resultDataEntity: ResultDataEntity?
        ) {
            if (resultDataEntity?.data?.videoUrl != null) {
                callback.onProgress(100)
                resultDataEntity?.let {
                    if (it.data?.videoUrl != null ) {
                        callback?.onTaskProcessSucceed(it.data.videoUrl)
                    }
                }
            } else {
                // Progress rises in steps of 5 and never passes 90 while the task result has no
                // videoUrl.
                if (progress.element < 90) {
                    progress.element += 5
                    callback.onProgress(progress.element)
                }
            }

        }

        private fun getGenderTypeError(callback: RequestCallback, it: Throwable?) {
            // No failure callback when the message is null.
            callback.onTaskProcessFailure(it?.message?:return)
        }

        // Index of the narrowest bitmap; -1 when the list is empty or the aspect ratios differ.
        private fun getMinSizeOfBitmap(list: List<Bitmap>): Int {
            if (list.isEmpty()) {
                return -1
            }
            var bitmap = list[0]
            // The first bitmap's ratio is the reference that every other bitmap must match.
            val ratio = list[0].width.toFloat() / list[0].height
            var index = 0
            for (i in 0 until list.size) {
                if (i != 0) {
                    // Both ratios go through formatTwo before comparison, so equal ratios always
                    // match. For example, 1080x1920 and 720x1280 are both 0.5625. Any mismatch
                    // returns -1 at once.
                    if (formatTwo((list[i].width.toFloat() / list[i].height).toString()) != formatTwo(ratio.toString())) {
                        return -1
                    }
                    // Strict less-than, so when widths tie the earliest index is kept.
                    if (list[i].width < bitmap.width) {
                        bitmap = list[i]
                        index = i
                    }
                }
            }
            return index
        }

}
