package com.module.imageeffect.repository

import com.google.gson.Gson
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.ApiService
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.util.ProjectUtil
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.TreeMap

/**
 * The module's effect requests, each wrapping the ApiService endpoint of the same purpose.
 */
class ImageEffectRepository constructor(private val mDeviceId: String, private val mTimeDiff: Long, private val mProductinfo: String) : BaseRepository(Const.url) {

    private val dewatermarkRepository by lazy { DewatermarkRepository(mDeviceId, mTimeDiff, mProductinfo) }

    private val api by lazy { getRetrofit().create(ApiService::class.java) }

    /**
     * The fields every signed request carries (as DewatermarkRepository builds them).
     */
    private fun initPara(): TreeMap<String, Any> {
        val timestamp = (System.currentTimeMillis() / 1000 + mTimeDiff).toString()
        val treeMap: TreeMap<String, Any> = TreeMap(Comparator<String> { o1, o2 -> o1.compareTo(o2) })
        treeMap["deviceid"] = mDeviceId
        treeMap["timestamp"] = timestamp
        treeMap["productinfo"] = mProductinfo
        if (Const.userId.isNotEmpty()) {
            treeMap["user_id"] = Const.userId
        }
        if (Const.userToken.isNotEmpty()) {
            treeMap["usertoken"] = Const.userToken
        }
        if (Const.userName.isNotEmpty()) {
            treeMap["account"] = Const.userName
        }
        return treeMap
    }

    /**
     * Adds datasign: the MD5 of the sorted "key=value" pairs and the salt.
     */
    private fun sign(treeMap: TreeMap<String, Any>): TreeMap<String, Any> {
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        treeMap["datasign"] = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        return treeMap
    }

    /**
     * The signed fields as a JSON body.
     */
    private fun signedBody(treeMap: TreeMap<String, Any>): RequestBody =
        Gson().toJson(sign(treeMap)).toRequestBody("application/json; charset=utf-8".toMediaType())

    /**
     * Merges a face into a template (/merge-face): the request DewatermarkRepository.faceReplacement
     * builds.
     */
    fun mergeFace(faceImageUrl: String, tplUrl: String, watermark: String = ""): Observable<TaskIdResult> =
        dewatermarkRepository.faceReplacement(faceImageUrl, tplUrl, "", watermark)

    /**
     * Portrait style transfer (dual-style) of the image at imageUrl.
     */
    fun portraitStyleTran(type: PorTraitstType, styleId: String, imageUrl: String, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["image_url"] = imageUrl
        treeMap["style"] = type.type
        treeMap["style_id"] = styleId
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.portraitStyle(signedBody(treeMap))
    }

    // ---- M2 (issue 5) ----

    /**
     * Watermark removal (inpaint) of the image at imageUrl, the area to remove given by the mask at
     * maskUrl.
     */
    fun dewaterMark(imageUrl: String, maskUrl: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["image_url"] = imageUrl
        treeMap["mask_url"] = maskUrl
        return api.deWaterMarkTaskId(signedBody(treeMap))
    }

    /**
     * The face-movie effects: imageUrl is the uploaded face, fn the movie to make of it.
     */
    private fun faceMovie(fn: String, imageUrl: String, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["image_url"] = imageUrl
        treeMap["movie_fn"] = fn
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.getImageDynamicTaskIdAtOss(signedBody(treeMap))
    }

    fun dynamicPhoto(imageUrl: String, watermark: String) = faceMovie("dynamic_photo", imageUrl, watermark)

    fun ants(imageUrl: String, watermark: String) = faceMovie("ants", imageUrl, watermark)

    fun onlyYou(imageUrl: String, watermark: String) = faceMovie("only_you", imageUrl, watermark)

    fun aiEyes(imageUrl: String, watermark: String) = faceMovie("ai_eyes", imageUrl, watermark)

    /**
     * Replaces the face in the template(s) at tplUrl (several joined by ",") with the face at
     * faceUrl (face-replace).
     */
    fun mergeFaceRoop(faceUrl: String, tplUrl: String, watermark: String, mode: Int,
                      isParseLandmark: Boolean = false, isParseCrop: Boolean = false): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["face_url"] = faceUrl
        treeMap["tpl_url"] = tplUrl
        treeMap["mode"] = mode
        treeMap["parse_landmark"] = if (isParseLandmark) 1 else 0
        treeMap["parse_crop"] = if (isParseCrop) 1 else 0
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.mergeFaceRoop(signedBody(treeMap))
    }

    /**
     * Uploads encoded picture bytes as a photo, through a temporary file.
     */
    fun upLoadImage(bytes: ByteArray): Observable<UploadFileProgressInfo> {
        val file = File.createTempFile("upload", ".png")
        file.writeBytes(bytes)
        return UploadFileRepository(mDeviceId, mTimeDiff, mProductinfo).uploadFile(file, FileType.Photo)
            .doFinally { file.delete() }
    }


    // ---- M3 (issue 6) ----


    // ---- M4, M6 (issue 7) ----

    /**
     * Cartoon, sketch or art style of the image (human-anime): the signed fields go in the query,
     * the image itself is the body.
     */
    fun humanAnime(image: File, algoType: AlgoType): Observable<ResultDataWithPictureEffects> {
        val treeMap = initPara()
        treeMap["type"] = algoType.description
        return api.humanAnime(TreeMap<String, Any?>(sign(treeMap)), image.asRequestBody("image/jpeg".toMediaType()))
    }


    // ---- M5 (issue 8) ----


    // ---- M7, M8 (issue 9) ----


}
