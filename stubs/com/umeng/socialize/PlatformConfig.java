// Stand-in for the Umeng share SDK (com.umeng.socialize), not available here: keeps the app ids
// and keys each platform was registered with.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    /** App id, key and (for Weibo) redirect url of one platform. */
    public static class Platform {
        public final String appId;
        public final String appKey;
        public final String redirectUrl;

        Platform(String appId, String appKey, String redirectUrl) {
            this.appId = appId;
            this.appKey = appKey;
            this.redirectUrl = redirectUrl;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setQQZone(String appId, String appKey) {
        CONFIGS.put(SHARE_MEDIA.QQ, new Platform(appId, appKey, null));
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        CONFIGS.put(SHARE_MEDIA.SINA, new Platform(appKey, appSecret, redirectUrl));
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        return CONFIGS.get(media);
    }
}
