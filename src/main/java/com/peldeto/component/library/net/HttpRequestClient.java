package com.peldeto.component.library.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldeto.component.library.net.intercept.CacheProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared HTTP client: OkHttp with the request headers of RequestHeaderConstant, Gson and
 * RxJava 1 adapters for Retrofit. init(baseUrl) sets the default base URL; without it the URL of
 * the stored environment (HttpRequestURL) is used.
 */
public class HttpRequestClient {

    private static final int TIMEOUT_SECONDS = 30;

    /**
     * volatile is needed for the double-checked locking in getInstence() to publish a fully built
     * instance.
     */
    private static volatile HttpRequestClient instance;

    /**
     * volatile so a URL set by init() on one thread is seen by getBaseUrl() on another.
     */
    private volatile String mBaseUrl;
    private OkHttpClient mOkHttpClient;
    private final Gson mGson = new Gson();

    private HttpRequestClient() {
    }

    public static HttpRequestClient getInstence() {
        if (instance == null) {
            synchronized (HttpRequestClient.class) {
                if (instance == null) {
                    instance = new HttpRequestClient();
                }
            }
        }
        return instance;
    }

    public void init(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public Retrofit initRetrofit() {
        return initRetrofit(getBaseUrl(), null);
    }

    public Retrofit initRetrofit(String baseUrl) {
        return initRetrofit(baseUrl, null);
    }

    public Retrofit initRetrofit(Interceptor requestInterceptor) {
        return initRetrofit(getBaseUrl(), requestInterceptor);
    }

    /**
     * The extra interceptor goes on a copy from newBuilder(). The copy shares the connection pool
     * and cache and leaves the shared client unchanged. It runs after TokenHeaderInterceptor, so
     * it sees, and may replace, the token headers.
     */
    public Retrofit initRetrofit(String baseUrl, Interceptor requestInterceptor) {
        OkHttpClient client = getOkHttpClient();
        if (requestInterceptor != null) {
            client = client.newBuilder().addInterceptor(requestInterceptor).build();
        }
        // A new Retrofit on every call. Retrofit rejects a base URL that does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private String getBaseUrl() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            // Sets mBaseUrl through init().
            HttpRequestURL.setBaseUrl();
        }
        return mBaseUrl;
    }

    /**
     * synchronized so concurrent first calls build one client, and all requests share one
     * connection pool and one cache.
     */
    private synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .cache(new CacheProvider().provideCache())
                    .addInterceptor(new TokenHeaderInterceptor())
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * Sends the channel and the stored tokens with every request: token is the O2O token the host
     * handed over (DSComponentSDK.initToken), userToken the one the server issued. A userToken the
     * server sends back in the response headers is stored for the later requests and for the
     * permission table.
     */
    private static class TokenHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any channel header the caller set, so every request carries
            // CHANNEL_O2O.
            Request.Builder builder = chain.request().newBuilder()
                    .header(RequestHeaderConstant.CHANNEL, RequestHeaderConstant.CHANNEL_O2O);
            // Tokens are read on each request, so a changed token applies to the next request
            // without rebuilding the client. An empty token leaves its header out.
            String token = AccessTokenManager.getO2OToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header(RequestHeaderConstant.TOKEN, token);
            }
            String userToken = AccessTokenManager.getUserToken();
            if (!TextUtils.isEmpty(userToken)) {
                builder.header(RequestHeaderConstant.USER_TOKEN, userToken);
            }
            // A userToken from this response is stored after proceed(), so only later requests
            // carry it; this request went out with the old one.
            Response response = chain.proceed(builder.build());
            String newUserToken = response.header(RequestHeaderConstant.USER_TOKEN);
            if (!TextUtils.isEmpty(newUserToken)) {
                AccessTokenManager.storeUserToken(newUserToken);
            }
            return response;
        }
    }
}
