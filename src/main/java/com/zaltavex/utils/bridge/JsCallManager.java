package com.zaltavex.utils.bridge;

import android.content.Context;

import com.peldeto.utils.RnCall.RnCallManager;

/**
 * Runs the web pages' native calls that no bridge engine class answers: they go to the same
 * handlers the React Native pages use (RnCallManager).
 */
public class JsCallManager {

    private static final JsCallManager INSTANCE = new JsCallManager();

    private JsCallManager() {
    }

    public static JsCallManager getInstance() {
        return INSTANCE;
    }

    public void onJsCall(Context context, String handlerName, String params, CallBackFunction function) {
        // A null callback stays null; otherwise the method reference adapts it to RnCallManager's
        // callback type.
        RnCallManager.getInstance().onJsCall(context, handlerName, params,
                function == null ? null : function::onCallBack);
    }
}
