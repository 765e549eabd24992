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

import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2;

import java.util.TreeMap;

/**
 * 接口
 */
public interface ApiService {

    /**
     * Returns the server time. It takes no parameters, so the request has no body or query.
     */
    @GET("/api/v4/getutctime")
    IoGunuomXzNbxoAvhVW_2<ServerTimeEntity> getServerTime();

    /**
     * Streaming keeps the body from being read into memory, so the caller must read and close the
     * ResponseBody. The URL is taken whole from the argument, and the continuation makes this a
     * Kotlin suspend call.
     */
    @Streaming
    @GET
    Object downloadFile(@Url String fileUrl, Continuation<? super Response<ResponseBody>> continuation);

    //3d相册
    @POST("/api/v4/sub/ae-task/3d-photo")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> image3Dchange(@Body RequestBody body);

    /**
     * Like the other ae-task posts, this returns only a task id, and results are fetched by
     * polling getImageResult.
     */
    @POST("/api/v4/sub/ae-task/cartoon-anime")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> cartoonAnime(@Body RequestBody body);

    //智能写诗
    @POST("/api/v4/sub/ae-task/ai-poetry")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> intelligencePoem(@Body RequestBody body);

    //音频分离
    @POST("/api/v4/sub/ae-task/audio-separation")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> audioSeparation(@Body RequestBody body);

    //年龄变换
    @POST("/api/v4/sub/ae-task/age-change")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> imageAgeChange(@Body RequestBody body);

    /**
     * Also returns a task id to be polled, not the finished image.
     */
    @POST("/api/v4/sub/ae-task/cartoon-model")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> imageCartoonModel(@Body RequestBody body);

    //文字转语音
    @POST("/api/v4/sub/ae-task/text-to-voice")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> textToVoice(@Body RequestBody body);

    //语音转文字
    @POST("/api/v4/sub/ae-task/voice-to-text")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> voiceToText(@Body RequestBody body);

    //肖像抠图
    @POST("/api/v4/sub/ae-task/mac/matting")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> portaitMatting(@Body RequestBody body);

    /**
     * Dual-style portrait task. The reply is a task id, not the image.
     */
    @POST("/api/v4/sub/ae-task/dual-style")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> portraitStyle(@Body RequestBody body);

    /**
     * 形象变换
     */
    //漫画头像生成
    @POST("/api/v4/sub/upload/image/human-anime")
    IoGunuomXzNbxoAvhVW_2<ResultDataWithPictureEffects> humanAnime(@QueryMap TreeMap<String, Object> map, @Body RequestBody body);

    //性别变换
    @POST("/api/v4/sub/ae-task/gender-change")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> genderChange(@Body RequestBody body);

    //性别变换（上传图片）
    @POST("/api/v4/sub/upload/image/swap-gender")
    IoGunuomXzNbxoAvhVW_2<ResultDataWithPictureEffects> genderChange(@Body MultipartBody body);

    //年龄变换（上传图片）
    @POST("/api/v4/sub/upload/image/change-age")
    IoGunuomXzNbxoAvhVW_2<ResultDataWithPictureEffects> ageChange(@Body MultipartBody body);

    //照片变动画
    @POST("/api/v4/sub/ae-task/face-movie")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> getImageDynamicTaskIdAtOss(@Body RequestBody body);

    /**
     * 图片处理
     */
    //文字转图片
    @POST("/api/v4/sub/ae-task/text-to-image")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> textToImage(@Body RequestBody body);

    //老照片修复
    @POST("/api/v4/sub/ae-task/old-pic-paint")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> imageOldPicPaint(@Body RequestBody body);

    //去除水印
    @POST("/api/v4/sub/ae-task/inpaint")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> deWaterMarkTaskId(@Body RequestBody body);

    //图片超分
    @POST("/api/v4/sub/ae-task/super-resolution")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> imageSuperResolution(@Body RequestBody body);

    //图片修复
    @POST("/api/v4/sub/upload/image/photo-repair")
    IoGunuomXzNbxoAvhVW_2<ResultDataWithPictureEffects2> photoColoring(@Body RequestBody body);

    //图片修复异步请求
    @POST("/api/v4/sub/upload/image/photo-repair/async")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> photoColoringAsync(@Body RequestBody body);

    //轮询获取结果
    @POST("/api/v4/sub/ae-task/result")
    IoGunuomXzNbxoAvhVW_2<ResultDataOss> getImageResult(@Body RequestBody body);

    //照片色彩修复
    @POST("/api/v4/sub/upload/image/photo-colour-repair")
    IoGunuomXzNbxoAvhVW_2<ResultDataWithPictureEffects2> photoClear(@Body RequestBody body);

    //照片色彩修复异步请求
    @POST("/api/v4/sub/upload/image/photo-colour-repair/async")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> photoClearAsync(@Body RequestBody body);

    //人脸编辑
    @POST("/api/v4/sub/ae-task/face-edit")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> faceEdit(@Body RequestBody body);

    //AI图片换脸
    @POST("/api/v4/sub/ae-task/merge-face")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> mergeFace(@Body RequestBody body);

    //人脸替换
    @POST("/api/v4/sub/ae-task/face-replace")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> mergeFaceRoop(@Body RequestBody body);

    //无损放大
    @POST("/api/v4/sub/upload/image/magnify")
    IoGunuomXzNbxoAvhVW_2<ResultDataWithPictureEffects> losslessZoom(@QueryMap TreeMap<String, Object> map, @Body RequestBody body);

    //降噪
    @POST("/api/v4/sub/image/enhance/definition")
    IoGunuomXzNbxoAvhVW_2<ResultDataWithPictureEffects2> imageNoiseReduction(@Body MultipartBody body);

