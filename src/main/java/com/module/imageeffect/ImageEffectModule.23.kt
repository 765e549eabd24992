/*
 * Runs remote image and video stylization jobs from one shared object. Each public method builds
 * UploadFileRepository on first need, gets an uploaded URL, starts an effect task with it, then
 * queries that task by its taskId. Progress goes to the RequestCallback as 2 after an upload and 4
 * before the result. Both image methods share a persisted list, stored under TEXT_TO_BITMAP_LIST,
 * of base64 bitmaps paired with their uploaded URLs. A near-identical picture reuses its stored
 * URL and is not uploaded again.
 */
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
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    /**
     * Both image methods read this with !! for the cache lookup and write, so it must be non-null
     * before either runs.
     */
    private var context: Context? = null
    /**
     * Directory for the temp.jpg written by both image methods; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var filePath: String
    /**
     * Passed negated to the repository and subtracted from the clock when a task starts; at its
     * default 0, both uses leave the values unchanged.
     */
    private var mDiff: Long = 0

    /**
     * Whichever public method runs first creates this, and every later call reuses it, so a later
     * change to mDiff does not reach it.
     */
    private lateinit var uploadFileRepository: UploadFileRepository

    fun cartoonFace2Image(
        mBitmap: Bitmap,
        callback: RequestCallback,
        type: CartoonType,
        watermark: String
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        // The adjusted bitmap, not mBitmap, is written to temp.jpg and compared against cached
        // pictures.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        // A null file ends the call before any network step or progress callback.
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var imageUriList: String? = ""
        var progress = 0
        var time: Long = 0
        val imageUpLoad = uploadFileRepository.uploadFile(file, FileType.Photo)
        // Any CartoonType other than animeHead or animeSegment maps to the plain cartoonanime
        // value.
        val cartoonType = when (type) {
            CartoonType.animeHead -> "cartoonanime_head"
            CartoonType.animeSegment -> "cartoonanime_segment"
            else -> "cartoonanime"
        }
        // 先从本地找如果找到了直接返回，找不到进入下个流程
        var picList: ArrayList<PicUploadEntity>? = arrayListOf()
        var picRef: PicUploadEntity? = null
        // If nothing is stored, the cast yields null. The lookup then finds no match, and the new
        // entry is never saved because picList?.apply is skipped.
        picList = EffectSpUtils.getObject(
            context!!,
            TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?
        var exist = picList.let {
            if (it != null) {
                for (element in it) {
                    val bitmap1 = BitmapUtil.getBitmap(element.bitmap)!!
                    // The first entry scoring strictly above 0.9 wins, so a score of exactly 0.9
                    // is a miss. New entries go to index 0, so the latest upload is checked first.
                    if (BitmapUtil.similarity(bitmap1, bitmap) > 0.9) {
                        imageUriList = element.imageUrl
                        return@let true
                    }
                }
            }
            return@let false
        }
        if (exist) {
            // A cached URL that no longer resolves turns the hit back into a miss. The picture is
            // then uploaded again, and a new entry goes in front of the stale one.
            exist = BitmapUtil.checkIfUrlExists(imageUriList!!)
        }
        var imageResult: Any? = null
        try {
            // On a hit, an empty UploadFileProgressInfo is emitted at once. Progress 2 is never
            // reported, and the cache is not written.
            val imageUploadMaybe = if (exist) {
                // 图片已存在，跳过上传
                Single.create<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(UploadFileProgressInfo())
                }.observeOn(AndroidSchedulers.mainThread())
            } else {
                imageUpLoad
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .doOnSuccess {
                        // This runs on an io thread because of the preceding observeOn, so this
                        // progress callback and the cache write happen off the main thread.
                        progress = 2
                        callback.onTaskProgressUpdate(progress = progress)
                        // This must be set here, before the next flatMap reads imageUriList with
                        // !!.
                        imageUriList = it.fileUrl
                        picRef = PicUploadEntity(
                            bitmap = BitmapUtil.bitmapToBase64(bitmap)!!,
                            imageUrl = it.fileUrl
                        )
                        picList?.apply {
                            // The whole list is saved again after each insert, so it grows by one
                            // entry per upload.
                            add(0, picRef!!)
                            EffectSpUtils.putObject(context!!, this, TEXT_TO_BITMAP_LIST)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
            }
            // The steps run in order: upload or skip, start the effect with the URL, then query
            // the task by its taskId. An error at any step goes straight to the error handler.
            imageUploadMaybe
                .flatMap {
                    uploadFileRepository.cartoonClick(imageUriList!!, cartoonType, watermark)
                }
                .flatMap {
                    time = System.currentTimeMillis() - mDiff
                    imageResult = it
                    uploadFileRepository.queryTaskResult(it.taskId)
                }
                .observeOn(Schedulers.io())
                .subscribe({
                    // Both the success and error handlers run on an io thread because of the last
                    // observeOn.
                    progress = 4
                    callback.onTaskProgressUpdate(progress = progress)
                    callback.onTaskProcessSuccessWithFormat(it)
                }) {
                    // A null message becomes the text "null" through toString before it reaches
                    // callbackExceptionDo.
                    callback.onTaskProcessFailure(callbackExceptionDo(it.message.toString()))
                }
        } catch (e: Exception) {
            // Only errors thrown while building or subscribing the chain land here; errors inside
            // the stream go to the handler above. An exception with no message produces no
            // callback.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    // 视频风格化
    fun cartoonFace2Video(originalVideo: File, callback: RequestCallback,watermark: String){
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)
        }
        var imageUrl = ""
        var progress = 0
        // The video is uploaded every time, with no similarity cache and no temp file.
        val imageUpLoad = uploadFileRepository.uploadFile(originalVideo, FileType.MP4)
        var taskIdResult : Any? = null
        try {
            imageUpLoad
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .doOnSuccess {
                        progress = 2
                        callback.onTaskProgressUpdate(progress = progress)
                        // imageUrl starts empty and holds the uploaded address by the time
                        // cartoonVideo reads it in the next flatMap.
                        imageUrl = it.fileUrl
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        uploadFileRepository.cartoonVideo(imageUrl, watermark)
                    }
                    .flatMap {
                        taskIdResult = it
                        uploadFileRepository.queryTaskResult(it.taskId)
                    }
                    .observeOn(Schedulers.io())
                    .subscribe({
                        // Same progress sequence as the image methods: 2 after the upload, 4 just
                        // before the formatted result.
                        progress = 4
                        callback.onTaskProgressUpdate(progress = progress)
                        callback.onTaskProcessSuccessWithFormat(it)
                    }) {
                        callback.onTaskProcessFailure(callbackExceptionDo(it.message.toString()))
                    }
        } catch (e: Exception) {
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

    // 图生图风景模式
    fun cartoonFaceImageModelScape(
        mBitmap: Bitmap,
        callback: RequestCallback,
        type: AlgoType,
        watermark: String
    ) {
        if (!::uploadFileRepository.isInitialized) {
            uploadFileRepository = UploadFileRepository(
                mStrDeviceId,
                -mDiff, mStrProductInfo
            )
        }
        // This uses the same preparation and cache key as cartoonFace2Image, so a picture uploaded
        // by either method can be reused by the other.
        val bitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val file = BitmapUtil.bitmapToFile(bitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        var imageUriList: String? = ""
        var progress = 0
        var time: Long = 0
        val imageUpLoad =
            uploadFileRepository.uploadFile(file, FileType.Photo)
        var cartoonType = ImageGuideType.ANIME_SCAPE
        var imageResult: Any? = null
        var picList: ArrayList<PicUploadEntity>? = arrayListOf()
        var picRef: PicUploadEntity? = null
        picList = (EffectSpUtils.getObject(
            context!!,
            TEXT_TO_BITMAP_LIST
        ) as ArrayList<PicUploadEntity>?)
        var exist = picList.let {
            if (it != null) {
                // The same match rule applies: the first entry scoring above 0.9 supplies the URL.
                for (element in it.indices) {
                    val bitmap1 = BitmapUtil.getBitmap(it[element].bitmap)!!
                    if (BitmapUtil.similarity(bitmap1, bitmap) > 0.9) {
                        imageUriList = it[element].imageUrl
                        return@let true
                    }
                }
            }
            return@let false
        }
        if (exist) {
            exist = BitmapUtil.checkIfUrlExists(imageUriList!!)
        }
        try {
            val imageUploadMayBe = if (exist) {
                // 图片已存在，跳过上传
                Single.create<UploadFileProgressInfo> { emitter ->
                    emitter.onSuccess(UploadFileProgressInfo())
                }.observeOn(AndroidSchedulers.mainThread())
            } else {
                imageUpLoad.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .doOnSuccess {
                        progress = 2
                        callback.onTaskProgressUpdate(progress = progress)
                        imageUriList = it.fileUrl
                        picRef = PicUploadEntity(
                            bitmap = BitmapUtil.bitmapToBase64(
                                bitmap
                            )!!, imageUrl = it.fileUrl
                        )
                        picList?.apply {
                            add(0, picRef!!)
                            EffectSpUtils.putObject(
                                context!!,
                                this,
                                TEXT_TO_BITMAP_LIST
                            )
                        }
                    }.observeOn(AndroidSchedulers.mainThread())
            }
            // Unlike cartoonFace2Image, the AlgoType is passed unchanged to cartoonClickScape,
            // with no string mapping here.
            imageUploadMayBe.flatMap {
                // As in cartoonFace2Image, the URL comes from imageUriList, set by the cache match
                // or by doOnSuccess. On a hit, the emitted item carries no URL.
                uploadFileRepository.cartoonClickScape(imageUriList!!, type, watermark)
            }.flatMap {
                time = System.currentTimeMillis() - mDiff
                imageResult = it
                uploadFileRepository.queryTaskResult(it.taskId)
            }.observeOn(Schedulers.io()).subscribe({
                progress = 4
                callback.onTaskProgressUpdate(progress = progress)
                callback.onTaskProcessSuccessWithFormat(it)
            }) {
                callback.onTaskProcessFailure(callbackExceptionDo(it.message.toString()))
            }
        } catch (e: Exception) {
            // As in the other methods, this handles only synchronous failures, and an exception
            // without a message is not reported.
            e.message?.let { callback.onTaskProcessFailure(callbackExceptionDo(it)) }
        }
    }

}
