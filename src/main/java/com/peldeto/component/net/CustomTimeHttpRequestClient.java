package com.peldeto.component.net;

import com.peldeto.component.library.net.HttpRequestClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The shared client with longer time limits, for uploads of photos and documents.
 */
public class CustomTimeHttpRequestClient {

    /**
     * @param timeoutSeconds connect, read and write limit in seconds
     */
    public <T> T creatApi(Class<T> clazz, int timeoutSeconds) {
        // Uses the shared default base URL.
        Retrofit retrofit = HttpRequestClient.getInstence().initRetrofit();
        // callFactory() is the OkHttpClient set by initRetrofit(). The copy keeps its pool, cache
        // and token interceptor; only the three limits change.
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        // The rebuilt Retrofit keeps the base URL, Gson converter and RxJava adapter.
        return retrofit.newBuilder().client(client).build().create(clazz);
    }
}
