package com.zaltavex.jsbridge.lib.tencentx5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaltavex.jsbridge.lib.callback.BridgeHandler;
import com.zaltavex.utils.bridge.CallBackFunction;
import com.zaltavex.utils.bridge.WrapperUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * X5 web view with a JS bridge. Each loaded page gets window.WebViewJavascriptBridge:
 * {@code WebViewJavascriptBridge.callHandler(name, data, callback)} sends data to the native
 * handler registered under name (see {@link #registerHandler}); the handler's answer comes back to
 * callback as text. The page hears "WebViewJavascriptBridgeReady" on document once the bridge is
 * there.
 */
public class X5BridgeWebView extends WebView {

    /** Name of the native object the bridge script talks to. */
    public static final String BRIDGE_INTERFACE = "ZaltavexJsBridge";

    /**
     * The early return keeps an existing bridge, and its pending callbacks, when the script is
     * injected again. Callback ids look like "cb_3_<millis>". Without a function callback the id
     * is '' and no answer comes back. Non-string data is JSON-stringified; undefined and null
     * become "".
     */
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){"
            + "var id='';"
            + "if(typeof callback==='function'){id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=callback;}"
            + "var text=(data===undefined||data===null)?'':(typeof data==='string'?data:JSON.stringify(data));"
            + "window." + BRIDGE_INTERFACE + ".send(name,text,id);"
            + "},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}"
            + "};"
            + "var event=document.createEvent('Events');event.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public X5BridgeWebView(Context context) {
        super(context);
        init();
    }

    public X5BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The native object is added before any page loads, so window.ZaltavexJsBridge already
        // exists when the script runs.
        addJavascriptInterface(new BridgeInterface(), BRIDGE_INTERFACE);
        setWebViewClient(new BridgeWebViewClient());
    }

    /**
     * Registers the native handler that answers the page's callHandler(name, ...).
     */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler == null) {
            // A null handler unregisters the name.
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    /**
     * Puts the bridge script into the current page (done on every page finish).
     */
    public void injectBridge() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    /**
     * Runs a page's call on the main thread: the registered handler gets the data, and whatever it
     * answers goes back to the page's callback callbackId (an empty id means the page wants no
     * answer). A name nobody registered is answered with a failure.
     */
    void dispatch(final String handlerName, final String data, final String callbackId) {
        // Handlers may answer from any thread; respond moves the answer to the main thread.
        CallBackFunction function = answer -> respond(callbackId, answer);
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            // For example, name "scan" yields {"success":false,"message":"no handler for scan"}.
            function.onCallBack(WrapperUtils.getFailResult("no handler for " + handlerName));
            return;
        }
        handler.handler(data, function);
    }

    private void respond(final String callbackId, final String answer) {
        if (callbackId == null || callbackId.isEmpty()) {
            return;
        }
        // JSONObject.quote produces quoted, escaped literals, so quotes or newlines in the answer
        // cannot break the script. A null answer is sent as "".
        final String script = "javascript:WebViewJavascriptBridge._handleResponse("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer == null ? "" : answer) + ");";
        Runnable run = () -> evaluateJavascript(script, null);
        // evaluateJavascript is called only on the main thread. Answers from other threads are
        // posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /** The object the page's bridge script calls; its calls arrive on a background thread. */
    public class BridgeInterface {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            // Bridge calls arrive on a background thread. Posting makes every handler run on the
            // main thread, in arrival order.
            mainHandler.post(() -> dispatch(handlerName, data, callbackId));
        }
    }

    /** Puts the bridge into every page once it has loaded. */
    public static class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only X5BridgeWebView has a bridge to inject; other views pass through untouched.
            if (view instanceof X5BridgeWebView) {
                ((X5BridgeWebView) view).injectBridge();
            }
        }
    }
}
