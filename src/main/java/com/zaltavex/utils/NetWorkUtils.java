/*
 * Reports whether the active network is connected. It reaches the system through ActivityUtils'
 * Application, so it throws until ActivityUtils.init has run.
 */
package com.zaltavex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class NetWorkUtils {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ActivityUtils.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
