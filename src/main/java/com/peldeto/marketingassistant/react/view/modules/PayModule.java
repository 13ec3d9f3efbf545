/*
 * Starts a payment from React Native by forwarding the channel and product ids to the host
 * CommonActivity, and registers the React context with PayEventEmitter when constructed.
 */
package com.peldeto.marketingassistant.react.view.modules;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.peldeto.marketingassistant.activity.CommonActivity;
import com.peldeto.marketingassistant.utils.PayEventEmitter;

public class PayModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;
    public PayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        PayEventEmitter.setReactContext(reactContext);
    }

    @Override
    public String getName() {
        return "RCTPayModule";
    }

    @ReactMethod
    public void startPay(String channelName,String productIds, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity instanceof CommonActivity) {
            ((CommonActivity) activity).startPay(channelName,productIds);
        }
        // Fires even when no CommonActivity received the request. The callback only confirms that
        // the call was made and says nothing about the payment itself.
        callback.invoke("支付调起成功");
    }


}
