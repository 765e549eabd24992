/*
 * Static helpers: one builds and configures a DowloadBuild from a download response, and the other
 * extracts a URL's file extension.
 */
package com.module.imageeffect.service;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.text.StringsKt;

public final class DowloadBuildKt {

    /**
     * 创建下载构建器并应用配置
     */
    public static final Object dowload(Context context, Response<ResponseBody> response,
            Function1<? super DowloadBuild, Unit> block,
            Continuation<? super DowloadBuild> continuation) {
        DowloadBuild build = new DowloadBuild(context, response);
        // Runs the caller's configuration on the builder at once and returns the builder without
        // suspending.
        block.invoke(build);
        return build;
    }

    /**
     * 获取文件后缀名
     */
    public static final String getSuffix(String url) {
        // Returns the text from the last dot on, dot included: "a/b.jpg" gives ".jpg", and no dot
        // gives "".
        int index = url.lastIndexOf(".");
        if (-1 != index) {
            return url.substring(index);
        }
        return "";
    }

}
