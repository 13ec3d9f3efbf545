/*
 * Static entry points into the component. A token is handed to AccessTokenManager, and each VIN
 * lookup goes to a new GetVinbyTokenModel. An environment choice is saved under "base_url_type"
 * before HttpRequestURL.setBaseUrl runs.
 */
package com.peldeto.component;

import com.peldeto.component.library.net.AccessTokenManager;
import com.peldeto.component.library.net.HttpRequestURL;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.getvin.GetVinbyTokenModel;
import com.peldeto.component.ui.getvin.VinCallBack;

public class DSComponentSDK {
    public static void initToken(String token){
        AccessTokenManager.storeO2OToken(token);
    }
    public static void getVinByToken(String token, VinCallBack vinCallBack){
        new GetVinbyTokenModel(token,vinCallBack).getVinByToken();
    }
    public static void settingBaseURLType(BaseURLType type) {
        SPUtils.getInstance().put("base_url_type",type.getType());
        HttpRequestURL.setBaseUrl();
    }


}
