package com.zaltavex.utils.bridge;

/**
 * Answers a JS-bridge call: the text goes back to the page's callback.
 */
public interface CallBackFunction {
    /**
     * May be called on any thread; X5BridgeWebView moves the answer to the main thread.
     */
    void onCallBack(String data);
}
