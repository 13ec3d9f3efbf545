package com.peldeto.utils.RnCall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON answers of the native calls: {"success":true,"data":...} or
 * {"success":false,"message":"..."}.
 */
public class RnCallEntry {

    public static String success(Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", true);
            result.put("data", data == null ? JSONObject.NULL : JSONObject.wrap(data));
        } catch (JSONException e) {
            return error(e.getMessage());
        }
        return result.toString();
    }

    public static String error(String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", false);
            result.put("message", message == null ? "" : message);
        } catch (JSONException ignored) {
            // both values are plain strings/booleans
        }
        return result.toString();
    }
}
