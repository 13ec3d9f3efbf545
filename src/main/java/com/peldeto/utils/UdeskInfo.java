package com.peldeto.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The user profile handed to the customer-service chat: base fields (sdk_token, nick_name, email,
 * cellphone) and custom fields, set from the page through CountlyModule.setUdeskUserData and read
 * when the chat opens (OpenIm).
 */
public class UdeskInfo {

    private static final UdeskInfo INSTANCE = new UdeskInfo();

    private Map<String, String> userBase = new HashMap<>();
    private Map<String, String> userCustom = new HashMap<>();

    private UdeskInfo() {
    }

    public static UdeskInfo getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getUserBase() {
        return userBase;
    }

    public void setUserBase(Map<String, String> userBase) {
        this.userBase = userBase;
    }

    public Map<String, String> getUserCustom() {
        return userCustom;
    }

    public void setUserCustom(Map<String, String> userCustom) {
        this.userCustom = userCustom;
    }
}
