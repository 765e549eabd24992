/*
 * Declares the Retrofit endpoints of the effect backend, one method per path; the caller builds
 * each request body, and the JSON response is mapped onto the named entity type. Most ae-task
 * calls return only a TaskIdResult, while the upload/image and image/enhance calls return their
 * result entities in the same response. getImageResult posts to the shared ae-task result path and
 * returns ResultDataOss. Responses are RxJava Observables, except that the material lookups emit
 * one value as Single and the download is a Kotlin suspend call. humanAnime and losslessZoom also
 * take a TreeMap of query parameters, which Retrofit appends in the map's sorted key order. Every
 * fixed path begins with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path the base URL carries.
 */
package com.module.imageeffect.service;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.module.imageeffect.entity.FileUploadResp;
import com.module.imageeffect.entity.ImageResult;
import com.module.imageeffect.entity.PicFaceFusionCategoryResult;
import com.module.imageeffect.entity.PicFaceFusionListResult;
import com.module.imageeffect.entity.ResultAiDrawApply;
import com.module.imageeffect.entity.ResultAiDrawCategory;
import com.module.imageeffect.entity.ResultAiDrawTemplate;
import com.module.imageeffect.entity.ResultDataEntity;
import com.module.imageeffect.entity.ResultDataOss;
import com.module.imageeffect.entity.ResultDataWithPictureEffects;
import com.module.imageeffect.entity.ResultDataWithPictureEffects2;
import com.module.imageeffect.entity.ServerTimeEntity;
import com.module.imageeffect.entity.TaskIdResult;
import com.module.imageeffect.entity.VideoFaceFusionListResult;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.TreeMap;

/**
 * 接口
 */
public interface ApiService {

    /**
     * A GET with no body and no parameters; the server's UTC time arrives as a ServerTimeEntity.
     */
    @GET("/api/v4/getutctime")
    Observable<ServerTimeEntity> getServerTime();

    @Streaming
    @GET
    Object downloadFile(@Url String fileUrl, Continuation<? super Response<ResponseBody>> continuation);

    //3d相册
    @POST("/api/v4/sub/ae-task/3d-photo")
    Observable<TaskIdResult> image3Dchange(@Body RequestBody body);

    /**
     * This has the same shape as the other ae-task calls: the body is sent untouched, and only a
     * TaskIdResult comes back, not the processed media.
     */
    @POST("/api/v4/sub/ae-task/cartoon-anime")
    Observable<TaskIdResult> cartoonAnime(@Body RequestBody body);

    //智能写诗
    @POST("/api/v4/sub/ae-task/ai-poetry")
    Observable<TaskIdResult> intelligencePoem(@Body RequestBody body);

    //音频分离
    @POST("/api/v4/sub/ae-task/audio-separation")
    Observable<TaskIdResult> audioSeparation(@Body RequestBody body);

    //年龄变换
    @POST("/api/v4/sub/ae-task/age-change")
    Observable<TaskIdResult> imageAgeChange(@Body RequestBody body);

    @POST("/api/v4/sub/ae-task/cartoon-model")
    Observable<TaskIdResult> imageCartoonModel(@Body RequestBody body);

    //文字转语音
    @POST("/api/v4/sub/ae-task/text-to-voice")
    Observable<TaskIdResult> textToVoice(@Body RequestBody body);

    //语音转文字
    @POST("/api/v4/sub/ae-task/voice-to-text")
    Observable<TaskIdResult> voiceToText(@Body RequestBody body);

    //肖像抠图
    @POST("/api/v4/sub/ae-task/mac/matting")
    Observable<TaskIdResult> portaitMatting(@Body RequestBody body);

    @POST("/api/v4/sub/ae-task/dual-style")
    Observable<TaskIdResult> portraitStyle(@Body RequestBody body);

    /**
     * 形象变换
     */
    //漫画头像生成
    @POST("/api/v4/sub/upload/image/human-anime")
    Observable<ResultDataWithPictureEffects> humanAnime(@QueryMap TreeMap<String, Object> map, @Body RequestBody body);

    //性别变换
    @POST("/api/v4/sub/ae-task/gender-change")
    Observable<TaskIdResult> genderChange(@Body RequestBody body);

