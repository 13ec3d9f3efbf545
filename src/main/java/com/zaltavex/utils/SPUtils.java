/*
 * Lazily creates one wrapper over the private preferences file "zaltavex_sp" and reads strings
 * from it.
 */
package com.zaltavex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences of the web-page library (e.g. "waterText", the watermark of the pages).
 */
public class SPUtils {

    private static final String SP_NAME = "zaltavex_sp";
    private static volatile SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field builds the single instance once. It takes the
     * Application from ActivityUtils, so that class must be initialised first.
     */
    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils(ActivityUtils.getApplication());
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
