/*
 * Runs image effect jobs for a caller through one process-wide object. Each public method turns
 * bitmaps or a file into uploaded images, asks ImageEffectRepository to start a job, fetches the
 * result and reports to a RequestCallback. Before uploading, the gender methods compare the new
 * bitmap with a persisted list of earlier uploads. If a match is found and its URL still answers,
 * they reuse that URL; otherwise they upload and append the new URL to the list. Upload progress
 * covers 0 to 50 and success jumps to 100, with work on the io scheduler and callbacks on the
 * Android main thread. context, filePath and imageEffectRepository must hold values before any
 * method here is called.
 */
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

/**
 * The lint suppression covers the Context kept in this static object.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private var mStrDeviceId: String? = null
    /**
     * Passed negated to every UploadFileRepository built in this object.
     */
    private var mDiff: Long = 0
    private var mStrProductInfo: String? = null
    /**
     * Unlike uploadFileRepository it has no isInitialized guard, so it must be assigned before any
     * job starts or the first access throws.
     */
    private lateinit var imageEffectRepository: ImageEffectRepository
    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * Both gender methods dereference this with !! to read and write the saved upload list.
     */
    private var context: Context? = null
    /**
     * Directory for the scaled images; each gender call overwrites the same temp.jpg.
     */
    private lateinit var filePath: String
    /**
     * Task id to state flags, read under the object's lock.
     */
    private val mMapTaskState = HashMap<String, Boolean>()
    /**
     * Preference key shared by both gender methods, so a picture uploaded by one can be reused by
     * the other.
     */
    private val TEXT_TO_BITMAP_LIST = "TEXT_TO_BITMAP_LIST"

    /**
     * Produces a gender-changed video from one bitmap: reuse or upload the picture, start the
     * video job with its URL, then fetch the task result and hand it to the callback.
     */
    fun genderChanging2Video(
        mBitmap: Bitmap,
        genderType: GenderType,
        callback: RequestCallback,
        watermark: String
    ) {
        // Built lazily on first use with the current device id, negated diff and product info.
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository = UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        var isSimilar = false

        // The bitmap returned here is what gets written, compared and cached; a null return throws
        // before the try block.
        val newBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!

        val file = BitmapUtil.bitmapToFile(newBitmap, filePath, "temp.jpg")
        // Without a file nothing is uploaded and the call ends after reporting failure.
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        // Read with !! only after a similar URL was found or an upload produced one.
        var imageUri: String? = ""
        var progress = 0
        // Built up front but subscribed only in the upload branch below.
        val single = uploadFileRepository.uploadFile(file, FileType.Photo)

        var imageResult: TaskIdResult? = null

        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        var imageEntity: PicUploadEntity? = null
        // Null when nothing has been saved under the key yet.
        picList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val savedList = picList
        if (savedList != null) {
            for (index in savedList.indices) {
                val bitmap = BitmapUtil.getBitmap(savedList[index].bitmap)!!
                val score = BitmapUtil.similarity(bitmap, newBitmap)
                // First saved picture scoring above 0.9 wins, e.g. 0.95 reuses its URL, while
                // exactly 0.9 does not.
                if (score > 0.9) {
                    isSimilar = true
                    imageUri = savedList[index].imageUrl
                    break
                }
            }
        }
        // A similar picture whose URL no longer answers falls back to a fresh upload.
        val isUrlExist =
            if (isSimilar) BitmapUtil.checkIfUrlExists(imageUri!!) else false
        try {
            // Emits one empty progress item so the rest of the chain runs without uploading.
            val mSingle =
                if (isUrlExist) Observable.create<UploadFileProgressInfo> {
                    //图片已上传过，直接继续后续流程
                    it.onNext(UploadFileProgressInfo())
                }.observeOn(Schedulers.io()) else
                    single.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info ->
                            //取值范围是0-50
                            progress = info.progress / 2
                            callback.onProgress(progress)
                            // Only the item carrying a URL updates imageUri and the cache; entries
                            // are appended, so the saved list grows with every fresh upload.
                            info.url?.let { url ->
                                imageUri = url
                                //存储第一个image
                                imageEntity =
                                    PicUploadEntity(
                                        imageUrl = url,
                                        bitmap = BitmapUtil.encodeToBase64(newBitmap)
                                    )
                                val mList = picList ?: ArrayList()
                                mList.add(imageEntity!!)
                                picList = mList
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, mList)
                            }
                        }
                        .filter { info -> info.url != null }
                        .observeOn(Schedulers.io())
            mSingle
                .flatMap {
                    imageEffectRepository.genderChanging2Video(imageUri!!, genderType, watermark)
                }
                .flatMap { result: TaskIdResult ->
                    imageResult = result
                    // The task id returned by the start call selects which result to fetch.
                    imageEffectRepository.getVideoResult(result.taskId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ oss: ResultDataOss ->
                    progress = 100
                    callback.onProgress(progress)
                    callback.onTaskResultSuccess(oss)
                    callback.onTaskProcessingCompleted()
                }) { e: Throwable ->
                    callback.onTaskProcessFailure(e.toString())
                }
        } catch (error: Exception) {
            error.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /**
     * Detects gender for one bitmap using the same reuse-or-upload path as genderChanging2Video,
     * but passes the URL as a one-item list and polls a job by id.
     */
    fun getGenderType(mBitmap: Bitmap, callback: RequestCallback) {
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        val newBitmap = BitmapUtil.judgeBitmap(mBitmap, 1920)!!
        val file = BitmapUtil.bitmapToFile(newBitmap, filePath, "temp.jpg")
        if (file == null) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }

        var imageurl: String? = null
        // Holds the single URL, added either up front when reused or when the upload reports it.
        val imageUriList: ArrayList<String> = ArrayList()
        var progress = 0
        val single = uploadFileRepository.uploadFile(file, FileType.Photo)
        var imageResult: ImageResult? = null
        var isSimilar = false

        var picList: ArrayList<PicUploadEntity>? = ArrayList()
        var imageEntity: PicUploadEntity? = null
        picList = EffectSpUtils.getObject(context!!, TEXT_TO_BITMAP_LIST) as ArrayList<PicUploadEntity>?
        val savedList = picList
        if (savedList != null) {
            for (index in savedList.indices) {
                val picBitmap = BitmapUtil.getBitmap(savedList[index].bitmap)!!
                val score = BitmapUtil.similarity(picBitmap, newBitmap)
                if (score > 0.9) {
                    isSimilar = true
                    imageurl = savedList[index].imageUrl
                    break
                }
            }
        }
        val isUrlExist = if (isSimilar) BitmapUtil.checkIfUrlExists(imageurl!!) else false
        try {
            val mSingle =
                if (isUrlExist) {
                    // The reused URL must be in the list before the synthetic item reaches
                    // getGenderType.
                    imageUriList.add(imageurl!!)
                    Observable.create<UploadFileProgressInfo> {
                        //图片已上传过，直接继续后续流程
                        it.onNext(UploadFileProgressInfo())
                    }
                        .observeOn(Schedulers.io()) }
                else single.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { info ->
                            //取值范围是0-50
                            progress = info.progress / 2
                            callback.onProgress(progress)
                            info.url?.let { url ->
                                //存储第一个image
                                imageEntity =
                                    PicUploadEntity(
                                        imageUrl = url,
                                        bitmap = BitmapUtil.encodeToBase64(newBitmap)
                                    )
                                val mList = picList ?: ArrayList()
                                mList.add(imageEntity!!)
                                picList = mList
                                EffectSpUtils.putObject(context!!, TEXT_TO_BITMAP_LIST, mList)
                                // Added after the cache write, so the list is filled before the
                                // filter releases this item.
                                imageUriList.add(url)
                            }
                        }
                        .filter { info -> info.url != null }
                        .observeOn(Schedulers.io())
            mSingle
                .flatMap { _: UploadFileProgressInfo ->
                    imageEffectRepository.getGenderType(imageUriList)
                }.flatMap { result: ImageResult ->
                    imageResult = result
                    // The job id from the start call drives the result request and is dereferenced
                    // with !!.
                    imageEffectRepository.getGenderResult(result.id!!)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ entity: ResultDataEntity ->
                    if (entity.jobTaskState == JobTaskState.Completed) {
                        progress = 100
                        callback.onProgress(progress)
                        callback.onTaskResultSuccess(
                            entity.list?.get(0) ?: ""
                        )
                        callback.onTaskProcessingCompleted()
                    }
                }) { e: Throwable ->
                    callback.onTaskProcessFailure(e.toString())
                }
        } catch (error: Exception) {
            error.message?.let {
                callback.onTaskProcessFailure(callbackExceptionDo(it))
            }
        }
    }

    /**
     * Locked on the object; an unknown task id reads as false.
     */
    @Synchronized
    fun getReqTaskIdState(strTaskId: String): Boolean {
        return mMapTaskState[strTaskId] ?: false
    }

    /**
     * Erases handwriting from several frames: each bitmap is scaled and saved, all files are
     * uploaded, and the job starts once every URL is known.
     */
    @Throws(IOException::class)
    fun handWritingErase(arrayBitmapList: List<Bitmap>, callback: RequestCallback) {
        val arrayList = ArrayList<File>()
        val frameImageUrl = ArrayList<String>()
        var progress = 0
        var inNum = 0
        // An empty list fails at once, before any file is written.
        if (arrayBitmapList.isEmpty()) {
            callback.onTaskProcessFailure("传入图片错误")
            return
        }
        // Every bitmap either adds its file or ends the whole method; the plain returns inside
        // this inline lambda leave handWritingErase, not just the loop step.
        arrayBitmapList.indices.forEach {

            val newBitmap = BitmapUtil.judgeBitmap(arrayBitmapList[it], 540)!!

            val file = BitmapUtil.bitmapToFile(newBitmap, filePath, "handwrit$it.png")
            file?.let { f ->
                if (f.length() > 1048576L) {
                    callback.onTaskProcessFailure("选择图片过大，请尽量保持在4M以内")
                    return
                }
                arrayList.add(f)
                // Moves on to the next bitmap and skips the return below.
                return@forEach
            } ?: callback.onTaskProcessFailure("传入图片错误")
            // Reached only when bitmapToFile gave null, after the failure callback.
            return
        }
        if (!::uploadFileRepository.isInitialized)
            uploadFileRepository =
                UploadFileRepository(mStrDeviceId, -mDiff, mStrProductInfo)

        // One stream reports progress for all files, with a URL on the items that finish an
        // upload.
        val multiFileListLiveData =
            uploadFileRepository.uploadFiles(arrayList, FileType.Photo)
        var imageResult: ImageResult? = null
        try {
            multiFileListLiveData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { info: UploadFileProgressInfo ->
                    info.url?.let { url ->
                        inNum += 1
                        // URLs collect in arrival order, which is the order sent to the erase job.
                        frameImageUrl.add(url)
                    }
                    //取值范围是0-50
                    progress = info.progress / 2
                    callback.onProgress(progress)
                }
                .doOnError { _: Throwable ->
                    inNum = 0
                }
                .observeOn(Schedulers.io())
                //所有文件上传完成后才继续
                .filter { _: UploadFileProgressInfo ->
                    inNum == arrayList.size
                }
                .flatMap { _: UploadFileProgressInfo ->
                    imageEffectRepository.handWritingErase(frameImageUrl)
                }
                .flatMap { result: ImageResult ->
                    imageResult = result
                    // The result request gets the job id and the same URL list.
                    imageEffectRepository.getHandWritingEraseResult(result.id!!, frameImageUrl)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ entity: ResultDataEntity ->
                    if (entity.jobTaskState == JobTaskState.Completed) {
                        // Only a completed state reports success, with the first list entry or ""
                        // when the list is null.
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

    /**
     * Sends one local file to the anime effect with the chosen algorithm and returns the effect
     * data in a single step.
     */
    fun humanAnime(image: File, algoType: AlgoType, callback: RequestCallback) {
        // Half progress is reported before the request, since there is no upload stage here.
        callback.onProgress(50)
        val resultDataWithPictureEffects = imageEffectRepository.humanAnime(image, algoType)
        try {
            resultDataWithPictureEffects
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ effects: ResultDataWithPictureEffects ->
                    callback.onProgress(100)
                    callback.onTaskResultSuccess(effects)
                    callback.onTaskProcessingCompleted()
                }) { t: Throwable ->
                    callback.onTaskProcessFailure(t.toString())
                }
        } catch (e: Exception) {
            e.message?.let {
                // Synchronous failures are reported as the fixed text error, and only when the
                // exception carries a message.
                callback.onTaskProcessFailure("error")
            }
        }
    }

}
