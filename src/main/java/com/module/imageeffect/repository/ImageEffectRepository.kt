/*
 * Builds and sends the module's effect requests through one ApiService proxy. Every request starts
 * from the common fields that DewatermarkRepository.initPara returns and adds its own fields to
 * that TreeMap. sign then adds a datasign MD5 over the key-sorted pairs. The signed map goes out
 * in one of three ways: as a JSON body, as multipart text parts, or as query fields with the file
 * as the raw body. Most methods return Retrofit Observables or Singles, so nothing is sent until
 * the caller subscribes, and the caller chooses the schedulers. Task endpoints answer with an id
 * to poll; the direct ones answer with a result entity.
 */
package com.module.imageeffect.repository

import android.graphics.Bitmap
import com.google.gson.Gson
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ResultAiDrawApply
import com.module.imageeffect.entity.ResultAiDrawCategory
import com.module.imageeffect.entity.ResultAiDrawTemplate
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.ResultDataWithPictureEffects
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ResultDataWithPictureEffects2
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.ApiService
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.service.PixlateType
import com.module.imageeffect.service.PoemType
import com.module.imageeffect.util.BitmapUtil
import okhttp3.MultipartBody
import com.module.imageeffect.util.ProjectUtil
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Predicate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * The module's effect requests, each wrapping the ApiService endpoint of the same purpose.
 */
class ImageEffectRepository constructor(private val mDeviceId: String, private val mTimeDiff: Long, private val mProductinfo: String) : BaseRepository(Const.url) {

    /**
     * Lazy, so the DewatermarkRepository is built on the first initPara call, using this object's
     * device id, time difference and product info.
     */
    private val dewatermarkRepository by lazy { DewatermarkRepository(mDeviceId, mTimeDiff, mProductinfo) }

    /**
     * One proxy, created on first use from BaseRepository's Retrofit, serves every request of this
     * instance.
     */
    private val api by lazy { getRetrofit().create(ApiService::class.java) }

    /**
     * The fields every signed request carries, as DewatermarkRepository builds them.
     */
    private fun initPara(): TreeMap<String, Any> = dewatermarkRepository.initPara()

    /**
     * Adds datasign: the MD5 of the sorted "key=value" pairs and the salt.
     */
    private fun sign(treeMap: TreeMap<String, Any>): TreeMap<String, Any> {
        var str = ""
        // TreeMap iterates keys in ascending order, so the signed string does not depend on
        // insertion order; each value appears through its toString.
        for ((key, value) in treeMap) {
            str += "$key=$value&"
        }
        // Trace: the fields {a=1, b=x} build "a=1&b=x&". substring(0, lastIndex) drops the last
        // '&', then the salt is appended and the MD5 is taken. datasign is added after hashing, so
        // signing the same map twice would hash the first datasign as well. An empty map would
        // make lastIndex -1, and substring would throw.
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
        // An empty watermark leaves the key out entirely, so it is neither sent nor signed; the
        // other methods follow the same rule.
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        // signedBody signs and serialises the map at this moment, so every field must already be
        // in it; anything added later would be missing from both the body and datasign.
        return api.portraitStyle(signedBody(treeMap))
    }

    /**
     * Watermark removal (inpaint) of the image at imageUrl, the area to remove given by the mask at
     * maskUrl.
     */
    fun dewaterMark(imageUrl: String, maskUrl: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["image_url"] = imageUrl
        treeMap["mask_url"] = maskUrl
        // Only the two URLs and the common fields are sent; this request has no watermark option.
        return api.deWaterMarkTaskId(signedBody(treeMap))
    }

    /**
     * The face-movie effects: imageUrl is the uploaded face, fn the movie to make of it.
     */
    private fun faceMovie(fn: String, imageUrl: String, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["image_url"] = imageUrl
        // fn is the only difference between the four wrappers below; each sends its fixed
        // movie_fn, e.g. ants sends movie_fn=ants.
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
        // The flags go as the numbers 1 or 0, not as booleans: isParseLandmark=true signs as
        // parse_landmark=1, unlike aiPainting's use_lora=true.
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
        // The temp file is created and written when this method runs, not on subscribe, so an IO
        // failure throws here rather than reaching onError.
        val file = File.createTempFile("upload", ".png")
        file.writeBytes(bytes)
        // A new UploadFileRepository is made per call. doFinally deletes the file once the stream
        // completes, fails or is disposed, and that happens only if the Observable is subscribed.
        return UploadFileRepository(mDeviceId, mTimeDiff, mProductinfo).uploadFile(file, FileType.Photo)
            .doFinally { file.delete() }
    }

