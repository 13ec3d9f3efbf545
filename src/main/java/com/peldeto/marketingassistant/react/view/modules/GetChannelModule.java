/*
 * Exposes the host activity's channel name to React Native as ChannelModule, and hands the React
 * context to PayEventEmitter when constructed.
 */
package com.peldeto.marketingassistant.react.view.modules;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.peldeto.marketingassistant.activity.CommonActivity;
import com.peldeto.marketingassistant.utils.PayEventEmitter;

public class GetChannelModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public GetChannelModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        // PayModule's constructor makes the same call, and each construction passes its own
        // context.
        PayEventEmitter.setReactContext(reactContext);
    }

    @Override
    public String getName() {
        return "ChannelModule";
    }

    @ReactMethod
    public void getChannelName(Callback callback) {
        Activity activity = getCurrentActivity();
        // The callback is invoked only when the current activity is a CommonActivity; otherwise JS
        // never hears back.
        if (activity instanceof CommonActivity) {
            String channelName = ((CommonActivity) activity).getChannelName();
            callback.invoke(channelName);
        }
    }


}
