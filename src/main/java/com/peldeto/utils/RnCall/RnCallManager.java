package com.peldeto.utils.RnCall;

import android.content.Context;

import com.peldeto.utils.RnCall.function.OpenHtml;
import com.peldeto.utils.RnCall.function.OpenIm;
import com.peldeto.utils.RnCall.function.RnRouter;
import com.peldeto.utils.RnCall.function.SetToken;
import com.peldeto.utils.RnCall.function.ShareFunc;
import com.valnoza.common.jsCall.function.GetToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the native call handlers by name and runs the one a page asks for. React Native reaches it
 * through SpNativeModule.callNative, web pages through JsCallManager.
 */
public class RnCallManager {

    private static volatile RnCallManager instance;

    private final Map<String, IRnCall> calls = new HashMap<>();

    private RnCallManager() {
        addCall(new OpenHtml());
        addCall(new OpenIm());
        addCall(new RnRouter());
        addCall(new SetToken());
        addCall(new ShareFunc());
        addCall(new GetToken());
    }

    public static RnCallManager getInstance() {
        if (instance == null) {
            synchronized (RnCallManager.class) {
                if (instance == null) {
                    instance = new RnCallManager();
                }
            }
        }
        return instance;
    }

    private void addCall(IRnCall call) {
        calls.put(call.getName(), call);
    }

    /**
     * Runs the handler registered under handlerName; an unknown name is answered with an error.
     */
    public void onJsCall(Context context, String handlerName, String params, CallBackFunction callBack) {
        IRnCall call = handlerName == null ? null : calls.get(handlerName);
        if (call == null) {
            if (callBack != null) {
                callBack.onCallBack(RnCallEntry.error("no handler for " + handlerName));
            }
            return;
        }
        call.handleCall(context, params, callBack);
    }
}
