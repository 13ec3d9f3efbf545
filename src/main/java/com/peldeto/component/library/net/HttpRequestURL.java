/*
 * Picks one of three base URLs from the int saved under "base_url_type" in the default SPUtils
 * store. It appends "core/", keeps the result in the static baseUrl and passes it to
 * HttpRequestClient's init.
 */
package com.peldeto.component.library.net;

import com.peldeto.component.BaseURLType;
import com.peldeto.component.library.utils.SPUtils;

/**
 * 请求网络的方法
 */

public class HttpRequestURL {

    private static final String PRO_BASE_URL = "https://api.carnet.example:50006/dssp/v1/";        // 生产环境
    static final String PRE_BASE_URL = "https://sit-api.carnet.example:8843/dssp/v1/";        //预生产环境
    private static final String SIT_BASE_URL = "https://sit-api.carnet.example:50001/dssp/v1/";            // SIT环境

    private static String baseUrl;

    public static void setBaseUrl() {
        // Falls back to BaseURLType.PRE_TYPE's value when no type was saved; any value other than
        // 0 or 2 takes the pre-production branch.
        int type = SPUtils.getInstance().getInt("base_url_type", BaseURLType.PRE_TYPE.getType());
        // 0: SIT环境, 2: 生产环境, 其他: 预生产环境
        if (type == 0) {
            baseUrl = SIT_BASE_URL + "core/";
        } else if (type == 2) {
            baseUrl = PRO_BASE_URL + "core/";
        } else {
            baseUrl = PRE_BASE_URL + "core/";
        }
        HttpRequestClient.getInstence().init(baseUrl);
    }
}
