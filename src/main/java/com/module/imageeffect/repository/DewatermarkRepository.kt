/*
 * Builds and sends the requests for a set of image, face, audio and text processing jobs. Each job
 * returns an RxJava Observable from a Retrofit ApiService created on the base URL. Most methods
 * start from initPara, which fills a key-sorted map with device, time and optional account fields,
 * and then add their own job fields. They then sign the map: entries are joined as key=value pairs
 * with '&', the trailing '&' is dropped, a fixed salt is appended, and the MD5 becomes the
 * datasign entry. The map, now holding datasign too, is serialized with Gson into a JSON body,
 * while genderType, imageTxtDiscern and text2Video instead send an unsigned envelope of appkey,
 * cmd and a param entity.
 */
package com.module.imageeffect.repository

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.entity.DefaultDataEntity
import com.module.imageeffect.entity.Extra3
import com.module.imageeffect.entity.ExtraText2Video
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.genderTypeDataEntity
import com.module.imageeffect.entity.text2VideoDataEntity
import com.module.imageeffect.service.ApiService
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.service.HairType
import com.module.imageeffect.util.ProjectUtil

import io.reactivex.Observable
import com.google.gson.Gson

import java.util.TreeMap

/**
 * mDeviceId and mProductinfo go into every signed request. mTimeDiff is a number of seconds added
 * to the device clock when the timestamp is made, so an offset of 5 turns a local time of 100 into
 * 105.
 */
class DewatermarkRepository constructor(private val mDeviceId: String, private val mTimeDiff: Long, private val mProductinfo: String) : BaseRepository(Const.url) {


    /**
     * Maps each ArtSignalType to its style string exactly as written, keeping the mixed upper and
     * lower case. Any constant without its own branch falls through to brushstroke_art.
     */
    private fun getArtSignalType(type: ArtSignalType): String {
        return when (type) {
            ArtSignalType.ONE_BUSINESS -> {
                "brushstroke_business"
            }
            ArtSignalType.HUMAN_HAND -> {
                "handwritten"
            }
            ArtSignalType.CARTOON_IROUNDC -> {
                "cartoon_circle"
            }
            ArtSignalType.GRUMPY_WORD -> {
                "irritable"
            }
            ArtSignalType.CONTINUOUS_COMMERCIAL -> {
                "ligature_business"
            }
            ArtSignalType.BLACK_BODY -> {
                "black_body"
            }
            ArtSignalType.REGULAR_SCRIPT -> {
                "regular_script"

            }
            ArtSignalType.FANGSONG -> {
                "fangsong"
            }
            ArtSignalType.LINGXIN -> {
                "lingxin"
            }
            ArtSignalType.RUNNING_SCRIPT -> {
                "running_script"
            }
            ArtSignalType.WILD_GOOSE_FLYING -> {
                "wild_goose_flying"
            }
            ArtSignalType.STAR_HANDWRITTEN -> {
                "star_handwritten"
            }
            ArtSignalType.ANCIENT_SEAL_SCRIPT -> {
                "Ancient_seal_script"
            }
            ArtSignalType.LARGE_SEAL_SCRIPT_CHARACTERS -> {
                "Large_seal_script_characters"
            }
            ArtSignalType.SMALL_SEAL_SCRIPT_CHARACTERS -> {
                "Small_seal_script_characters"
            }
            ArtSignalType.SIGNATURE_FONT -> {
                "Signature_font"
            }
            ArtSignalType.YUNXI_BROCADE_BOOK -> {
                "Yunxi_brocade_book"
            }
            ArtSignalType.LIGATURE_CURSIVE -> {
                "Ligature_cursive"
            }
            ArtSignalType.PEN_BODY -> {
                "Pen_body"
            }
            ArtSignalType.ARTISTIC_STYLE -> {
                "Artistic_style"
            }
            ArtSignalType.SCRIBBLE -> {
                "Scribble"
            }
            ArtSignalType.GANODERMA_LUCIDUM -> {
                "Ganoderma_lucidum"
            }
            ArtSignalType.HARD_CURSIVE_SCRIPT -> {
                "Hard_cursive_script"
            }
            ArtSignalType.LARGE_CURSIVE_SCRIPT -> {
                "Large_cursive_script"
            }
            ArtSignalType.LIANBI_ARTISTIC_CHARACTER -> {
                "Lianbi_artistic_character"
            }
            ArtSignalType.HYPHENATED_HANDWRITING -> {
                "Hyphenated_handwriting"
            }
            ArtSignalType.MAO_ZEDONG_FONT -> {
                "Mao_Zedong_font"
            }
            ArtSignalType.HANDWRITING -> {
                "Handwritingbody"
            }


            else -> {
                "brushstroke_art"
            }
        }
    }

