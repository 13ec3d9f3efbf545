/*
 * Hosts a JavaScript bridge web view in a fragment and loads the URL passed in its arguments, or a
 * bundled error page when offline. Pages send bridge calls named "dd.native.call" to handleMsg. It
 * handles loading and close requests itself and sends every other call to a handler class it finds
 * by reflection, keeping one instance per class. If no such class or method exists, the call goes
 * to JsCallManager. The fragment also implements the page-view callbacks that the chrome client
 * calls back into: progress, title bar, fullscreen video and file chooser results. onKeyDown is
 * not a Fragment callback, so the host has to forward back key events to it.
 */
package com.zaltavex.jsbridge.lib.function;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;

import com.zaltavex.jsbridge.lib.R;
import com.zaltavex.jsbridge.lib.callback.BridgeHandler;
import com.zaltavex.jsbridge.lib.engine.ext.INavigatorSetter;
import com.zaltavex.jsbridge.lib.engine.sys.MMLoading;
import com.zaltavex.jsbridge.lib.tencentx5.X5BridgeWebChromeClient;
import com.zaltavex.jsbridge.lib.tencentx5.X5BridgeWebView;
import com.zaltavex.jsbridge.lib.tencentx5.config.FullscreenHolder;
import com.zaltavex.jsbridge.lib.tencentx5.config.IWebPageView;
import com.zaltavex.jsbridge.lib.tencentx5.config.TitleBar;
import com.zaltavex.utils.NetWorkUtils;
import com.zaltavex.utils.bridge.CallBackFunction;
import com.zaltavex.utils.bridge.JsCallManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class X5HybridFragment extends Fragment implements IWebPageView, INavigatorSetter {

    /**
     * Bundle key for the page address; newInstance writes it and initView reads it.
     */
    public static final String URL = "url";
    /**
     * Package prefix that handleMsg puts in front of bridge handler names to build class names.
     */
    public static final String ENGINE = "com.zaltavex.jsbridge.lib.engine";
    private Activity mActivity;
    private static final String TAG = "HybridActivity";
    private static final String SHOW_LOADING = "sys.loading.show";
    private FrameLayout videoFullView;
    private X5BridgeWebChromeClient mWebChromeClient;
    /**
     * Request code that onActivityResult accepts for file chooser results.
     */
    int RESULT_CODE = 0;
    /**
     * Cache of bridge handler instances keyed by their class, so each class is built once per view
     * and keeps its state across calls.
     */
    private SimpleArrayMap<Class, Object> mArray;
    private ProgressBar mProgressBar;
    private MMLoading mmLoading;
    String webUrl;
    View rootView;
    private String mUrl;
    private String mTitle;
    protected X5BridgeWebView webView;
    private TitleBar mTitleBar;
    /**
     * Connectivity is checked here, when the fragment is created, and not later when the page
     * loads. When offline, the bundled error page is stored in place of the given url.
     */
    public static X5HybridFragment newInstance(String url) {
        Bundle args = new Bundle();
        X5HybridFragment fragment = new X5HybridFragment();
        if (!NetWorkUtils.isConnected()) {
            args.putString(URL, "file:///android_asset/error.html");
        } else {
            args.putString(URL, url);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the loading dialogs, JsCallManager calls, orientation changes and the
        // fullscreen decor view.
        mActivity = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the fragment manager attaches it to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_layout_x5, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * The cache and the web view setup must be ready before loadPage, because the page can send
     * bridge calls as soon as it loads. If no url argument is present, mUrl stays null and
     * loadPage does nothing.
     */
    private void initView(View view) {
        webView = (X5BridgeWebView) view.findViewById(R.id.webView);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        videoFullView = (FrameLayout) view.findViewById(R.id.video_fullView);
        mTitleBar = (TitleBar) view.findViewById(R.id.title_bar);

        mArray = new SimpleArrayMap<>();
        initWebView(webView);
        if (getArguments() != null && getArguments().getString(URL) != null) {
            mUrl = getArguments().getString(URL);
        }
        loadPage(mUrl);
    }

    protected void loadPage(String mUrl) {
        if (!TextUtils.isEmpty(mUrl)) {
            if (!mUrl.startsWith("file") && !mUrl.contains("http:") && !mUrl.contains("https:")) {
                mUrl = "http://" + mUrl;
            }
            webView.loadUrl(mUrl);
        }
    }

    protected void initWebView(X5BridgeWebView webView) {
        initWebViewSetting(webView, false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookie acceptance is set per view and only exists from API 21.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // These named JavaScript objects are removed so page scripts cannot reach them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Every page-to-native bridge call arrives through this single handler name.
        webView.registerHandler("dd.native.call", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                handleMsg(data, function);
            }
        });

        // The fragment is passed as the IWebPageView, so progress, title and fullscreen events
        // from the chrome client come back to the methods below.
        mWebChromeClient = new X5BridgeWebChromeClient(getActivity(), this);
        webView.setWebChromeClient(mWebChromeClient);
    }

    /**
     * Expects JSON with "handlerName" and "params"; params are passed on as text. For a loading
     * call, params.hidden true hides the dialog and false shows it. Errors are only printed, and
     * the callback function is not invoked for them.
     */
    private void handleMsg(String data, CallBackFunction function) {
        try {
            JSONObject jo = new JSONObject(data);
            String handlerName = jo.getString("handlerName");
            String params = jo.getString("params");
            if (SHOW_LOADING.equals(handlerName)) {
                boolean showLoading = !jo.getJSONObject("params").getBoolean("hidden");
                if (showLoading) {
                    showLoading();
                } else {
                    hideLoading();
                }
                return;
            }
            if ("biz.navigation.close".equals(handlerName)) {
                if (mOnCloseListener!=null){
                    mOnCloseListener.close();
                }
                return;
            }
            // The dot is escaped because split takes a regular expression. A name with no dot
            // gives one segment and nothing is called.
            String[] split = handlerName.split("\\.");

            // "a.b.cls.method" maps to class ENGINE + ".a.b.Cls" and its method "method"
            if (split.length >= 2) {
                // Example: "biz.user.getInfo" becomes ENGINE + ".biz.User" and method
                // getInfo(String, CallBackFunction). "a.b" becomes ENGINE + ".A" and method b.
                StringBuilder packageName = new StringBuilder(ENGINE);
                String className = split[split.length - 2];
                String methodName = split[split.length - 1];

                // All segments except the last two become sub-packages.
                for (int i = 0; i < split.length - 2; i++) {
                    packageName.append(".");
                    packageName.append(split[i]);
                }
                packageName.append(".");
                packageName.append(Character.toUpperCase(className.charAt(0)));
                packageName.append(className.substring(1));

                try {
                    Class<?> claz = Class.forName(packageName.toString());
                    Object object;
                    // Handler classes must have a public (X5BridgeWebView, Context) constructor;
                    // the new instance is cached so the next call reuses it.
                    if (mArray.get(claz) != null) {
                        object = mArray.get(claz);

                    } else {
                        Constructor<?> constructor = claz.getConstructor(X5BridgeWebView.class, Context.class);
                        object = constructor.newInstance(webView, getActivity());
                        mArray.put(claz, object);
                    }
                    Method method = claz.getMethod(methodName, String.class, CallBackFunction.class);
                    method.invoke(object, params, function);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    // An unknown class, or a missing constructor or method, hands the same name,
                    // params and callback to JsCallManager.
                    JsCallManager.getInstance().onJsCall(mActivity, handlerName, params, function);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    JsCallManager.getInstance().onJsCall(mActivity, handlerName, params, function);
                } catch (java.lang.InstantiationException e) {
                    // An abstract handler class is only logged, so the page never gets a reply.
                    e.printStackTrace();
                }
            }
        } catch (JSONException | IllegalAccessException | InvocationTargetException | Fragment.InstantiationException e) {
            e.printStackTrace();
        }

    }

    /**
     * The only call passes false, so pages load with LOAD_NO_CACHE and app cache disabled.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting(X5BridgeWebView webView, boolean mLinkGoOutside) {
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
        if (mLinkGoOutside) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webSettings.setAppCacheEnabled(mLinkGoOutside);
        // The suffix is appended to the existing agent so pages can detect that they run inside
        // this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/android/marketingassistant/zaltavex");
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(-1);
        }

        webSettings.setGeolocationEnabled(true);
    }

    /**
     * Delivers the file chooser result to the pending upload callback.
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The chrome client holds either a single-Uri callback or a Uri-array callback. The
        // pending one is answered and then cleared so a later chooser can register again. A cancel
        // delivers null. A successful result with no data Uri delivers the chrome client's image
        // Uri instead.
        if (requestCode == RESULT_CODE) {
            if (mWebChromeClient.getUploadMessage() == null && mWebChromeClient.getUploadMessages() == null) {
                return;
            }
            if (mWebChromeClient.getUploadMessage() != null && mWebChromeClient.getUploadMessages() == null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    mWebChromeClient.getUploadMessage().onReceiveValue(result);
                } else {
                    mWebChromeClient.getUploadMessage().onReceiveValue(resultCode == Activity.RESULT_OK ? mWebChromeClient.getImageUri() : null);
                }
                mWebChromeClient.setUploadMessage(null);
            }
            if (mWebChromeClient.getUploadMessage() == null && mWebChromeClient.getUploadMessages() != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    mWebChromeClient.getUploadMessages().onReceiveValue(new Uri[]{result});
                } else {
                    mWebChromeClient.getUploadMessages().onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{mWebChromeClient.getImageUri()} : null);
                }
                mWebChromeClient.setUploadMessages(null);
            }
        }
    }

    /**
     * Forces portrait unless landscape was explicitly requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Steps run in this order: blank the page, stop loading, detach the clients, then destroy. The
     * field is nulled afterwards, so no later callback uses the destroyed view. Failures are
     * caught so that super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            videoFullView.removeAllViews();
            if (webView != null) {
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.stopLoading();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.destroy();
                webView.clearCache(true);
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public FrameLayout getVideoFullView() {
        return videoFullView;
    }

    /**
     * Any existing dialog is dismissed and replaced, so at most one is on screen. The dialog
     * cannot be dismissed with the back key.
     */
    protected void showLoading() {
        if (mmLoading == null) {
            mmLoading = new MMLoading.Builder(mActivity).setMessage("加载中...")
                    .setCancelable(false).setCancelOutside(true).create();
        } else {
            mmLoading.dismiss();
            mmLoading = new MMLoading.Builder(mActivity).setMessage("加载中...")
                    .setCancelable(false).setCancelOutside(true).create();
        }
        mmLoading.show();
    }

    protected void showLoading(String msg) {
        if (mmLoading == null) {
            mmLoading = new MMLoading.Builder(mActivity).setMessage(msg)
                    .setCancelable(false).setCancelOutside(true).create();
        } else {
            mmLoading.dismiss();
            mmLoading = new MMLoading.Builder(mActivity).setMessage(msg)
                    .setCancelable(false).setCancelOutside(false).create();
        }
        mmLoading.show();
    }

    /**
     * Does nothing if no dialog exists or it is already hidden.
     */
    protected void hideLoading() {
        if (mmLoading != null && mmLoading.isShowing()) {
            mmLoading.dismiss();
        }
    }

    @Override
    public void setLeft(String left) {
        mTitleBar.setLeftText(left);
    }

    @Override
    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    /**
     * true makes the title bar visible; false removes it from the layout.
     */
    @Override
    public void hiddenNavigationImage(boolean iShow) {
        mTitleBar.setVisibility(iShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {}

    @Override
    public void setHeaderBackgroundColor(String color) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color, and throws
        // IllegalArgumentException for anything else.
        mTitleBar.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void hindProgressBar() {
        mProgressBar.setVisibility(View.GONE);

    }

    /**
     * The bar stays visible until progress reaches 100, then it is hidden.
     */
    @Override
    public void startProgress(int newProgress) {
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(newProgress);
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void addImageClickListener() {

    }

    /**
     * Replaces videoFullView with a new holder added to the window's decor view, so
     * getVideoFullView and showVideoFullView then act on this holder and not the one from the
     * layout.
     */
    @Override
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        videoFullView = new FullscreenHolder(mActivity);
        videoFullView.addView(view);
        decor.addView(videoFullView);

    }

    @Override
    public void showVideoFullView(boolean b) {
        videoFullView.setVisibility(b ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the web view's layout space while the video covers it.
        webView.setVisibility(b ? View.INVISIBLE : View.VISIBLE);

    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
        mActivity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Back first leaves fullscreen video, then goes back in web history, and otherwise finishes
     * the activity. It returns false in the finish path and for other keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebChromeClient.inCustomView()) {
                hideCustomView();
                return true;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                handleFinish();
            }
        }
        return false;
    }

    public void handleFinish() {
        if (Build.VERSION.SDK_INT >= 21) {
            // finishAfterTransition lets exit transitions run before the activity closes.
            getActivity().finishAfterTransition();
        } else {
            getActivity().finish();
        }
    }
    /**
     * Invoked when the page sends "biz.navigation.close"; if it is null, the message is ignored.
     */
    private OnCloseListener mOnCloseListener;
    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }
    public interface OnCloseListener {

         void close();
    }
}
