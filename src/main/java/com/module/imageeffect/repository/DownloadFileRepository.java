/*
 * Fetches the content at a given URL as a raw Response through ApiService, using the Retrofit
 * setup aimed at Const's URL. downloadFile follows the Kotlin suspend convention: the Continuation
 * is passed straight through, and the returned Object is either the Response or the coroutine
 * suspension marker.
 */
package com.module.imageeffect.repository;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.service.ApiService;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadFileRepository extends BaseRepository {

    public DownloadFileRepository(String str, long j, String str2) {
        super(Const.INSTANCE.getUrl());
        Intrinsics.checkNotNullParameter(str, "strDeviceId");
        Intrinsics.checkNotNullParameter(str2, "strProductinfo");
        this.mDeviceId = str;
        this.mTimeDiff = j;
        this.mProductinfo = str2;
    }

    private long mTimeDiff;
    private String mDeviceId = "";
    private String mProductinfo = "";

    /**
     * A fresh ApiService proxy is created on each call, and url goes to the service method
     * unchanged.
     */
    public final Object downloadFile(String url, Continuation<? super Response<ResponseBody>> continuation) {
        return this.getRetrofit().create(ApiService.class).downloadFile(url, continuation);
    }

}
