package com.peldeto.marketingassistant.utils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Sends payment outcomes to the JS pages as device events. The pay and channel modules hand it the
 * React context when they are built; the host's payment flow calls {@link #sendEvent} when a
 * payment ends.
 */
public class PayEventEmitter {

    private static ReactApplicationContext reactContext;

    public static void setReactContext(ReactApplicationContext context) {
        reactContext = context;
    }

    /**
     * Emits eventName with data to JS; returns false when no React context is there to take it.
     */
    public static boolean sendEvent(String eventName, Object data) {
        ReactApplicationContext context = reactContext;
        if (context == null || !context.hasActiveReactInstance()) {
            return false;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
        return true;
    }
}
