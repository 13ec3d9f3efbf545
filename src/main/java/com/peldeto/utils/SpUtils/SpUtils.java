package com.peldeto.utils.SpUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavex.utils.ActivityUtils;

/**
 * Key/value store of the native call handlers (the user token "sp_user_token" among them), kept in
 * the application's shared preferences.
 */
public class SpUtils {

    private static final String SP_NAME = "sm_native_sp";
    private static volatile SpUtils instance;
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils(ActivityUtils.getApplication());
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
