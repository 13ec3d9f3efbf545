/*
 * Acts as a generic bridge from React Native. callNative sends the handler share_qq to a QQ
 * web-link share through Umeng, and passes every other handler name, with its data, to
 * RnCallManager. openMiniProgram launches a fixed WeChat mini program page through the WeChat open
 * SDK. React callbacks are adapted to CallBackFunction with a method reference, so handler results
 * return to JS through the caller's own callback.
 */
package com.peldeto.marketingassistant.react.view.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.peldeto.marketingassistant.R;
import com.peldeto.utils.RnCall.CallBackFunction;
import com.peldeto.utils.RnCall.RnCallEntry;
import com.peldeto.utils.RnCall.RnCallManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class SpNativeModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;
    /**
     * Used for every QQ share. Its callbacks are empty, so share success, error and cancel are not
     * reported to JS.
     */
    private UMShareListener umShareListener;

    public SpNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
    }

    @Override
    public String getName() {
        return "SpNativeModule";
    }

    @ReactMethod
    public void callNative(String handlerName, String data, Callback callback) {
        if ("share_qq".equals(handlerName)) {
            // callback::invoke adapts the React Callback to CallBackFunction, so whatever a
            // handler passes to onCallBack reaches JS as the callback's argument.
            shareToQQ(data, callback::invoke);
        } else {
            RnCallManager.getInstance().onJsCall(reactContext,  handlerName, data,  callback::invoke);
        }
    }

    @ReactMethod
    public void openMiniProgram(String joinStatus) {
        // Each call creates a new IWXAPI and sends a launch request for the release build of the
        // mini program at a fixed page path.
        IWXAPI api = WXAPIFactory.createWXAPI(reactContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "packages/active/partner/index";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    private void shareToQQ(String share_content_param, CallBackFunction callBack){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject = new JSONObject(share_content_param);

            // All four keys must be present. A missing key makes get throw JSONException, which
            // goes back to JS as an error entry.
            String shareTitle = (String) jsonObject.get("title");
            String shareDescription = (String) jsonObject.get("description");
            String sharePageUrl = (String) jsonObject.get("webpageUrl");
            String shareImageUrl = (String) jsonObject.get("imageUrl");

            // The thumbnail always comes from the app icon resource.
            UMImage image = new UMImage(reactContext, R.mipmap.app_icon);
            UMWeb  web = new UMWeb(sharePageUrl);
            web.setTitle(shareTitle);
            web.setThumb(image);
            web.setDescription(shareDescription);

            // The share runs against the current activity of the React context. On success
            // callBack is never called; only umShareListener hears the outcome.
            new ShareAction(reactContext.getCurrentActivity())
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();

        } catch (JSONException e) {
            callBack.onCallBack(RnCallEntry.error("JSON转换错误"));
        }
    }


}
