/*
 * Lets the React Native side feed user and usage data to the Countly analytics SDK and to Udesk
 * customer-service profiles, and pass screen start and end signals to the host activity.
 * setCustomUserData and recordEvent both push data to Countly and then begin a session, while
 * configSession begins or ends one explicitly. setUdeskUserData turns a JSON user profile into two
 * string maps: standard base fields, and custom fields under keys such as TextField_210301. It
 * hands both maps to the UdeskInfo singleton. None of the bridge methods takes a callback, so
 * failures are only logged or printed, never reported to JS.
 */
package com.peldeto.marketingassistant.react.view.modules;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.udesk.PreferenceHelper;
import cn.udesk.config.UdeskConfig;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.peldeto.marketingassistant.activity.CommonActivity;
import com.peldeto.utils.UdeskInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountlyModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext;
    private static final String TAG = "CountlyModule";

    public CountlyModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * 上报用户信息
     */
    @ReactMethod
    public void setCustomUserData(String accountId,String category) {
        try {
            // accountId is written to preferences under init_base_name/sdktoken before any Countly
            // call, so it is stored even if the Countly steps throw.
            PreferenceHelper.write(reactContext,"init_base_name","sdktoken",accountId);
            Map<String, String> params3 = new HashMap<>();
            params3.put("account_id", accountId);
            params3.put("category", category);
            Countly.userData.setCustomUserData(params3);
            // Begins a session right after the user data is set; recordEvent does the same after
            // each event.
            Countly.sharedInstance().sessions().beginSession();
        } catch (Exception e) {
            Log.d(TAG,"上报用户信息异常");
        }

    }

    /**
     * 上报用户数据(Udesk使用)
     */
    @ReactMethod
    public void setUdeskUserData(String userInfo) {
        try {
            // userInfo must be a JSON object string. A malformed string throws JSONException,
            // which is caught below, and nothing reaches UdeskInfo. Without a data object nothing
            // is stored either.
            JSONObject jsonObject = new JSONObject(userInfo);
            JSONObject srObject = jsonObject.optJSONObject("data");
            if (srObject != null) {
                UdeskConfig.Builder builder = new UdeskConfig.Builder();
                Map<String, String> mapBases = new HashMap<>();
                Map<String, String> mapCustom = new HashMap<>();
                String accountId = srObject.optString("accountId");
                String nickName = srObject.optString("name");
                String cellphone = srObject.optString("mobile");
                String email = srObject.optString("email");
                // sdk_token, nick_name and cellphone are put unfiltered, so they may hold an empty
                // string or the text null. optString returns the text null for a JSON null, which
                // is why the optional fields below test for it.
                mapBases.put("sdk_token", accountId);
                mapBases.put("nick_name", nickName);
                if (!TextUtils.isEmpty(email)&&!"null".equals(email)) {
                    mapBases.put("email", email);
                }
                mapBases.put("cellphone", cellphone);
                builder.setDefaultUserInfo(mapBases);
                // Input 2 maps to 1, input 0 maps to 2 and any other number maps to 0, so gender 1
                // stores 0. A missing value, or one that is not a number, gives -1 and the field
                // is left out.
                int srgender = srObject.optInt("gender", -1);
                if (srgender != -1) {
                    String gender;
                    if (srgender == 2) {
                        gender = "1";
                    } else if (srgender == 0) {
                        gender = "2";
                    } else {
                        gender = "0";
                    }
                    mapCustom.put("SelectField_78991", gender);
                }

                String srprovince = srObject.optString("province");
                // Province and city are joined with a space only when province is present. City is
                // not checked, so a province with no city is stored with a trailing space.
                if (!TextUtils.isEmpty(srprovince)&&!"null".equals(srprovince)) {
                    String srcity = srObject.optString("city");
                    mapCustom.put("TextField_210301", srprovince + " " + srcity);
                }
                String sraddress = srObject.optString("address");
                if (!TextUtils.isEmpty(sraddress)&&!"null".equals(sraddress)) {
                    mapCustom.put("TextField_120121", sraddress);
                }

                // birthday is read as epoch milliseconds and formatted yyyy-MM-dd in the device's
                // default time zone. For example, 86400000 gives 1970-01-02 in UTC. -1 (missing or
                // non-numeric) skips the field.
                long srbirthday = srObject.optLong("birthday", -1);
                if (srbirthday != -1) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String format = simpleDateFormat.format(new Date(srbirthday));
                    mapCustom.put("TextField_132251", format);
                }

                String sridCode = srObject.optString("idCode");
                if (!TextUtils.isEmpty(sridCode)&&!"null".equals(sridCode)) {
                    mapCustom.put("TextField_132241", sridCode);
                }

                // Only the first entry of the car list is read. An empty or missing list adds no
                // car fields.
                JSONArray sarr = srObject.optJSONArray("carArchivesForUserPortraitList");
                if (sarr != null) {
                    if (sarr.length() > 0) {
                        // getJSONObject throws if the first entry is not an object. The catch
                        // below then stores no profile at all.
                        JSONObject srcarData = sarr.getJSONObject(0);
                        String srcarSeriesName = srcarData.optString("carSeriesName");
                        if (!TextUtils.isEmpty(srcarSeriesName)&&!"null".equals(srcarSeriesName)) {
                            String srcarTypeName = srcarData.optString("carTypeName");
                            mapCustom.put("TextField_210311", srcarSeriesName + " " + srcarTypeName);
                        }

                        // purchaseDate and guaranteeStartDate below follow the same
                        // epoch-millisecond rule as birthday.
                        long srcarData2 = srcarData.optLong("purchaseDate", -1);
                        if (srcarData2 != -1) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String format = simpleDateFormat.format(new Date(srcarData2));
                            mapCustom.put("TextField_141361", format);
                        }

                        String srvin = srcarData.optString("vin");
                        if (!TextUtils.isEmpty(srvin)&&!"null".equals(srvin)) {
                            mapCustom.put("TextField_141381", srvin);
                        }

                        String srplateNumber = srcarData.optString("plateNumber");
                        if (!TextUtils.isEmpty(srplateNumber)&&!"null".equals(srplateNumber)) {
                            mapCustom.put("TextField_141391", srplateNumber);
                        }

                        String srdealerName = srcarData.optString("dealerName");
                        if (!TextUtils.isEmpty(srdealerName)&&!"null".equals(srdealerName)) {
                            mapCustom.put("TextField_210291", srdealerName);
                        }

                        String srvehicleUsageNational = srcarData.optString("vehicleUsageNational");
                        if (!TextUtils.isEmpty(srvehicleUsageNational)&&!"null".equals(srvehicleUsageNational)) {
                            mapCustom.put("TextField_141411", srvehicleUsageNational);
                        }

                        long srguaranteeStartDate = srcarData.optLong("guaranteeStartDate", -1);
                        if (srguaranteeStartDate != -1) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String format = simpleDateFormat.format(new Date(srguaranteeStartDate));
                            mapCustom.put("TextField_141421", format);
                        }

                        int ttype = srcarData.optInt("ttype", -1);
                        if (ttype != -1) {
                            // ttype is stored as its decimal text, so 3 becomes the string 3.
                            mapCustom.put("SelectField_128031", ttype + "");
                        }
                    }
                }
                builder.setDefinedUserTextField(mapCustom);
                // The maps reach UdeskInfo only after every field has been read, so an exception
                // partway through stores nothing.
                UdeskInfo.getInstance().setUserBase(mapBases);
                UdeskInfo.getInstance().setUserCustom(mapCustom);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置会话开启和结束
     */
    @ReactMethod
    public void configSession(String isStart) {
        // Only the exact string 0 begins a session. Every other value, null included, ends one.
        if ("0".equals(isStart)) {
            Countly.sharedInstance().sessions().beginSession();
        } else {
            Countly.sharedInstance().sessions().endSession();
        }
    }

    /**
     * 开始或结束页面页面
     */
    @ReactMethod
    public void startOrEndActivity(String type) {
        // Forwards type only when the current activity is a CommonActivity. Otherwise, or when
        // there is no activity, the call does nothing.
        Activity activity = getCurrentActivity();
        if (activity instanceof CommonActivity) {
            ((CommonActivity) activity).startOrEndActivity(type);
        }
    }

    /**
     * 手动上报事件
     */
    @ReactMethod
    public void recordEvent(String events,String args) {
        try {
            // args must be a JSON object string. Parse or SDK errors are logged and the event is
            // dropped.
            JSONObject data = new JSONObject(args);
            Map<String, Object> map = JsonToMap(data);
            Countly.sharedInstance().events().recordEvent(events, map);
            // Begins a session after recording, in the same way setCustomUserData does.
            Countly.sharedInstance().sessions().beginSession();
        } catch (Exception e) {
            Log.d(TAG,"手动上报事件异常");
        }

    }

    /**
     * Flattens only the top level, and every value becomes its String.valueOf text. For example,
     * {"count":3,"paid":true} yields count → "3" and paid → "true". A nested object becomes its
     * JSON text, and a JSON null becomes "null".
     */
    public static Map<String,Object> JsonToMap(JSONObject j) throws Exception {
        Map<String, Object> map = new HashMap();
        Iterator<String> iter = j.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = String.valueOf(j.get(key));
            map.put(key, value);
        }
        return map;
    }

    /**
     * The JS module name is the log tag, so changing TAG also renames the module as JS sees it.
     */
    @Override
    public String getName() {
        return TAG;
    }


}