    /**
     * 参数初始化
     * 参数按键名升序排列，签名时按此顺序拼接
     */
    fun initPara(): TreeMap<String, Any> {
        // Dividing currentTimeMillis by 1000 truncates to whole seconds before the offset is
        // added. The result is stored as a String, so it is signed and sent as text; for example,
        // 100 plus an offset of 5 gives "105".
        val timestamp = (System.currentTimeMillis() / 1000 + mTimeDiff).toString()
        // The comparator is plain String.compareTo, which orders by UTF-16 code unit, and both the
        // signature and the JSON follow this order. So user_id sorts before usertoken because '_'
        // comes before 't', and any uppercase key would sort before every lowercase one.
        val treeMap: TreeMap<String, Any> = TreeMap(Comparator<String> { o1, o2 -> o1.compareTo(o2) })
        treeMap["deviceid"] = mDeviceId
        treeMap["timestamp"] = timestamp
        treeMap["productinfo"] = mProductinfo
        // An empty Const value leaves its key out entirely, so it is absent from the signed string
        // as well as from the body. A caller with no stored account therefore sends only deviceid,
        // productinfo and timestamp.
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
     *  人脸年龄变化
     *
     */
    fun ageChanging(face_url: String, background_url: String, music_url: String, watermark: String = ""):
            Observable<TaskIdResult> {
        // Each call gets its own fresh map from initPara, so fields from one request never carry
        // over into another.
        val treeMap = initPara()
        // Empty strings are treated as absent: an omitted field appears neither in the body nor in
        // the signed string.
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        if (face_url.isNotEmpty()) {
            treeMap["face_url"] = face_url
        }
        if (background_url.isNotEmpty()) {
            treeMap["background_url"] = background_url
        }
        if (music_url.isNotEmpty()) {
            treeMap["music_url"] = music_url
        }
        // Joins the sorted entries as key=value& pairs. Values are rendered with toString, so
        // numbers such as range or scale are signed as their text form.
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        // substring(0, lastIndex) drops only the final '&', and the string is never empty here
        // because initPara always adds three keys. For example, deviceid=d1, face_url=f,
        // productinfo=p and timestamp=105 give
        // "deviceid=d1&face_url=f&productinfo=p&timestamp=105" before the salt is appended and the
        // whole is hashed.
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        // datasign is added only after hashing, so it is sent in the body but is never part of its
        // own hash. Putting it into the map before the loop would change every signature.
        treeMap["datasign"] = datasign
        // Gson writes the TreeMap in its sorted iteration order, so datasign lands among the other
        // keys rather than at the end.
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        // Retrofit's create builds the ApiService proxy on every call, and the returned Observable
        // performs the request for whoever subscribes to it.
        return getRetrofit().create(ApiService::class.java).imageAgeChange(body)
    }

    /**
     * 年龄变化 生成图片
     * @param imageUrl String
     * @param range Int
     * @param aimodel String
     * @param watermark String
     */
    fun ageChangingToPic(imageUrl: String, range: Int, aimodel: String = "faceattredit_hfgi",
                         watermark: String = ""):
            Observable<TaskIdResult> {
        val treeMap = initPara()
        // face_url is set here without the emptiness check used in ageChanging. action=age
        // distinguishes this request from genderChanging2Pic, which posts to the same faceEdit
        // endpoint with action=gender.
        treeMap["face_url"] = imageUrl
        treeMap["action"] = "age"
        // range is an Int, so it is signed as decimal text, such as "range=20", and serialized by
        // Gson as a JSON number.
        treeMap["range"] = range
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).faceEdit(body)
    }


