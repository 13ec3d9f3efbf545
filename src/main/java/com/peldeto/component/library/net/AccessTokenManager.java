/*
 * Keeps the access token with its expiry time, plus a user token and an O2O token, in one SPUtils
 * store, each under its own key. isTokenValid joins the stored token with isTokenExpired, so a
 * token counts only when it is non-empty and its expiry is more than five seconds away. storeToken
 * writes the token and its expiry together and clearToken removes both, keeping the pair in step.
 * The user and O2O tokens are stored and cleared separately from that pair.
 */
package com.peldeto.component.library.net;

import android.text.TextUtils;

import com.peldeto.component.library.utils.SPUtils;

/**
 * AccessToken
 */
public class AccessTokenManager {

    public static final String TOKEN = "token";
    /**
     * Name of the SPUtils store that every method here reads and writes; the other constants are
     * keys inside it.
     */
    public static final String SP_ACCESS_TOKEN = "cusc_token";
    public static final String TOKEN_EXPIRE_TIME = "expire_time";
    public static final String USER_TOKEN = "userToken";
    public static final String O2O_TOKEN = "o2o_token";

    public static boolean isTokenValid() {
        if (TextUtils.isEmpty(AccessTokenManager.getAccessToken())) {
            return false;
        }
        return !isTokenExpired();
    }

    public static String getAccessToken() {
        return SPUtils.getInstance(SP_ACCESS_TOKEN).getString(TOKEN);
    }

    public static String getUserToken() {
        return SPUtils.getInstance(SP_ACCESS_TOKEN).getString(USER_TOKEN);
    }

    public static String getO2OToken() {
        return SPUtils.getInstance(SP_ACCESS_TOKEN).getString(O2O_TOKEN);
    }


    public static boolean isTokenExpired() {
        long expiredTime = SPUtils.getInstance(SP_ACCESS_TOKEN).getLong(TOKEN_EXPIRE_TIME, 0L);
        long currentTime = System.currentTimeMillis();
        // Expiry is compared directly with System.currentTimeMillis(), so it is read as epoch
        // milliseconds. A stored 0, which is also the default when nothing was saved, counts as
        // expired, and so does anything under 5000 ms away: expiry 10000 at time 6000 leaves 4000,
        // so the token is treated as expired.
        return 0 == expiredTime || expiredTime - currentTime < 5000;
    }

    public static void storeToken(String token, long expiredTime) {
        // A null token or a zero expiry returns without writing, so the previously stored pair
        // stays as it was.
        if (null == token || 0 == expiredTime) {
            return;
        }
        SPUtils.getInstance(SP_ACCESS_TOKEN).put(TOKEN, token);
        SPUtils.getInstance(SP_ACCESS_TOKEN).put(TOKEN_EXPIRE_TIME, expiredTime);
    }

    public static void storeUserToken(String userToken) {
        SPUtils.getInstance(SP_ACCESS_TOKEN).put(USER_TOKEN, userToken);
    }

    public static void storeO2OToken(String o2o_token) {
        SPUtils.getInstance(SP_ACCESS_TOKEN).put(O2O_TOKEN, o2o_token);
    }

    public static void clearO2OToken() {
        SPUtils.getInstance(SP_ACCESS_TOKEN).remove(O2O_TOKEN);
    }

    public static void clearUserToken() {
        SPUtils.getInstance(SP_ACCESS_TOKEN).remove(USER_TOKEN);
    }

    public static void clearToken() {
        SPUtils.getInstance(SP_ACCESS_TOKEN).remove(TOKEN);
        SPUtils.getInstance(SP_ACCESS_TOKEN).remove(TOKEN_EXPIRE_TIME);
    }
}
