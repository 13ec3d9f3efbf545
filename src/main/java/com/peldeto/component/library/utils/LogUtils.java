/*
 * Writes info, warning and error lines to Logcat, under the shared DSComponent tag or a tag the
 * caller passes.
 */
package com.peldeto.component.library.utils;

import android.util.Log;

/**
 * Logcat helper with a common tag.
 */
public final class LogUtils {

    private static final String TAG = "DSComponent";

    private LogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null" instead of handing null to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void iTag(String tag, Object content) {
        Log.i(tag, String.valueOf(content));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
