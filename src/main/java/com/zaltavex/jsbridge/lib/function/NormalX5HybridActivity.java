/*
 * Hosts a Tencent X5 web view in a plain Activity and routes JavaScript bridge calls to native
 * objects built by reflection. A caller starts it with loadUrl, which puts the page address and a
 * title into the Intent. onCreate configures the web view and registers the one "dd.native.call"
 * handler, loads the page, then wires the title bar. Each bridge message names a dotted handler
 * path, which handleMsg turns into a class under ENGINE plus a method name. It keeps one instance
 * per class in mArray and falls back to JsCallManager when no class or method matches. The chrome
 * client is given this activity, which exposes the title bar, progress bar and video container
 * through the IWebPageView and INavigatorSetter methods.
 */
package com.zaltavex.jsbridge.lib.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.collection.SimpleArrayMap;

import com.zaltavex.jsbridge.lib.R;
import com.zaltavex.jsbridge.lib.callback.BridgeHandler;
import com.zaltavex.jsbridge.lib.engine.ext.INavigatorSetter;
import com.zaltavex.jsbridge.lib.tencentx5.X5BridgeWebChromeClient;
import com.zaltavex.jsbridge.lib.tencentx5.X5BridgeWebView;
import com.zaltavex.jsbridge.lib.tencentx5.config.FullscreenHolder;
import com.zaltavex.jsbridge.lib.tencentx5.config.IWebPageView;
import com.zaltavex.jsbridge.lib.tencentx5.config.TitleBar;
import com.zaltavex.utils.bridge.CallBackFunction;
import com.zaltavex.utils.bridge.JsCallManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalX5HybridActivity extends Activity implements IWebPageView, INavigatorSetter {
    /**
     * Package prefix that handleMsg puts in front of every reflected handler class name.
     */
    public static final String ENGINE = "com.zaltavex.jsbridge.lib.engine";
    private static final String TAG = "HybridActivity";
    public static final String URL = "url";
    /**
     * One handler instance per reflected class, so repeated calls to the same class share that
     * object and its constructor runs once per activity.
     */
    private SimpleArrayMap<Class, Object> mArray;
    /**
     * Starts as the layout's video container and is replaced by a new FullscreenHolder each time
     * fullViewAddView runs.
     */
    private FrameLayout videoFullView;
    private ProgressBar mProgressBar;
    protected X5BridgeWebView webView;

    private String mTitle;
    private TitleBar mTitleBar;

    private X5BridgeWebChromeClient mWebChromeClient;
    /**
     * Request code that onActivityResult treats as a file-chooser answer; being 0, any result
     * started with request code 0 lands there.
     */
    int RESULT_CODE = 0;
    /**
     * Set from the page's answer to the back-key script; while true, onBackPressed does nothing.
     */
    private boolean backIntercept;


    /**
     * Address used when the Intent has no URL extra; nothing shown here assigns it.
     */
    String webUrl;
    private String mUrl;

    /**
     * A null title becomes the loading placeholder text, so the title bar never starts empty from
     * this entry point.
     */
    public static void loadUrl(Context mContext, String mUrl, String mTitle) {
        Intent intent = new Intent(mContext, NormalX5HybridActivity.class);
        intent.putExtra(URL, mUrl);
        intent.putExtra("title", (mTitle == null ? "加载中..." : mTitle));
        mContext.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every view lookup returns null.
        setContentView(R.layout.activity_layout_x5);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView = findViewById(R.id.webView);
        mProgressBar = findViewById(R.id.progressBar);
        videoFullView = findViewById(R.id.video_fullView);
        mArray = new SimpleArrayMap<>();
        // Runs before loadPage so settings, the bridge handler and the chrome client are in place
        // before the first request; false turns caching off.
        initWebView(webView, false);
        if (getIntent().hasExtra(URL)) {
            mUrl = getIntent().getStringExtra(URL);
        } else {
            mUrl = webUrl;
        }
        loadPage(mUrl);
        // mTitleBar is only assigned here, so the title-bar methods further down depend on this
        // call having run.
        initTitle();

    }

    private void initTitle() {
        mTitle = getIntent().getStringExtra("title");
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
               // Goes through onBackPressed and so honours backIntercept, but unlike the back key
               // it does not ask the page first and uses the last stored answer.
               onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
        setTitle(mTitle);
    }





    protected void loadPage(String url) {
        webView.loadUrl(url);
    }

    protected void initWebView(X5BridgeWebView webView, boolean cacheEnable) {
        initWebViewSetting(webView, cacheEnable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The third-party cookie switch exists only from API 21, hence the version check.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        //去除不安全接口
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Every native call from the page arrives through this single handler name and is
        // dispatched by handleMsg.
        webView.registerHandler("dd.native.call", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                handleMsg(data, function);
            }
        });
        // Kept in a field because onActivityResult reads the pending upload callbacks from this
        // same client.
        mWebChromeClient = new X5BridgeWebChromeClient(this);
        webView.setWebChromeClient(mWebChromeClient);

    }

    /**
     * 处理各个js的调用
     */
    private void handleMsg(String data, CallBackFunction function) {
        // The data must be JSON with string fields handlerName and params; a missing field throws
        // JSONException, which is only logged, so the page gets no reply.
        try {
            JSONObject jo = new JSONObject(data);
            String handlerName = jo.getString("handlerName");
            String params = jo.getString("params");
            // Example: "ui.navigator.setTitle" splits into ui, navigator, setTitle; leading parts
            // become subpackages and the second-to-last becomes the class, giving
            // com.zaltavex.jsbridge.lib.engine.ui.Navigator with method setTitle. A name with no
            // dot, such as "close", returns here without any reply.
            String[] split = handlerName.split("\\.");
            if (split.length < 2) {
                return;
            }
            StringBuilder packageName = new StringBuilder(ENGINE);
            String name = split[split.length - 2];
            String methodName = split[split.length - 1];

            for (int i = 0; i < split.length - 2; i++) {
                packageName.append(".").append(split[i]);

            }
            // Only the first letter is upper-cased, so "navigator" becomes "Navigator" while
            // "myNav" becomes "MyNav".
            packageName.append(".").append(Character.toUpperCase(name.charAt(0))).append(name.substring(1));

            try {
                Class<?> aClass = Class.forName(packageName.toString());
                Object obj;
                // On first use the class needs a public constructor taking (X5BridgeWebView,
                // Context), since getConstructor finds public ones only.
                if (mArray.get(aClass) != null) {
                    obj = mArray.get(aClass);
                } else {
                    Constructor<?> constructor = aClass.getConstructor(X5BridgeWebView.class, Context.class);
                    obj = constructor.newInstance(webView, this);
                    mArray.put(aClass, obj);

                }
                // The target must be a public method taking (String, CallBackFunction); its return
                // value is ignored, so handlers reply through the callback.
                Method method = aClass.getMethod(methodName, String.class, CallBackFunction.class);
                method.invoke(obj, params, function);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                JsCallManager.getInstance().onJsCall(this, handlerName, params, function);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                JsCallManager.getInstance().onJsCall(this, handlerName, params, function);
            }

        } catch (JSONException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }

    }

    private void initWebViewSetting(X5BridgeWebView webView, boolean cacheEnable) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);
        // With cacheEnable false, as onCreate passes, pages always load from the network and the
        // app cache is off.
        if (cacheEnable) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webSettings.setAppCacheEnabled(cacheEnable);

        // Appends a fixed suffix to the engine's default user agent rather than replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/android/marketingassistant/zaltavex");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(-1);
        }

        webSettings.setGeolocationEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Delivers a file-chooser result to whichever callback the chrome client holds: the
        // single-Uri one or the Uri-array one.
        if (requestCode == RESULT_CODE) {
            if (null == mWebChromeClient.getUploadMessage() && null == mWebChromeClient.getUploadMessages()) {
                return;
            }
            if (null != mWebChromeClient.getUploadMessage() && null== mWebChromeClient.getUploadMessages()) {

                // A Uri is taken only when the result is RESULT_OK and an Intent came back;
                // otherwise it stays null.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    mWebChromeClient.getUploadMessage().onReceiveValue(result);
                } else {
                    // RESULT_OK without a data Uri falls back to the client's image Uri; a cancel
                    // passes null so the page's chooser is released.
                    mWebChromeClient.getUploadMessage().onReceiveValue(resultCode == RESULT_OK ? mWebChromeClient.getImageUri() : null);
                }
                // Clearing the callback keeps a later result from reaching the same chooser again.
                mWebChromeClient.setUploadMessage(null);
            }
            // When both callbacks are set at once, neither branch runs.
            if (null == mWebChromeClient.getUploadMessage() && null != mWebChromeClient.getUploadMessages()) {

                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    mWebChromeClient.getUploadMessages().onReceiveValue(new Uri[]{result});
                } else {
                    mWebChromeClient.getUploadMessages().onReceiveValue(resultCode == RESULT_OK ? new Uri[]{(mWebChromeClient.getImageUri())} : null);
                }
                mWebChromeClient.setUploadMessages(null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // Each resume forces portrait unless landscape was requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // A blank page is loaded and the clients detached before destroy; the catch lets
        // super.onDestroy run even if teardown throws.
        try {
            videoFullView.removeAllViews();

            if (webView != null) {
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.stopLoading();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.destroy();
                webView.clearCache(true);
                // Nulling the field makes onKeyDown fall back to the default key handling.
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public FrameLayout getVideoFullView() {
        // After fullViewAddView this is the FullscreenHolder on the decor view, not the layout's
        // container.
        return videoFullView;
    }

    @Override
    public void setLeft(String leftText) {
        mTitleBar.setLeftText(leftText);
    }

    @Override
    public void setTitle(String mTitle) {
        mTitleBar.setTitle(mTitle);
    }

    @Override
    public void hiddenNavigationImage(boolean isShow) {
        // True makes the title bar visible; false removes it from the layout.
        mTitleBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setHeaderBackgroundColor(String color) {
        // Color.parseColor takes forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for anything else.
        mTitleBar.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void hindProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void startProgress(int newProgress) {
        // Any value below 100 shows the bar at that point, e.g. 60; exactly 100 hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(newProgress);
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void addImageClickListener() {

    }


    @Override
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        videoFullView = new FullscreenHolder(this);
        videoFullView.addView(view);
        decor.addView(videoFullView);
    }

    @Override
    public void showVideoFullView(boolean isShow) {
        videoFullView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the web view's layout space while the video covers it.
        webView.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            // The page's reply arrives as a string; only "true" claims the back press, and any
            // other reply, including when the function is absent, lets it go ahead.
            webView.evaluateJavascript("javascript:ZaltavexBackKeyListener()", value -> {
                backIntercept = "true".equals(value);
                onBackPressed();
            });
            // The key is always consumed here, so the real back action happens later in the script
            // callback.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // backIntercept is updated only by onKeyDown, so it keeps the page's most recent answer.
        if (!backIntercept) {
            super.onBackPressed();
        }

    }
    public void handleFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // finishAfterTransition exists from API 21 and plays the exit transition before
            // finishing.
            finishAfterTransition();
        } else {
            finish();
        }
    }
}
