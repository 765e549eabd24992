/*
 * OkHttp interceptor that rebuilds each outgoing request with the same method and body, adds
 * headers again from the original request, appends an X-Product header carrying the product id
 * given at construction, and passes the rebuilt request on with chain.proceed.
 */
package com.module.imageeffect.repository.interceptoreffect;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class EffectDefaultInterceptor implements Interceptor {
    private final String productId;

    public EffectDefaultInterceptor(String productId) {
        this.productId = productId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Customize or return a new request
        Request originalRequest = chain.request();
        Request request;

        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.method(originalRequest.method(), originalRequest.body());
        Headers oldHeaders = originalRequest.headers();
        request = chain.request();

        //动态复用请求头
        for (String headerKey : oldHeaders.names()) {
            // Headers.get returns the last value for a name, so a name with several values is
            // added here once, with its last value.
            String headerValue = oldHeaders.get(headerKey);
            if (headerValue == null) {
                continue;
            }
            requestBuilder.addHeader(headerKey, headerValue);
        }
        requestBuilder.addHeader("X-Product", productId);
        request = requestBuilder.build();
        return chain.proceed(request);
    }
}
