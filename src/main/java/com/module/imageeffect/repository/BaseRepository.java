/*
 * Builds one Retrofit instance per repository when it is constructed. The instance uses an OkHttp
 * client carrying EffectDefaultInterceptor with the product id, 30-second timeouts, Gson for
 * bodies and RxJava2 call adapters, so service methods can return Single. Subclasses pass a base
 * URL and then create service interfaces from getRetrofit().
 */
package com.module.imageeffect.repository;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.repository.interceptoreffect.EffectDefaultInterceptor;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public class BaseRepository {

    private Retrofit retrofit;

    public BaseRepository(String baseUrl) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        // Each repository builds its own client, and with it its own connection pool. The product
        // id is read once here and handed to the interceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new EffectDefaultInterceptor(Const.INSTANCE.getProductId()))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // Retrofit's builder throws if baseUrl cannot be parsed or its path does not end in a
        // slash, so a bad URL fails at construction, not on the first request.
        Retrofit retrofit = new Retrofit.Builder().client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "Builder()\n            .c…e())\n            .build()");
        this.retrofit = retrofit;
    }

    public final Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Services created after this call use the new instance, while ones already created keep the
     * old one.
     */
    public final void setRetrofit(Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "<set-?>");
        this.retrofit = retrofit;
    }

}