    /**
     * 卡通人物图像风格化
     * @param cartoonType String
     * @param imageUris String
     * @param watermark String
     */
    fun cartoonFaceImage(
        cartoonType: String, imageUris: String, watermark: String = ""):
            Observable<TaskIdResult> {
        val treeMap = initPara()
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        // file_url and result_type are set unconditionally. An empty imageUris or cartoonType is
        // therefore still sent and signed as an empty value, producing a pair like "file_url=&".
        treeMap["file_url"] = imageUris
        treeMap["result_type"] = cartoonType
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).cartoonAnime(body)
    }

    /**
     * Builds the same file_url and result_type fields as cartoonFaceImage, with type defaulting to
     * anime. The request goes to imageCartoonModel instead of cartoonAnime.
     */
    fun cartoonModelScape(file_url: String, type: String = "anime", watermark: String = ""):
            Observable<TaskIdResult> {
        val treeMap = initPara()
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        treeMap["file_url"] = file_url
        treeMap["result_type"] = type
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).imageCartoonModel(body)
    }

    fun changeHair(imageUrl: String, tempUrl: String, hairType: HairType, watermark: String = ""):
            Observable<TaskIdResult> {
        // recolor is 1 only for HAIRCOLORSTYLE and 0 for every other HairType. It is sent as the
        // Int field onlychangecolor, signed as "onlychangecolor=1" or "onlychangecolor=0".
        val recolor =
                if (hairType == HairType.HAIRCOLORSTYLE) 1
                else 0
        val treeMap = initPara()
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        treeMap["face_url"] = imageUrl
        treeMap["hair_url"] = tempUrl
        // For HAIRCOLORSTYLE the same tempUrl is sent under both hair_url and color_url, while
        // other types send hair_url alone.
        if (hairType == HairType.HAIRCOLORSTYLE) {
            treeMap["color_url"] = tempUrl
        }
        treeMap["onlychangecolor"] = recolor
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).hairStyle(body)
    }

    /**
     * 人脸和模板进行融合
     * @param faceImageUrl String
     * @param tplUrl String
     * @param audioUrl String
     * @param watermark String
     * @see ApiService.mergeFace
     */
    fun faceReplacement(
        faceImageUrl: String, tplUrl: String, audioUrl: String,
        watermark: String = ""
    ):
            Observable<TaskIdResult> {
        val treeMap = initPara()
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        treeMap["face_url"] = faceImageUrl
        treeMap["tpl_url"] = tplUrl
        // audio_url is optional, while face_url and tpl_url are always sent, even when empty.
        if (audioUrl.isNotEmpty()) {
            treeMap["audio_url"] = audioUrl
        }
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).mergeFace(body)
    }

    /**
     * 人脸风格化变化
     * @param aimodel String
     * @param isImage Boolean true 生成图片（image），false 生成视频（video）
     * @param watermark String 水印文字
     */
    fun faceStyleTransfer(imageUrl: String, tempImageUrl: String, aimodel: String,
                          isImage: Boolean, watermark: String = ""):
            Observable<TaskIdResult> {
        // isImage picks the format value: true sends "image" and false sends "video".
        val format =
                if (isImage) "image"
                else "video"
        val treeMap = initPara()
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        treeMap["face_url"] = imageUrl
        treeMap["makeup_url"] = tempImageUrl
        treeMap["format"] = format
        treeMap["aimodel"] = aimodel
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).faceStyleTransfer(body)
    }

    /**
     * 性别变化
     */
    fun genderChanging(imageUrl: String, genderType: GenderType, watermark: String = ""):
            Observable<TaskIdResult> {
        // MALE and FEMALE map to their lowercase names, and any other GenderType sends "auto".
        val gender = when (genderType) {
            GenderType.MALE -> "male"
            GenderType.FEMALE -> "female"
            else -> "auto"
        }
        val treeMap = initPara()
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        treeMap["face_url"] = imageUrl
        // This endpoint takes the target under the key gender. genderChanging2Pic sends the same
        // value under changeto, with action=gender, to faceEdit.
        treeMap["gender"] = gender
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).genderChange(body)
    }

    /**
     * 性别变化 生成图片
     * @param imageUrl String
     * @param genderType GenderType
     * @param watermark String
     */
    fun genderChanging2Pic(imageUrl: String, genderType: GenderType, watermark: String = ""):
            Observable<TaskIdResult> {
        val gender = when (genderType) {
            GenderType.MALE -> "male"
            GenderType.FEMALE -> "female"
            else -> "auto"
        }
        val treeMap = initPara()
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        treeMap["face_url"] = imageUrl
        treeMap["action"] = "gender"
        treeMap["changeto"] = gender
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).faceEdit(body)
    }


    fun genderType(imageUrl: ArrayList<String>): Observable<ImageResult> {
        // This request is not signed and carries no device, timestamp or account fields. It
        // consists only of the appkey, the command and the param entity.
        val treeMap: HashMap<String, Any> = HashMap()
        treeMap["appkey"] = "YOUR_APP_KEY"
        treeMap["cmd"] = "make"
        // Gson nests the entity under the param key, holding the job name getgender, an empty
        // second argument, an Extra3 value and the list of image URLs.
        val param = genderTypeDataEntity("getgender", "", Extra3("3060ti"), imageUrl)
        treeMap["param"] = param
        val bodyStr = Gson().toJson(treeMap)
        val body = bodyStr.toRequestBody("application/json; charset=utf-8".toMediaType())
        // genderType, imageTxtDiscern and text2Video all post to imageDynamicTaskIdNew and differ
        // only in appkey and param. They return ImageResult rather than the TaskIdResult of the
        // signed requests.
        return getRetrofit().create(ApiService::class.java).imageDynamicTaskIdNew(body)
    }


    fun imageTxtDiscern(imageUrl: ArrayList<String>): Observable<ImageResult> {
        val treeMap: HashMap<String, Any> = HashMap()
        treeMap["appkey"] = "YOUR_OCR_APP_KEY"
        treeMap["cmd"] = "make"
        // The imageocr job uses DefaultDataEntity, which takes no extra settings object, unlike
        // the getgender and text2video entities.
        val param = DefaultDataEntity("imageocr", "", imageUrl)
        treeMap["param"] = param
        val bodyStr = Gson().toJson(treeMap)
        val body = bodyStr.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).imageDynamicTaskIdNew(body)
    }

    /**
     * 老照片上色
     */
    fun oldPicPaint(imageUrl: String, watermark: String = ""): Observable<TaskIdResult> {
        val treeMap = initPara()
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        // The colorizing request sends its source under image_url rather than face_url, so the key
        // sorts between deviceid and productinfo.
        treeMap["image_url"] = imageUrl
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).imageOldPicPaint(body)
    }

    /**
     * 图片分辨率
     * @param imageUrl String
     * @param scale Float
     * @param watermark String
     */
    fun resolutionChange(imageUrl: String, scale: Float, watermark: String = ""):
            Observable<TaskIdResult> {
        val treeMap = initPara()
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        treeMap["image_url"] = imageUrl
        // scale is a Float, so 2f is signed as "scale=2.0" through toString, and Gson serializes
        // it as the number 2.0.
        treeMap["scale"] = scale
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).imageSuperResolution(body)
    }

    /**
     * 声音分离
     * @param arrayUrl String 音频地址
     */
    fun spleeter(arrayUrl: String): Observable<TaskIdResult> {
        // spleeter takes no watermark, and audio_url is always sent, even when empty.
        val treeMap = initPara()
        treeMap["audio_url"] = arrayUrl
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).audioSeparation(body)
    }

    /**
     * 文字转视频合成
     * @param arrayUrl ArrayList<String>
     */
    fun text2Video(
        arrayUrl: ArrayList<String>,
        voiceId: String, speechRate: String, pitchRate: String, varVolume: String
    ): Observable<ImageResult> {
        val treeMap: HashMap<String, Any> = HashMap()
        treeMap["appkey"] = "YOUR_APP_KEY"
        treeMap["cmd"] = "make"
        // The four voice settings are passed as strings inside ExtraText2Video. That object is
        // nested under param together with the text2video job name and the URL list.
        val param = text2VideoDataEntity(
            "text2video", "", ExtraText2Video(
                voiceId, speechRate,
                pitchRate, varVolume
            ), arrayUrl
        )
        treeMap["param"] = param
        val bodyStr = Gson().toJson(treeMap)
        val body = bodyStr.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).imageDynamicTaskIdNew(body)
    }


    /**
     * 文字转语音合成
     * @param arrayUrl String 文本地址
     */
    fun text2Voice(
        arrayUrl: String,
        changeLanguage: String, voiceId: String
    ): Observable<TaskIdResult> {
        // text_url, lang and voice are always set, so empty arguments are signed and sent as empty
        // values.
        val treeMap = initPara()
        treeMap["text_url"] = arrayUrl
        treeMap["lang"] = changeLanguage
        treeMap["voice"] = voiceId
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).textToVoice(body)
    }

    /**
     * 音频转文字
     * @param arrayUrl String 音频地址
     */
    fun voice2text(
        arrayUrl: String
    ): Observable<TaskIdResult> {
        val treeMap = initPara()
        // The audio source goes under voice_url here, whereas spleeter names its input audio_url.
        treeMap["voice_url"] = arrayUrl
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).voiceToText(body)
    }

    /**
     * mac文字转语音合成
     * @param arrayUrl String 文本地址
     */
    fun text2Voice(
        text: String, volume: Float, pitch: Float, rate: Float,
        arrayUrl: String,
        changeLanguage: String, type: String
    ): Observable<TaskIdResult> {
        // This overload of text2Voice differs from the three-string version by its argument list
        // and posts to macTextToVoice. pitch, volume and rate are Floats signed through toString,
        // so 1f becomes "1.0".
        val treeMap = initPara()
        treeMap["text_url"] = arrayUrl
        treeMap["text"] = text
        treeMap["lang"] = changeLanguage
        // Sorting places these keys as lang, pitch, productinfo, rate, text, text_url, timestamp,
        // type, volume. text comes before text_url because it is a prefix, and timestamp comes
        // before type because 'i' precedes 'y'.
        treeMap["pitch"] = pitch
        treeMap["volume"] = volume
        treeMap["rate"] = rate
        treeMap["type"] = type
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).macTextToVoice(body)
    }

    /**
     * Face swap of the face at faceImageUrl into the template video templateVideoId names
     * (face-replace).
     */
    fun replaceFaceOfRoopMultip(faceImageUrl: String, templateVideoId: String, watermark: String = ""):
            Observable<TaskIdResult> {
        val treeMap = initPara()
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        treeMap["face_url"] = faceImageUrl
        // The template is identified by template_video_id rather than a URL. The call goes to
        // mergeFaceRoop, not the mergeFace endpoint used by faceReplacement.
        treeMap["template_video_id"] = templateVideoId
        var str = ""
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        val datasign: String = ProjectUtil.getMD5(str.substring(0, str.lastIndex) + "YOUR_SIGN_SALT")
        treeMap["datasign"] = datasign
        val data = Gson().toJson(treeMap)
        val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
        return getRetrofit().create(ApiService::class.java).mergeFaceRoop(body)
    }
}
