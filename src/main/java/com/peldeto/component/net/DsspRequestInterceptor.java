/*
 * An OkHttp interceptor, shared as one instance, that sets JSON Content-Type and Accept headers on
 * each request before passing it down the chain.
 */
package com.peldeto.component.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks a request to the DSSP services as a JSON exchange (Content-Type and Accept).
 */
public class DsspRequestInterceptor implements Interceptor {

    private static final String JSON = "application/json;charset=UTF-8";

    private static final DsspRequestInterceptor INSTANCE = new DsspRequestInterceptor();

    private DsspRequestInterceptor() {
    }

    public static DsspRequestInterceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any earlier value of the same name rather than adding a second one.
        Request request = chain.request().newBuilder()
                .header("Content-Type", JSON)
                .header("Accept", "application/json")
                .build();
        return chain.proceed(request);
    }
}
