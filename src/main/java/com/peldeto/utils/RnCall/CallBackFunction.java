package com.peldeto.utils.RnCall;

/**
 * Carries the answer of a native call back to the page as JSON text.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
