package com.zaltavex.utils.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps bridge answers in the same JSON form as the native calls: {"success":true,"data":...} or
 * {"success":false,"message":"..."}.
 */
public class WrapperUtils {

    public static String getSuccessMessage(String data) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", true);
            // Null becomes "", so "data" is always present. Data is put as a string, e.g. "ok"
            // gives {"success":true,"data":"ok"}.
            result.put("data", data == null ? "" : data);
        } catch (JSONException ignored) {
            // plain values only
        }
        return result.toString();
    }

    public static String getFailResult(String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", false);
            // Null becomes "", so "message" is always present.
            result.put("message", message == null ? "" : message);
        } catch (JSONException ignored) {
            // plain values only
        }
        return result.toString();
    }
}
