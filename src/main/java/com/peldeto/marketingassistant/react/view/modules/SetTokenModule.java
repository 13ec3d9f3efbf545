/*
 * Connects React Native to the DSComponentSDK. initDsToken hands the SDK a token, and
 * getVinByToken asks it for the vehicle bound to a token, with this module as the VinCallBack. The
 * path sent with the request waits in a field until the SDK answers. On success the vehicle data
 * is appended to that path as JSON and passed to the host activity's navigateToCarInter. When
 * there is no vehicle, or the lookup fails, a centered toast is shown.
 */
package com.peldeto.marketingassistant.react.view.modules;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.peldeto.component.DSComponentSDK;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.ui.getvin.VinCallBack;
import com.peldeto.marketingassistant.activity.CommonActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SetTokenModule extends ReactContextBaseJavaModule implements VinCallBack {
    private ReactApplicationContext reactContext;
    /**
     * Shared between getVinByToken and onResultSuccess. A second request made before the first
     * answers overwrites it, so both answers use the latest path.
     */
    private String path;

    public SetTokenModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void initDsToken(String token) {
        DSComponentSDK.initToken(token);
    }

    @ReactMethod
    public void getVinByToken(String token, String path) {
        this.path = path;
        DSComponentSDK.getVinByToken(token, this);
    }

    @Override
    public String getName() {
        return "SetTokenModule";
    }

    @Override
    public void onResultSuccess(String vehicleId, String onResultFailed) {
        // An empty vehicleId is handled like a failure. Otherwise the second argument becomes
        // carType, defaulting to 0 when empty. For example, path p/ with vehicleId ABC and an
        // empty second argument navigates to p/{"vin":"ABC","carType":"0"}.
        if (StringUtils.isEmpty(vehicleId)) {
            showToast("您还未绑定车辆");
        } else {
            if (StringUtils.isEmpty(onResultFailed)) {
                onResultFailed = "0";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("vin", vehicleId);
                jsonObject.put("carType", onResultFailed);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jump = path + jsonObject.toString();
            Activity activity = getCurrentActivity();
            if (activity instanceof CommonActivity) {
                ((CommonActivity) activity).navigateToCarInter(jump);
            }

        }
    }
    @Override
    public void onResultFailed(String failCode) {
        showToast("您还未绑定车辆");
    }

    /**
     * 自定义Toast
     */
    private void showToast(String content) {
        Toast mToast = Toast.makeText(reactContext, content, Toast.LENGTH_SHORT);
        // 17 is the value of Gravity.CENTER, so the toast appears centered.
        mToast.setGravity(17, 0, 0);
        // getView() is null on newer Android versions for text toasts: those show unstyled.
        if (mToast.getView() != null) {
            mToast.getView().setPadding(40, 20, 40, 20);
            mToast.getView().setBackgroundColor(Color.BLACK);
            TextView message = (TextView) mToast.getView().findViewById(android.R.id.message);
            message.setTextColor(Color.WHITE);
            message.setTextSize(14);
        }
        mToast.show();
    }
}
