/*
 * Runs two server-side image effects, a dynamic photo and a face replacement, as RxJava chains.
 * Each chain first looks for a stored image that is more than 0.9 similar and whose url is still
 * reachable, and reuses that url; otherwise it uploads the image. It then posts the job and
 * queries its state, reporting stages through RequestCallback. The singleton fields are shared by
 * both methods. context must be non-null before either call, and filePath must be assigned before
 * faceReplacement, or they throw.
 */
package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.DynamicType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

/**
 * The object keeps a Context in a static field, so lint's static-leak warning is silenced here.
 */
@SuppressLint("StaticFieldLeak")
object ImageEffectModule {
    private val TEXT_TO_BITMAP_LIST = "textToBitmapList"
    private var context: Context? = null
    private lateinit var filePath: String
    private lateinit var uploadFileRepository: UploadFileRepository
    /**
     * Subtracted from System.currentTimeMillis() for every request timestamp and passed negated to
     * the repository. For example, mDiff 500 gives now-500 on requests and -500 to the repository.
     */
    private var mDiff:Long = 0
    private var mStrDeviceId = ""
    private var mStrProductInfo = ""

    fun dynamicPhoto(
        faceImage: File,
        dynamicType: DynamicType,
        callback: RequestCallback,
        watermark:String
    ){
        // Created lazily on first use from the field values at that moment, so later changes to
        // the id or product info don't reach an existing repository.
        if(!::uploadFileRepository.isInitialized){
            uploadFileRepository = UploadFileRepository(mStrDeviceId,-mDiff,mStrProductInfo)
        }
        var faceImageUrl: String? = ""
        var progress = 0
        var observableImage: Observable<UploadFileProgressInfo> ?= null
        // Subscribed only in the upload branch below, when no reusable url is found.
        observableImage = uploadFileRepository.uploadFile(faceImage, FileType.Photo)

        var dynamicPhotoUrl: String? = null
        var ifFind = false

        var textToBitmapList: ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        val file2Bitmap = BitmapFactory.decodeFile(faceImage.absolutePath)
        // Entries are read under TEXT_TO_BITMAP_LIST; a null result skips the reuse scan entirely.
        textToBitmapList = EffectSpUtils.getObject<ArrayList<PicUploadEntity>>(
            context!!,
            TEXT_TO_BITMAP_LIST
        )
        // Reuse the url of an already uploaded image that looks the same
        if (textToBitmapList != null) {
            // The first entry scoring above 0.9 wins, so list order decides between several close
            // matches. For example, 0.95 is reused and 0.9 exactly is not.
            for (i in textToBitmapList.indices){
                val similarity =
                    BitmapUtil.similarity(
                        BitmapUtil.getBitmap(textToBitmapList[i].bitmap)!!,
                        file2Bitmap
                    )
                if (similarity > 0.9){
                    faceImageUrl = textToBitmapList[i].imageUrl
                    ifFind = true
                    break
                }
            }
        }
        // A similar image alone is not enough; its url must still exist, or the image is uploaded
        // again.
        val ifExits = ifFind && BitmapUtil.checkIfUrlExists(faceImageUrl!!)

        try {
            (if(ifExits){
                // Emits one empty progress item and does not complete. That single item is what
                // triggers the flatMap that posts the job using the reused url.
                Observable.create<UploadFileProgressInfo> {
                    it.onNext(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            }else{
                // The upload runs on io, the callback in doOnNext runs on the main thread, and the
                // chain hops back to io for the network calls. Each item the upload emits runs
                // this block and the following flatMap once.
                observableImage!!.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        callback.onTaskFaceProcessFinish()
                        progress++
                        faceImageUrl = it.info
                        picUploadEntity = PicUploadEntity(faceImageUrl, file2Bitmap)
                        textToBitmapList?.add(picUploadEntity!!)
                    }.observeOn(Schedulers.io())
            }).flatMap {
                // faceImageUrl is read here, after doOnNext has set it, or the reused url is used.
                ImageEffectApiManager.getImageUploadServer().postDynamicPhotoInterface(faceImageUrl, dynamicType, watermark, PostInfo(false), System.currentTimeMillis() - mDiff, mStrDeviceId)
            }.flatMap {
                progress++
                callback.onTaskProcessing()
                // The id from the post response names the task whose "video" state is queried
                // next.
                dynamicPhotoUrl = it.msg.id
                ImageEffectApiManager.getResultServer().getDynamicPhotoState(dynamicPhotoUrl,"video" ,PostInfo(false), System.currentTimeMillis() - mDiff, mStrDeviceId)
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val body = it
                    if (body != null) {
                        progress = 100
                        callback.onTaskProcessFinish(body.msg)
                    }
                },{
                        // Only errors that carry a message reach the callback, after passing
                        // through callbackExceptionDo.
                        it ->
                    val errorMessage = it.message
                    if (errorMessage != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(errorMessage))
                    }
                })
        }catch (e: Exception) {
            val errorMessage = e.message
            if (errorMessage != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(errorMessage))
            }
        }
    }

    fun faceReplacement(
        mBitmap: Bitmap,
        mBitmap2: Bitmap,
        file: File,
        callback: RequestCallback,
        watermark: String
    ) {
        // Each input is passed through judgeBitmap with 1920 and then written to filePath. The
        // distinct names temp.jpg and temp2.jpg keep the second file from overwriting the first.
        val faceBitmap = BitmapUtil.judgeBitmap(mBitmap,1920)!!
        val fileFaceImage: File? =
            BitmapUtil.bitmapToFile(faceBitmap, filePath, "temp.jpg")
        // A file that can't be written ends the call with a failure before any network work.
        if (fileFaceImage == null) {callback.onTaskProcessFailure("传入图片错误");return}
        val videoBitmap = BitmapUtil.judgeBitmap(mBitmap2,1920)!!
        val fileVideoImage: File? =
            BitmapUtil.bitmapToFile(videoBitmap, filePath , "temp2.jpg")
        if (fileVideoImage == null) {callback.onTaskProcessFailure("传入图片错误");return}
        if(!::uploadFileRepository.isInitialized){
            uploadFileRepository = UploadFileRepository(mStrDeviceId,-mDiff,mStrProductInfo)
        }
        var ifImage1Find = false
        var ifImage2Find = false
        var image1Url = ""
        var image2Url = ""
        var audioUrl = ""
        var progress = 0
        val observableImage1: Observable<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(fileFaceImage, FileType.Photo)
        val observableImage2: Observable<UploadFileProgressInfo> =
            uploadFileRepository.uploadFile(fileVideoImage, FileType.Photo)
        var imageResult: String? = null
        var bitmapSh: ArrayList<PicUploadEntity>? = ArrayList()
        var picUploadEntity: PicUploadEntity? = null
        bitmapSh = EffectSpUtils.getObject<ArrayList<PicUploadEntity>>(
            context!!,
            TEXT_TO_BITMAP_LIST
        )
        // Reuse the urls of already uploaded images that look the same
        if (bitmapSh != null) {
            // The two scans are independent, so one stored entry can match both the face and the
            // video image.
            for (i in bitmapSh.indices){
                val similarity = BitmapUtil.similarity(BitmapUtil.getBitmap(bitmapSh[i].bitmap)!!, faceBitmap)
                if (similarity > 0.9){
                    image1Url = bitmapSh[i].imageUrl
                    ifImage1Find = true
                    break
                }
            }
            for (i in bitmapSh.indices){
                val similarity = BitmapUtil.similarity(BitmapUtil.getBitmap(bitmapSh[i].bitmap)!!, videoBitmap)
                if (similarity > 0.9){
                    image2Url = bitmapSh[i].imageUrl
                    ifImage2Find = true
                    break
                }
            }
        }
        // As in dynamicPhoto, a match counts only if its url is still reachable.
        ifImage1Find = ifImage1Find && BitmapUtil.checkIfUrlExists(image1Url)
        ifImage2Find = ifImage2Find && BitmapUtil.checkIfUrlExists(image2Url)
        try {
            (if(ifImage1Find){
                Observable.create<UploadFileProgressInfo> {
                    it.onNext(UploadFileProgressInfo())
                }.observeOn(Schedulers.io())
            }else{
                observableImage1.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        callback.onTaskFaceProcessFinish()
                        progress++
                        image1Url = it.info
                        picUploadEntity = PicUploadEntity(image1Url, faceBitmap)
                        bitmapSh?.add(picUploadEntity!!)
                    }.observeOn(Schedulers.io())
            }).let {
                if(!ifImage2Find){
                    it.flatMap {
                        observableImage2
                    }.doOnNext {
                        // This callback is not moved to the main thread, unlike the one for the
                        // first image.
                        callback.onTaskFaceProcessFinish()
                        progress++
                        image2Url = it.info
                        picUploadEntity = PicUploadEntity(image2Url, videoBitmap)
                        bitmapSh?.add(picUploadEntity!!)
                    }.observeOn(Schedulers.io())
                } else {
                    it
                }
            }.flatMap {
                // Uploads the audio file; the info field of its response becomes audioUrl for the
                // replacement request.
                ImageEffectApiManager.getImageUploadServer().uploadAudioInterface(
                    file ,PostInfo(false), System.currentTimeMillis() - mDiff, mStrDeviceId)
            }.doOnNext {
                progress++
                callback.onTaskProcessing()
                audioUrl = it.info
            }.observeOn(Schedulers.io())
                .flatMap {
                    // The watermark flag is inverted: "Y" sends "N", and any other value, such as
                    // "N", sends "Y".
                    ImageEffectApiManager.getImageUploadServer().faceReplacementInterface(
                        image1Url, image2Url, audioUrl,
                        (if (watermark == "Y") "N" else "Y"),
                        PostInfo(false), System.currentTimeMillis() - mDiff, mStrDeviceId)
                }.flatMap {
                    // The message field of the response is the task id whose state is queried,
                    // with an empty type.
                    imageResult = it.msg.message
                    ImageEffectApiManager.getResultServer().getFaceReplacementState(imageResult,"",PostInfo(false), System.currentTimeMillis() - mDiff, mStrDeviceId)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unlike dynamicPhoto, the response body is not null-checked before msg is
                    // read.
                    progress = 100
                    callback.onTaskProcessFinish(it.msg)
                },{
                        it ->
                    val errorMessage = it.message
                    if (errorMessage != null) {
                        callback.onTaskProcessFailure(callbackExceptionDo(errorMessage))
                    }
                })
        }catch (e: Exception){
            val errorMessage = e.message
            if (errorMessage != null) {
                callback.onTaskProcessFailure(callbackExceptionDo(errorMessage))
            }
        }
    }

}