    //过曝修复
    @POST("/api/v4/sub/image/enhance/contrast")
    IoGunuomXzNbxoAvhVW_2<ResultDataWithPictureEffects2> overexposureRepair(@Body MultipartBody body);

    //去雾
    @POST("/api/v4/sub/image/enhance/dehaze")
    IoGunuomXzNbxoAvhVW_2<ResultDataWithPictureEffects2> pictureDefogging(@Body MultipartBody body);

    /**
     * 视频方面start
     */
    //智能补帧
    @POST("/api/v4/sub/ae-task/frame-interpolation")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> frameInsertion(@Body RequestBody body);

    /**
     * Wav-to-lip task, which answers with a task id only.
     */
    @POST("/api/v4/sub/ae-task/wav-to-lip")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> wav2lip(@Body RequestBody body);

    /**
     * The caller passes the full address, and Retrofit uses it in place of the base URL when it is
     * absolute.
     */
    @GET
    IoGunuomXzNbxoAvhVW_2<ResultAiDrawApply> aiDrawResult(@Url String httpsUrl);

    /**
     * Posts the multipart body to a caller-supplied address instead of a fixed path.
     */
    @POST
    IoGunuomXzNbxoAvhVW_2<FileUploadResp> uploadImageFix(@Url String httpsUrl, @Body MultipartBody body);

    /**
     * Mac应用
     */
    //语音转文字
    @POST("/api/v4/sub/ae-task/mac/voice-to-text")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> macVoiceToText(@Body RequestBody body);

    //文字转语音
    @POST("/api/v4/sub/ae-task/mac/text-to-voice")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> macTextToVoice(@Body RequestBody body);

    //翻译
    @POST("/api/v4/sub/ae-task/mac/translate")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> transfor(@Body RequestBody body);

    //AI 绘画
    @POST("/api/v4/sub/ae-task/text-to-image")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> textToImg(@Body RequestBody body);

    /**
     * Stable-diffusion task, separate from the text-to-image path that textToImage and textToImg
     * both post to.
     */
    @POST("/api/v4/sub/ae-task/stable-diffusion")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> aiPainting(@Body RequestBody body);

    /**
     * Loads the AI drawing categories. The reply type differs from the template list below.
     */
    @POST("/api/v4/sub/ai-draw/category")
    IoGunuomXzNbxoAvhVW_2<ResultAiDrawCategory> aiDrawCategory(@Body RequestBody body);

    /**
     * Loads AI drawing templates, parsed as ResultAiDrawTemplate.
     */
    @POST("/api/v4/sub/ai-draw/template")
    IoGunuomXzNbxoAvhVW_2<ResultAiDrawTemplate> aiDrawTemplate(@Body RequestBody body);

    /**
     * The leading slash resolves this path from the host root of the base URL, not below its path,
     * as with the other slash-prefixed endpoints.
     */
    @POST("/filemanage2/public/filemanage/task/receiveCmd")
    IoGunuomXzNbxoAvhVW_2<ResultDataEntity> imageResult(@Body RequestBody requestBody);

    /**
     * An absolute URL, so the base URL is ignored here. This is the same endpoint as
     * imageDynamicTaskIdNew and only the response type differs, so changing the path means
     * changing both.
     */
    @POST("https://api.example/api/v1/task/receivecmd")
    IoGunuomXzNbxoAvhVW_2<ResultDataEntity> imageResultNew(@Body RequestBody requestBody);

    /**
     * Shares the endpoint of imageResultNew but parses the reply as ImageResult.
     */
    @POST("https://api.example/api/v1/task/receivecmd")
    IoGunuomXzNbxoAvhVW_2<ImageResult> imageDynamicTaskIdNew(@Body RequestBody requestBody);

    /**
     * art-signature 艺术笔迹
     */
    @POST("/api/v4/sub/ae-task/art-signature")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> artSignature(@Body RequestBody requestBody);

    /**
     * paint-transformer 油画
     */
    @POST("/api/v4/sub/ae-task/paint-transformer")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> oilPainting(@Body RequestBody requestBody);

    /**
     * 人脸风格迁移
     */
    @POST("/api/v4/sub/ae-task/face-style-transfer")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> faceStyleTransfer(@Body RequestBody requestBody);

    /**
     * 发型
     */
    @POST("/api/v4/sub/ae-task/hair-style")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> hairStyle(@Body RequestBody requestBody);

    /**
     * 像素化
     */
    @POST("/api/v4/sub/ae-task/pixelate")
    IoGunuomXzNbxoAvhVW_2<TaskIdResult> imagePixlation(@Body RequestBody requestBody);

    /**
     * 素材加载接口
     */
    @POST("/api/v4/sub/material/face-fusion/category")
    IoGunuomXzNbxoAvhVW_2<PicFaceFusionCategoryResult> pictureFaceFusionCategory(@Body RequestBody body);

    /**
     * Picture face-fusion material list, parsed as PicFaceFusionListResult.
     */
    @POST("/api/v4/sub/material/face-fusion")
    IoGunuomXzNbxoAvhVW_2<PicFaceFusionListResult> pictureFaceFusionList(@Body RequestBody body);

    //视频换脸素材
    @POST("/api/v4/sub/material/face-category")
    IoGunuomXzNbxoAvhVW_2<PicFaceFusionCategoryResult> videoFaceFusionCategory(@Body RequestBody body);

    /**
     * Video face-swap material list. Its category call above reuses PicFaceFusionCategoryResult.
     */
    @POST("/api/v4/sub/material/merge-face")
    IoGunuomXzNbxoAvhVW_2<VideoFaceFusionListResult> videoFaceFusionList(@Body RequestBody body);
}