    //性别变换（上传图片）
    @POST("/api/v4/sub/upload/image/swap-gender")
    Observable<ResultDataWithPictureEffects> genderChange(@Body MultipartBody body);

    //年龄变换（上传图片）
    @POST("/api/v4/sub/upload/image/change-age")
    Observable<ResultDataWithPictureEffects> ageChange(@Body MultipartBody body);

    //照片变动画
    @POST("/api/v4/sub/ae-task/face-movie")
    Observable<TaskIdResult> getImageDynamicTaskIdAtOss(@Body RequestBody body);

    /**
     * 图片处理
     */
    //文字转图片
    @POST("/api/v4/sub/ae-task/text-to-image")
    Observable<TaskIdResult> textToImage(@Body RequestBody body);

    //老照片修复
    @POST("/api/v4/sub/ae-task/old-pic-paint")
    Observable<TaskIdResult> imageOldPicPaint(@Body RequestBody body);

    //去除水印
    @POST("/api/v4/sub/ae-task/inpaint")
    Observable<TaskIdResult> deWaterMarkTaskId(@Body RequestBody body);

    //图片超分
    @POST("/api/v4/sub/ae-task/super-resolution")
    Observable<TaskIdResult> imageSuperResolution(@Body RequestBody body);

    //图片修复
    @POST("/api/v4/sub/upload/image/photo-repair")
    Observable<ResultDataWithPictureEffects2> photoColoring(@Body RequestBody body);

    //图片修复异步请求
    @POST("/api/v4/sub/upload/image/photo-repair/async")
    Observable<TaskIdResult> photoColoringAsync(@Body RequestBody body);

    //轮询获取结果
    @POST("/api/v4/sub/ae-task/result")
    Observable<ResultDataOss> getImageResult(@Body RequestBody body);

    //照片色彩修复
    @POST("/api/v4/sub/upload/image/photo-colour-repair")
    Observable<ResultDataWithPictureEffects2> photoClear(@Body RequestBody body);

    //照片色彩修复异步请求
    @POST("/api/v4/sub/upload/image/photo-colour-repair/async")
    Observable<TaskIdResult> photoClearAsync(@Body RequestBody body);

    //人脸编辑
    @POST("/api/v4/sub/ae-task/face-edit")
    Observable<TaskIdResult> faceEdit(@Body RequestBody body);

    //AI图片换脸
    @POST("/api/v4/sub/ae-task/merge-face")
    Observable<TaskIdResult> mergeFace(@Body RequestBody body);

    //人脸替换
    @POST("/api/v4/sub/ae-task/face-replace")
    Observable<TaskIdResult> mergeFaceRoop(@Body RequestBody body);

    //无损放大
    @POST("/api/v4/sub/upload/image/magnify")
    Observable<ResultDataWithPictureEffects> losslessZoom(@QueryMap TreeMap<String, Object> map, @Body RequestBody body);

    //降噪
    @POST("/api/v4/sub/image/enhance/definition")
    Observable<ResultDataWithPictureEffects2> imageNoiseReduction(@Body MultipartBody body);

    //过曝修复
    @POST("/api/v4/sub/image/enhance/contrast")
    Observable<ResultDataWithPictureEffects2> overexposureRepair(@Body MultipartBody body);

    //去雾
    @POST("/api/v4/sub/image/enhance/dehaze")
    Observable<ResultDataWithPictureEffects2> pictureDefogging(@Body MultipartBody body);

    //肖像分割
    @POST("/api/v4/sub/image/enhance/portrait-segmentation")
    Observable<ResultDataWithPictureEffects2> portraitSegmentation(@Body MultipartBody body);

    /**
     * 视频方面start
     */
    //智能补帧
    @POST("/api/v4/sub/ae-task/frame-interpolation")
    Observable<TaskIdResult> frameInsertion(@Body RequestBody body);

    @POST("/api/v4/sub/ae-task/wav-to-lip")
    Observable<TaskIdResult> wav2lip(@Body RequestBody body);

    /**
     * There is no fixed path; the caller supplies the full URL, and the reply is parsed as
     * ResultAiDrawApply whatever host it points at.
     */
    @GET
    Observable<ResultAiDrawApply> aiDrawResult(@Url String httpsUrl);

