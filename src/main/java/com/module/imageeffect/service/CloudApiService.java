/*
 * Fetches two cloud-hosted JSON files, each parsed as CloudInfo.
 */
package com.module.imageeffect.service;

import retrofit2.http.GET;

import com.module.imageeffect.entity.bean.CloudInfo;

import io.reactivex.Observable;

/**
 * 云控接口
 */
public interface CloudApiService {

    /**
     * These are relative paths, so both resolve under the base URL's own path.
     */
    @GET("android_cloud_json/com.module.imageeffect/res/holiday/tempnums.json")
    Observable<CloudInfo> getHoliDayTemp();

    @GET("android_cloud_json/com.module.imageeffect/res/poem/tempnums.json")
    Observable<CloudInfo> getPoemTemp();

}
