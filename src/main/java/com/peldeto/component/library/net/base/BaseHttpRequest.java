/*
 * Hands out one shared instance that builds Retrofit API proxies through HttpRequestClient. The
 * base URL sits in the static mBaseUrl, which every getInstance call overwrites. The no-argument
 * form clears it, so createApi uses the client's default Retrofit. The String form sets it, so
 * createApi passes it on. Call the getInstance form that matches the wanted URL right before
 * createApi.
 */
package com.peldeto.component.library.net.base;

import com.peldeto.component.library.net.HttpRequestClient;
import com.peldeto.component.library.utils.StringUtils;

import okhttp3.Interceptor;

public class BaseHttpRequest {
    private static BaseHttpRequest baseHttpRequest = null;
    private static String mBaseUrl = "";

    private BaseHttpRequest() {
    }

    public static BaseHttpRequest getInstance() {
        // Cleared on every call, even when the instance already exists, so a URL set by an earlier
        // getInstance(String) no longer applies.
        mBaseUrl = "";
        if (baseHttpRequest == null) {
            synchronized (BaseHttpRequest.class) {
                baseHttpRequest = new BaseHttpRequest();
            }
        }
        return baseHttpRequest;
    }

    public static BaseHttpRequest getInstance(String baseUrl) {
        mBaseUrl = baseUrl;
        if (baseHttpRequest == null) {
            synchronized (BaseHttpRequest.class) {
                baseHttpRequest = new BaseHttpRequest();
            }
        }
        return baseHttpRequest;
    }

    public <T> T createApi(Class<T> clazz) {
        // With no URL from the latest getInstance call, the client's default Retrofit builds the
        // proxy; otherwise one built for mBaseUrl does.
        if (StringUtils.isEmpty(mBaseUrl)) {
            return HttpRequestClient.getInstence().initRetrofit().create(clazz);
        } else {
            return HttpRequestClient.getInstence().initRetrofit(mBaseUrl).create(clazz);
        }
    }

    /**
     * Same choice as createApi(Class); requestInterceptor is also passed to whichever Retrofit
     * builds this proxy.
     */
    public <T> T createApi(Class<T> clazz, Interceptor requestInterceptor) {
        if (StringUtils.isEmpty(mBaseUrl)) {
            return HttpRequestClient.getInstence().initRetrofit(requestInterceptor).create(clazz);
        } else {
            return HttpRequestClient.getInstence().initRetrofit(mBaseUrl, requestInterceptor).create(clazz);
        }
    }
}
