package com.zaltavex.jsbridge.lib.callback;

import com.zaltavex.utils.bridge.CallBackFunction;

/**
 * Native side of one bridge handler: gets the data the page sent and answers through function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
