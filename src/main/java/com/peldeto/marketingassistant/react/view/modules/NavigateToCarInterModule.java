/*
 * Lets React Native ask the host CommonActivity to navigate with a caller-supplied data string,
 * through the module name DSSDKJump.
 */
package com.peldeto.marketingassistant.react.view.modules;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.peldeto.marketingassistant.activity.CommonActivity;

public class NavigateToCarInterModule extends ReactContextBaseJavaModule{

    public NavigateToCarInterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void path(String data) {
        Activity activity = getCurrentActivity();
        // The string is passed on unchanged. With no activity, or with another activity type, the
        // call is dropped without notice.
        if (activity instanceof CommonActivity) {
            ((CommonActivity) activity).navigateToCarInter(data);
        }
    }

    @Override
    public String getName() {
        return "DSSDKJump";
    }
}
