// Stand-in for the Udesk customer-service SDK (cn.udesk), not available here. The chat screen and
// its server are not here: entering a chat checks the sign-in token, records the session it would
// open (user token and profile) and logs it.
package cn.udesk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {

    private static final String TAG = "UdeskSDKManager";
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private String sdkToken;
    private UdeskConfig config;

    private UdeskSDKManager() {
    }

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only records and logs the session; the Udesk SDK opens its chat screen here.
     */
    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (TextUtils.isEmpty(sdkToken)) {
            throw new IllegalStateException("no sdk token: the user is not signed in to customer service");
        }
        this.sdkToken = sdkToken;
        this.config = config;
        Log.i(TAG, "chat for " + sdkToken + " with " + config.getDefaultUserInfo());
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public UdeskConfig getConfig() {
        return config;
    }
}
