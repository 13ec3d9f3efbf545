/*
 * Bridges Umeng social login for QQ and Sina Weibo to React Native under the name
 * RCTComprehensive. JS first calls registerApp to hand the platform keys to PlatformConfig, then
 * sendAuthRequest, which checks that the app is installed and asks UMShareAPI for the user's
 * platform info. The login result does not come back through that method's callback. The shared
 * umAuthListener emits it later as a QQ_Resp device event for either platform. deleteOauth revokes
 * the QQ and Sina authorizations through their own listeners, whose callbacks are empty.
 */
package com.peldeto.marketingassistant.react.view.modules;

import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ComprehensiveModule extends ReactContextBaseJavaModule {
    private static final String TAG = "ShareModule";
    /**
     * Obtained once in the constructor from UMShareAPI.get, so it is set before any bridge method
     * runs.
     */
    private UMShareAPI umShareAPI;
    private static final String NOT_REGISTERED = "registerApp required.";
    private final ReactApplicationContext reactContext;
    /**
     * Shared by QQ and Sina login requests; it turns each SDK result into a QQ_Resp event for JS.
     */
    private UMAuthListener umAuthListener;
    /**
     * Passed to deleteOauth for QQ; its callbacks are empty, so revocation results are not
     * reported anywhere.
     */
    private UMAuthListener umdelQQAuthListener;
    private UMAuthListener umdelSINAAuthListener;
    private UMAuthListener umdelWXAuthListener;

    public ComprehensiveModule(ReactApplicationContext reactContext) {
        super(reactContext);
        umShareAPI = UMShareAPI.get(reactContext);
        this.reactContext = reactContext;
        // Captured as a final local so the anonymous listeners below can emit events through the
        // module's context.
        final ReactApplicationContext reactApplicationContext = getReactApplicationContext();
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                WritableMap dataResult = Arguments.createMap();
                dataResult.putString("type", "SendAuth.Resp");
                dataResult.putString("success", "true");
                if (SHARE_MEDIA.QQ.equals(platform)) {
                    dataResult.putString("uid", data.get("uid"));
                    dataResult.putString("openid", data.get("openid"));
                    dataResult.putString("name", data.get("name"));
                    dataResult.putString("iconUrl", data.get("iconurl"));
                    dataResult.putString("gender", data.get("gender"));
                    dataResult.putString("accessToken", data.get("access_token"));
                } else {
                    dataResult.putString("uid", data.get("uid"));
                    dataResult.putString("openid", data.get("openid"));
                    dataResult.putString("name", data.get("name"));
                    dataResult.putString("iconUrl", data.get("iconurl"));
                    dataResult.putString("gender", data.get("gender"));
                    dataResult.putString("accessToken", data.get("access_token"));
                }
                // The event is named QQ_Resp for Sina logins too, and the payload carries no
                // platform field, so JS cannot tell the two apart from this event.
                reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("QQ_Resp",
                                dataResult);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                WritableMap data = Arguments.createMap();
                data.putString("type", "SendAuth.Resp");
                data.putString("success", "false");
                data.putString("error", t.getMessage());
                reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("QQ_Resp",
                                data);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG, "onCancel 授权取消");
            }
        };
        umdelQQAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        };
        umdelSINAAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        };
        umdelWXAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        };
    }


    @Override
    public String getName() {
        return "RCTComprehensive";
    }

    /**
     * 注册QQ和微博
     */
    @ReactMethod
    public void registerApp(ReadableMap appIds, String postUrl, Callback callback) {
        // The keys are stored globally in PlatformConfig, so this must run before sendAuthRequest.
        // postUrl goes unchanged to setSinaWeibo as its third argument.
        String qqAppId = appIds.getString("qqAppId");
        String qqAppKey = appIds.getString("qqAppKey");
        String sinaAppId = appIds.getString("sinaAppId");
        String sinaAppKey = appIds.getString("sinaAppKey");
        PlatformConfig.setQQZone(qqAppId, qqAppKey);
        PlatformConfig.setSinaWeibo(sinaAppId, sinaAppKey, postUrl);
        // Success is reported error-first as (null, true), the same shape isQQAppInstalled uses.
        callback.invoke(null, true);
    }

    /**
     * 判断qq
     * @param callback
     */
    @ReactMethod
    public void isQQAppInstalled(Callback callback) {
        // umShareAPI is assigned in the constructor, so NOT_REGISTERED is reported here only if
        // UMShareAPI.get returned null.
        if (umShareAPI == null) {
            callback.invoke(NOT_REGISTERED);
            return;
        }
        // The check runs against the current activity, and the answer goes back as (null,
        // boolean).
        boolean isQQAppInstalled = umShareAPI.isInstall(reactContext.getCurrentActivity(), SHARE_MEDIA.QQ);
        callback.invoke(null, isQQAppInstalled);
    }

    /**
     * QQ 第三方授权登录
     * @param type
     * @param callback
     */
    @ReactMethod
    public void sendAuthRequest(String type, Callback callback) {
        // type is matched against the enum names QQ and SINA. Any other value starts no request
        // but still reaches the final callback.
        if (type.equals(SHARE_MEDIA.QQ.name())) {//qq授权登录
            boolean installQQ = umShareAPI.isInstall(reactContext.getCurrentActivity(), SHARE_MEDIA.QQ);
            if (!installQQ) {
                // When the app is missing, the user sees a toast and the callback gets the same
                // text as its only argument. The return skips the final callback.
                Toast.makeText(reactContext, "未安装QQ", Toast.LENGTH_SHORT).show();
                callback.invoke("未安装QQ");
                return;
            }
            // Starts an asynchronous login. Its outcome arrives later through umAuthListener as a
            // QQ_Resp event.
            umShareAPI.getPlatformInfo(reactContext.getCurrentActivity(), SHARE_MEDIA.QQ, umAuthListener);
        } else if (type.equals(SHARE_MEDIA.SINA.name())) {//微博授权登录
            boolean installSina = umShareAPI.isInstall(reactContext.getCurrentActivity(), SHARE_MEDIA.SINA);
            if (!installSina) {
                Toast.makeText(reactContext, "未安装微博", Toast.LENGTH_SHORT).show();
                callback.invoke("未安装微博");
                return;
            }
            umShareAPI.getPlatformInfo(reactContext.getCurrentActivity(), SHARE_MEDIA.SINA, umAuthListener);
        }
        // Runs as soon as a request has been started, before the listener fires. This callback
        // only confirms that the request was sent; the login result has to be read from the event.
        callback.invoke("授权成功");
    }

    /**
     * 删除第三方授权登录
     */
    @ReactMethod
    public void deleteOauth() {
        // Revokes QQ and then Sina authorization for the current activity. Both outcomes go to
        // listeners with empty bodies, so JS learns nothing back.
        umShareAPI.deleteOauth(reactContext.getCurrentActivity(), SHARE_MEDIA.QQ, umdelQQAuthListener);
        umShareAPI.deleteOauth(reactContext.getCurrentActivity(), SHARE_MEDIA.SINA, umdelSINAAuthListener);
    }

}
