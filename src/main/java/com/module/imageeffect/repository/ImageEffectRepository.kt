package com.module.imageeffect.repository

import com.google.gson.Gson
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.TaskIdResult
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

    /**
     * Cartoon style of the uploaded video at videoUrl (cartoon-anime).
     */
    fun cartoonFaceVideo(videoUrl: String, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["file_url"] = videoUrl
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.cartoonAnime(signedBody(treeMap))
    }

    /**
     * Lip sync (wav-to-lip) of the uploaded picture or video at imageUrl to the audio at audioUrl.
     */
    fun wav2lip(imageUrl: String, audioUrl: String, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["image_url"] = imageUrl
        treeMap["audio_url"] = audioUrl
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.wav2lip(signedBody(treeMap))
    }

    /**
     * Lip sync (wav-to-lip) of the given picture content to the audio at audioUrl.
     */
    fun telecasterWav2lip(imgContent: String, audioUrl: String, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["image"] = imgContent
        treeMap["audio_url"] = audioUrl
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.wav2lip(signedBody(treeMap))
    }

    /**
     * Translation (mac/translate) of inputContent, or of the uploaded text file at textUrl, from
     * source to target.
     */
    fun transfor(inputContent: String, textUrl: String, source: String, target: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["text"] = inputContent
        treeMap["text_url"] = textUrl
        treeMap["source"] = source
        treeMap["target"] = target
        return api.transfor(signedBody(treeMap))
    }

    /**
     * The same translation with the text file's URL first.
     */
    fun textToImageOfimported(textUrl: String, inputContent: String, source: String, target: String): Observable<TaskIdResult> =
        transfor(inputContent, textUrl, source, target)


    // ---- M7, M8 (issue 9) ----


}