    /**
     * The signed fields as text parts, followed by the given file or text parts.
     */
    private fun signedParts(treeMap: TreeMap<String, Any>, vararg parts: MultipartBody.Part?): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The signed fields become text parts in key order, ahead of any caller part; the file
        // parts themselves are not part of datasign.
        for ((key, value) in sign(treeMap)) {
            builder.addFormDataPart(key, value.toString())
        }
        // Null parts are skipped, which lets callers such as oldPicPaint pass an optional style
        // part directly.
        parts.filterNotNull().forEach { builder.addPart(it) }
        return builder.build()
    }

    /**
     * Oil painting (paint-transformer) of the image at imageUrl, with optional background audio.
     */
    fun oilPainting(imageUrl: String, audioUrl: String, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["image_url"] = imageUrl
        // audioUrl is optional: an empty value keeps audio_url out of both the body and the
        // signature.
        if (audioUrl.isNotEmpty()) {
            treeMap["audio_url"] = audioUrl
        }
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        // texturingPaint posts to this same endpoint, but as a multipart form with effect_type.
        return api.oilPainting(signedBody(treeMap))
    }

    /**
     * Old photo repair of an uploaded file: the image part, the edit type and an optional style.
     */
    fun oldPicPaint(image: MultipartBody.Part, type: RequestBody, style: RequestBody?): Observable<TaskIdResult> =
        api.imageOldPicPaint(
            signedParts(
                initPara(),
                image,
                MultipartBody.Part.createFormData("type", null, type),
                style?.let { MultipartBody.Part.createFormData("style", null, it) }
            )
        )

    /**
     * Texture painting (paint-transformer) of an uploaded file with the given effect type.
     */
    fun texturingPaint(image: MultipartBody.Part, effectType: RequestBody): Observable<TaskIdResult> =
        api.oilPainting(
            signedParts(
                initPara(),
                image,
                MultipartBody.Part.createFormData("effect_type", null, effectType)
            )
        )

    /**
     * Portrait segmentation of an uploaded file; the answer carries the cut-out as Base64.
     */
    fun portraitSegmentation(image: MultipartBody.Part): Observable<ResultDataWithPictureEffects2> =
        api.portraitSegmentation(
            signedParts(
                initPara(),
                image
            )
        )

    /**
     * Portrait matting (segmentation task) of the image at imageUrl.
     */
    fun portaitMatting(imageUrl: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["image_url"] = imageUrl
        // Only image_url and the common fields are sent; the answer is a task id.
        return api.portaitMatting(signedBody(treeMap))
    }

    /**
     * 3D photo of the image at imageUrl, with an optional music track.
     */
    fun image3Dchange(imageUrl: String, musicUrl: String, animation: String, duration: Long, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["image_url"] = imageUrl
        if (musicUrl.isNotEmpty()) {
            treeMap["music_url"] = musicUrl
        }
        treeMap["animation"] = animation
        // duration is a Long, written as a JSON number and signed in decimal, e.g. duration=5000.
        treeMap["duration"] = duration
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.image3Dchange(signedBody(treeMap))
    }

    /**
     * Pixelation of the image at imageUrl; STYLIZE takes its colours from the image at colorUrl.
     */
    fun imagePixlation(type: PixlateType, strength: Float, imageUrl: String, colorUrl: String, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        // The constant's name, lowercased, is the type that is sent: STYLIZE goes out as
        // "stylize", so renaming a constant changes the request.
        treeMap["type"] = type.name.lowercase()
        // A Float signs through its toString, so 1f appears as strength=1.0 and 0.5f as
        // strength=0.5.
        treeMap["strength"] = strength
        treeMap["image_url"] = imageUrl
        if (colorUrl.isNotEmpty()) {
            treeMap["color_url"] = colorUrl
        }
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.imagePixlation(signedBody(treeMap))
    }

    /**
     * Art signature of the text in the style of type (the style keys of Const.SIGN_TXTSTYLE;
     * the user's own style has none and falls back to brushstroke_art).
     */
    fun artSignature(type: ArtSignalType, text: String, txtColor: String, strokeColor: String, backgroundColor: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["text"] = text
        // SIGN_TXTSTYLE holds 29 keys, so ordinals 0..28 map to their own key and any higher
        // ordinal maps to brushstroke_art. Reordering ArtSignalType or the array shifts every
        // style.
        treeMap["style"] = Const.SIGN_TXTSTYLE.getOrElse(type.ordinal) { "brushstroke_art" }
        treeMap["wordcolor"] = txtColor
        treeMap["strokecolor"] = strokeColor
        treeMap["backgroundcolor"] = backgroundColor
        return api.artSignature(signedBody(treeMap))
    }

    /**
     * Frame interpolation over the uploaded frames, in their order.
     */
    fun frameInsertion(urls: List<String?>, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        // The list is sent as a JSON array in the given order and signed through List.toString,
        // e.g. image_urls=[u1, u2].
        treeMap["image_urls"] = urls
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.frameInsertion(signedBody(treeMap))
    }

    /**
     * Stable-diffusion painting; imageUrl (optional) is the picture it starts from.
     */
    fun aiPainting(
        negativePrompt: String,
        models: String,
        imageUrl: String?,
        controlnetType: String,
        prompt: String,
        loraModels: String,
        modelsVersion: String,
        sampling: String,
        steps: Int,
        width: Int,
        height: Int,
        seed: String,
        batchSize: Int,
        guidance: Float,
        clipSkip: Int,
        useLora: Boolean,
        useControlnet: Boolean,
        strength: Int,
        watermark: String
    ): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["negative_prompt"] = negativePrompt
        treeMap["models"] = models
        // Unlike the watermark check, this treats null as absent as well as empty.
        if (!imageUrl.isNullOrEmpty()) {
            treeMap["image_url"] = imageUrl
        }
        treeMap["controlnet_type"] = controlnetType
        treeMap["prompt"] = prompt
        treeMap["lora_models"] = loraModels
        treeMap["models_version"] = modelsVersion
        treeMap["sampling"] = sampling
        treeMap["steps"] = steps
        treeMap["width"] = width
        treeMap["height"] = height
        treeMap["seed"] = seed
        treeMap["batch_size"] = batchSize
        // guidance signs like the strength in imagePixlation, e.g. 7.5f as guidance=7.5.
        treeMap["guidance"] = guidance
        treeMap["clip_skip"] = clipSkip
        // Booleans go as JSON true or false and sign as use_lora=true or use_lora=false.
        treeMap["use_lora"] = useLora
        treeMap["use_controlnet"] = useControlnet
        treeMap["strength"] = strength
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        // Seventeen fields are always sent; only image_url and watermark may be left out.
        return api.aiPainting(signedBody(treeMap))
    }

    /**
     * Stable-diffusion painting from a template's parameters (param_extra, as JSON text).
     */
    fun aiPaintingPara(paramExtra: String, imageUrl: String?, i: Int, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        // paramExtra is already JSON text, so Gson sends it as one quoted string, not as a nested
        // object.
        treeMap["param_extra"] = paramExtra
        if (!imageUrl.isNullOrEmpty()) {
            treeMap["image_url"] = imageUrl
        }
        treeMap["index"] = i
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        // Same endpoint as aiPainting, but it carries the template parameters and an index in
        // place of the separate fields.
        return api.aiPainting(signedBody(treeMap))
    }

    /**
     * Text to image; imageUrl (optional) is the picture it starts from.
     */
    fun textToImage(
        inputContent: String,
        steps: Int,
        height: Int,
        width: Int,
        count: Int,
        scale: Float,
        scheduler: String,
        seed: String,
        version: String,
        enableOssCopy: Boolean,
        imageUrl: String,
        watermark: String
    ): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["prompt"] = inputContent
        treeMap["steps"] = steps
        treeMap["height"] = height
        treeMap["width"] = width
        treeMap["count"] = count
        treeMap["scale"] = scale
        treeMap["scheduler"] = scheduler
        treeMap["seed"] = seed
        treeMap["version"] = version
        treeMap["enable_oss_copy"] = enableOssCopy
        // imageUrl cannot be null here, so only an empty string means there is no starting
        // picture.
        if (imageUrl.isNotEmpty()) {
            treeMap["image_url"] = imageUrl
        }
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.textToImage(signedBody(treeMap))
    }

    /**
     * A poem from the given text (ai-poetry).
     */
    fun formatPoem(poem: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["text"] = poem
        // Same endpoint as intelligencePoem, but with the text alone: no type, layout or watermark
        // fields.
        return api.intelligencePoem(signedBody(treeMap))
    }

    /**
     * A poem of the given kind from inputContent, laid out on background BgPic (ai-poetry).
     */
    fun intelligencePoem(
        inputContent: String,
        model: PoemType,
        zoomPic: Int,
        bgPic: Int,
        chooseBgMd: Int,
        encoding: String,
        watermark: String
    ): Observable<TaskIdResult> {
        val treeMap = initPara()
        treeMap["text"] = inputContent
        // model.type, not the constant's name, is the value that is sent.
        treeMap["type"] = model.type
        treeMap["zoom_pic"] = zoomPic
        treeMap["bg_pic"] = bgPic
        treeMap["choose_bg_md"] = chooseBgMd
        treeMap["encoding"] = encoding
        if (watermark.isNotEmpty()) {
            treeMap["watermark"] = watermark
        }
        return api.intelligencePoem(signedBody(treeMap))
    }

    /**
     * Cartoon, sketch or art style of the image (human-anime): the signed fields go in the query,
     * the image itself is the body.
     */
    fun humanAnime(image: File, algoType: AlgoType): Observable<ResultDataWithPictureEffects> =
        humanAnime(image, algoType.description)

    /**
     * human-anime with the style named by type.
     */
    fun humanAnime(image: File, type: String): Observable<ResultDataWithPictureEffects> {
        val treeMap = initPara()
        treeMap["type"] = type
        // The signed fields are copied into a TreeMap with nullable values and sent apart from the
        // raw body, which is always typed image/jpeg; datasign covers the fields only, never the
        // image bytes.
        return api.humanAnime(TreeMap<String, Any?>(sign(treeMap)), image.asRequestBody("image/jpeg".toMediaType()))
    }

    /**
     * Lossless zoom (magnify), sent as human-anime is: the zoom rate with the signed fields in the
     * query, the image as the body.
     */
    fun losslessZoom(image: File, zoomRate: Int): Observable<ResultDataWithPictureEffects> {
        val treeMap = initPara()
        // zoomRate is the only extra field and signs in decimal, e.g. zoom_rate=2.
        treeMap["zoom_rate"] = zoomRate
        return api.losslessZoom(TreeMap<String, Any?>(sign(treeMap)), image.asRequestBody("image/jpeg".toMediaType()))
    }

    /**
     * A form of the signed fields (as text parts) and the given parts.
     */
    private fun signedForm(vararg parts: MultipartBody.Part?): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Unlike signedParts, this takes its own initPara, so callers cannot add signed fields:
        // extra values such as ageChange's ages travel as parts outside datasign.
        for ((key, value) in sign(initPara())) {
            builder.addFormDataPart(key, value.toString())
        }
        // Null parts are dropped, so overexposureRepair can pass a missing type part as null.
        parts.filterNotNull().forEach { builder.addPart(it) }
        return builder.build()
    }

    /**
     * Every file goes under the field name image with its own file name, typed image/jpeg whatever
     * it contains.
     */
    private fun imagePart(image: File): MultipartBody.Part =
        MultipartBody.Part.createFormData("image", image.name, image.asRequestBody("image/jpeg".toMediaType()))

    // ApiService's photoClear / photoColoring names are swapped against their paths: clearing is
    // photo-repair, colouring is photo-colour-repair; each method below posts by path.

    /**
     * Makes the photo clearer (photo-repair); the answer carries the image as Base64.
     */
    fun photoClear(image: File): Observable<ResultDataWithPictureEffects2> = api.photoColoring(signedForm(imagePart(image)))

    /**
     * Colours the photo (photo-colour-repair); the answer carries the image as Base64.
     */
    fun photoColoring(image: File): Observable<ResultDataWithPictureEffects2> = api.photoClear(signedForm(imagePart(image)))

    /**
     * photo-repair as a task (async): the answer is a task id to poll.
     */
    fun smartEnhanceSync(image: MultipartBody.Part): Observable<TaskIdResult> = api.photoColoringAsync(signedForm(image))

    /**
     * photo-colour-repair as a task (async): the answer is a task id to poll.
     */
    fun colorizeSync(image: MultipartBody.Part): Observable<TaskIdResult> = api.photoClearAsync(signedForm(image))

    /**
     * smartEnhanceSync for a bitmap, sent as a PNG part under the given file name.
     */
    fun photoClearAsync(bitmap: Bitmap, name: String): Single<TaskIdResult> =
        smartEnhanceSync(bitmapPart(bitmap, name)).singleOrError()

    /**
     * colorizeSync for a bitmap, sent as a PNG part under the given file name.
     */
    fun photoColoringAsync(bitmap: Bitmap, name: String): Single<TaskIdResult> =
        colorizeSync(bitmapPart(bitmap, name)).singleOrError()

    /**
     * The bytes are taken when the request is built, not on subscribe, and the !! throws a
     * NullPointerException at once if getBytes returns null. photoClearAsync and
     * photoColoringAsync then apply singleOrError, which fails if the call ends without an item.
     */
    private fun bitmapPart(bitmap: Bitmap, name: String): MultipartBody.Part =
        MultipartBody.Part.createFormData("image", name, BitmapUtil.getBytes(bitmap)!!.toRequestBody("image/png".toMediaType()))

    /**
     * Over-exposure repair (enhance/contrast) of the image part; proPara, when given, is sent as
     * the "type" part.
     */
    fun overexposureRepair(image: MultipartBody.Part, proPara: RequestBody? = null): Observable<ResultDataWithPictureEffects2> =
        api.overexposureRepair(signedForm(image, proPara?.let { MultipartBody.Part.createFormData("type", null, it) }))

    /**
     * File form: wraps the file with imagePart and sends no type part.
     */
    fun overexposureRepair(image: File): Observable<ResultDataWithPictureEffects2> = overexposureRepair(imagePart(image))

    /**
     * Defogging (enhance/dehaze) of the image part.
     */
    fun imageDefogging(image: MultipartBody.Part): Observable<ResultDataWithPictureEffects2> = api.pictureDefogging(signedForm(image))

    /**
     * File form of imageDefogging, built through imagePart.
     */
    fun pictureDefogging(image: File): Observable<ResultDataWithPictureEffects2> = imageDefogging(imagePart(image))

    /**
     * Noise reduction (enhance/definition) of the image.
     */
    fun imageNoiseReduction(image: File): Observable<ResultDataWithPictureEffects2> =
        api.imageNoiseReduction(signedForm(imagePart(image)))

    /**
     * Gender swap of the image (swap-gender); the answer is the result image's URL.
     */
    fun genderChange(image: File): Observable<ResultDataWithPictureEffects> = api.genderChange(signedForm(imagePart(image)))

    /**
     * Age change of the image (change-age) to the given ages, sent comma-separated; the answer is
     * the result image's URL.
     */
    fun ageChange(image: File, ages: Array<Int>): Observable<ResultDataWithPictureEffects> =
        api.ageChange(signedForm(imagePart(image), MultipartBody.Part.createFormData("ages", ages.joinToString(","))))

    /**
     * The receivecmd "make" for handwriting erase, which GetNewUrlRepository builds.
     */
    fun handWritingErase(urls: ArrayList<String>): Observable<ImageResult> = GetNewUrlRepository.INSTANCE.handWritingErase(urls)

    /**
     * The handwriting-erase result: receivecmd "quest" every 2.5 s until status 2 (done); status -1
     * fails. The frame URLs are not part of the query.
     */
    fun getHandWritingEraseResult(taskId: String, urls: ArrayList<String>): Observable<ResultDataEntity> =
        Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
            .flatMap { GetNewUrlRepository.INSTANCE.getResult(taskId) }
            .takeUntil(Predicate<ResultDataEntity> {
                // Throwing inside the predicate ends the stream with that error, so status -1
                // reaches onError and stops the interval.
                if (it.data.status == -1) {
                    throw Exception("擦除失败")
                }
                // takeUntil passes the finishing item on before completing, so the subscriber
                // receives the status-2 result itself. Trace: polls start at 0, 2.5 and 5 s; if
                // the third answer has status 2, it is emitted and polling stops. flatMap does not
                // wait for an answer, so polls can overlap when one takes longer than 2.5 s, and
                // their answers may arrive out of order.
                it.data.status == 2
            })

    /**
     * Cartoon style of the uploaded video at videoUrl (cartoon-anime).
     */
    fun cartoonFaceVideo(videoUrl: String, watermark: String): Observable<TaskIdResult> {
        val treeMap = initPara()
        // A video goes as file_url, where the picture effects use image_url.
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
        // Same endpoint as wav2lip, but the picture content goes inline under image instead of as
        // a URL. It is part of the signed string, so the whole content is hashed.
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
        // text and text_url are both always sent, so an empty one still signs as text= or
        // text_url=.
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

    /**
     * The ai-draw categories for a gender.
     */
    fun aiDrawCategory(gender: Int): Observable<ResultAiDrawCategory> {
        val treeMap = initPara()
        // gender goes as a number and is the only field besides the common ones.
        treeMap["gender"] = gender
        return api.aiDrawCategory(signedBody(treeMap))
    }

    /**
     * The ai-draw templates of a category for a gender.
     */
    fun aiDrawTemplate(gender: Int, categoryId: Int): Observable<ResultAiDrawTemplate> {
        val treeMap = initPara()
        treeMap["gender"] = gender
        // category_id sorts before gender in the signed string, whatever order they are put in.
        treeMap["category_id"] = categoryId
        return api.aiDrawTemplate(signedBody(treeMap))
    }

    /**
     * The ai-draw result images at url (an absolute address given by the server).
     */
    fun aiDrawResult(url: String): Observable<ResultAiDrawApply> = api.aiDrawResult(url)

}