    /**
     * This is a multipart upload to a caller-supplied URL; when httpsUrl is absolute, the base URL
     * is not used.
     */
    @POST
    Observable<FileUploadResp> uploadImageFix(@Url String httpsUrl, @Body MultipartBody body);

    /**
     * Mac应用
     */
    //语音转文字
    @POST("/api/v4/sub/ae-task/mac/voice-to-text")
    Observable<TaskIdResult> macVoiceToText(@Body RequestBody body);

    //文字转语音
    @POST("/api/v4/sub/ae-task/mac/text-to-voice")
    Observable<TaskIdResult> macTextToVoice(@Body RequestBody body);

    //翻译
    @POST("/api/v4/sub/ae-task/mac/translate")
    Observable<TaskIdResult> transfor(@Body RequestBody body);

    //AI 绘画
    @POST("/api/v4/sub/ae-task/text-to-image")
    Observable<TaskIdResult> textToImg(@Body RequestBody body);

    /**
     * textToImage and textToImg above both post to the same text-to-image path, while this call
     * goes to the separate stable-diffusion path.
     */
    @POST("/api/v4/sub/ae-task/stable-diffusion")
    Observable<TaskIdResult> aiPainting(@Body RequestBody body);

    /**
     * This lookup, like the template lookup below, returns its entity in the response rather than
     * a task id.
     */
    @POST("/api/v4/sub/ai-draw/category")
    Observable<ResultAiDrawCategory> aiDrawCategory(@Body RequestBody body);

    @POST("/api/v4/sub/ai-draw/template")
    Observable<ResultAiDrawTemplate> aiDrawTemplate(@Body RequestBody body);

    /**
     * Unlike the /api/v4 paths, this one sits under a separate /filemanage2 root on the same host.
     */
    @POST("/filemanage2/public/filemanage/task/receiveCmd")
    Observable<ResultDataEntity> imageResult(@Body RequestBody requestBody);

    /**
     * Resolved from the host root of the base URL. This is the same endpoint as
     * imageDynamicTaskIdNew and only the response type differs, so changing the path means
     * changing both.
     */
    @POST("/api/v1/task/receivecmd")
    Observable<ResultDataEntity> imageResultNew(@Body RequestBody requestBody);

    @POST("/api/v1/task/receivecmd")
    Observable<ImageResult> imageDynamicTaskIdNew(@Body RequestBody requestBody);

    /**
     * art-signature 艺术笔迹
     */
    @POST("/api/v4/sub/ae-task/art-signature")
    Observable<TaskIdResult> artSignature(@Body RequestBody requestBody);

    /**
     * paint-transformer 油画
     */
    @POST("/api/v4/sub/ae-task/paint-transformer")
    Observable<TaskIdResult> oilPainting(@Body RequestBody requestBody);

    /**
     * 人脸风格迁移
     */
    @POST("/api/v4/sub/ae-task/face-style-transfer")
    Observable<TaskIdResult> faceStyleTransfer(@Body RequestBody requestBody);

    /**
     * 发型
     */
    @POST("/api/v4/sub/ae-task/hair-style")
    Observable<TaskIdResult> hairStyle(@Body RequestBody requestBody);

    /**
     * 像素化
     */
    @POST("/api/v4/sub/ae-task/pixelate")
    Observable<TaskIdResult> imagePixlation(@Body RequestBody requestBody);

    /**
     * 素材加载接口
     */
    @POST("/api/v4/sub/material/face-fusion/category")
    Single<PicFaceFusionCategoryResult> pictureFaceFusionCategory(@Body RequestBody body);

    /**
     * A Single emits exactly one value or an error, so each material lookup finishes after one
     * response.
     */
    @POST("/api/v4/sub/material/face-fusion")
    Single<PicFaceFusionListResult> pictureFaceFusionList(@Body RequestBody body);

    //视频换脸素材
    @POST("/api/v4/sub/material/face-category")
    Single<PicFaceFusionCategoryResult> videoFaceFusionCategory(@Body RequestBody body);

    /**
     * This sits under material/merge-face, which is a different path from the ae-task merge-face
     * submission used by mergeFace.
     */
    @POST("/api/v4/sub/material/merge-face")
    Single<VideoFaceFusionListResult> videoFaceFusionList(@Body RequestBody body);
}
