/*
 * Builds one OkHttp disk cache on first call and returns that same instance afterwards, so every
 * caller shares one cache directory and size limit.
 */
package com.peldeto.component.library.net.intercept;

import android.os.Environment;

import java.io.File;

import okhttp3.Cache;

/**
 * 缓存
 */
public class CacheProvider {

    private Cache cache;

    private static String CACHE_ADRESS = "/cusc/cache/http";

    public Cache provideCache() {
        if (cache == null) {
            // The cache directory is the external storage root plus CACHE_ADRESS, and the size cap
            // is 10 * 1024 * 1024 = 10,485,760 bytes.
            cache = new Cache(new File(Environment.getExternalStorageDirectory() + CACHE_ADRESS), 10 * 1024 * 1024);
        }
        return cache;
    }

}
