/* Stand-in for AMap search services (com.amap.api.services): the served SDK needs AMap servers; only the members this app calls. */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

/** Search answers are delivered later on the main looper, after the caller has set its listener. */
public final class Delivery {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Delivery() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
