/*
 * Posts a Baidu translation request as form fields and maps the reply to BaiduTextInfo.
 */
package com.module.imageeffect.service;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.module.imageeffect.entity.bean.BaiduTextInfo;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 百度翻译
 */
public interface BaiduTransApiService {

    /**
     * The path has no leading slash, so it is appended to the base URL's path.
     */
    @POST("api/trans/vip/translate")
    @FormUrlEncoded
    Observable<BaiduTextInfo> getBaiduTranText(@FieldMap HashMap<String,Object> map);

}
