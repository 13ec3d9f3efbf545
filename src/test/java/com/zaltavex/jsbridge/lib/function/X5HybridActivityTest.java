/*
 * Starts X5HybridActivity under Robolectric on a local asset page and works through the system
 * WebView behind its X5BridgeWebView, using that view's shadow to read the loaded URL, the
 * injected JavaScript interface and the last evaluated script. One test replays the page's bridge
 * call for sm.user.getToken and checks that the response script carries the token put in SpUtils
 * beforehand. The other checks that the back key is passed to the page's listener while the
 * activity stays open.
 */
package com.zaltavex.jsbridge.lib.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.peldeto.utils.SpUtils.SpUtils;
import com.zaltavex.jsbridge.lib.tencentx5.X5BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class X5HybridActivityTest {

    @Test
    public void bridgeCallGetTokenAnswersTheStoredToken() throws Exception {
        // The test passes only if the getToken handler reads this key, since the answer has to
        // contain tk-7.
        SpUtils.getInstance().putString("sp_user_token", "tk-7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5HybridActivity.class)
                .putExtra(X5HybridActivity.URL, "file:///android_asset/error.html");
        X5HybridActivity activity = Robolectric.buildActivity(X5HybridActivity.class, intent).setup().get();
        X5BridgeWebView webView = activity.findViewById(com.zaltavex.jsbridge.lib.R.id.webView);
        ShadowWebView system = shadowOf((WebView) webView.getView());
        assertEquals("file:///android_asset/error.html", system.getLastLoadedUrl());

        // what the page's WebViewJavascriptBridge.callHandler("dd.native.call", ..., cb) sends
        Object bridge = system.getJavascriptInterface(X5BridgeWebView.BRIDGE_INTERFACE);
        // getJavascriptInterface returns a plain Object, so send is found by reflection. Its
        // arguments are the handler name, the JSON payload and the callback id that the response
        // must echo.
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.invoke(bridge, "dd.native.call",
                "{\"handlerName\":\"sm.user.getToken\",\"params\":\"{}\"}", "cb_1");
        // The answer script is read only after the main looper's queued tasks have run. Without
        // this step getLastEvaluatedJavascript may not hold the response yet.
        ShadowLooper.idleMainLooper();

        String js = system.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:WebViewJavascriptBridge._handleResponse(\"cb_1\","));
        assertTrue(js, js.contains("tk-7"));
    }

    @Test
    public void backKeyAsksThePageFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5HybridActivity.class)
                .putExtra(X5HybridActivity.URL, "file:///android_asset/error.html");
        X5HybridActivity activity = Robolectric.buildActivity(X5HybridActivity.class, intent).setup().get();
        X5BridgeWebView webView = activity.findViewById(com.zaltavex.jsbridge.lib.R.id.webView);

        // true means the key was consumed. Together with the check below that the activity is not
        // finishing, this shows the back press was handed to the page's ZaltavexBackKeyListener
        // rather than closing the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        assertEquals("javascript:ZaltavexBackKeyListener()",
                shadowOf((WebView) webView.getView()).getLastEvaluatedJavascript());
        assertFalse(activity.isFinishing());
    }
}
