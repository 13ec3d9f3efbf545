package com.peldeto.component.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for the static helpers of this package. The application calls
 * {@link #init(Context)} once at start.
 */
public final class Utils {

    /**
     * Only the application context is stored, so no Activity is kept alive by this static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @param context any context; its application context is kept
     */
    public static void init(Context context) {
        // A null context throws here.
        Utils.context = context.getApplicationContext();
    }

    /**
     * @return the application context given to {@link #init(Context)}
     */
    public static Context getContext() {
        // Fails at once if init() has not been called, instead of passing null on to the helpers.
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }
}
