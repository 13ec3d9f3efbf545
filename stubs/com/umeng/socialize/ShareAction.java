// Stand-in for the Umeng share SDK (com.umeng.socialize), not available here. A share goes through
// the platform's own app; without that app (as on this device) the listener gets an error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        // Without a callback nothing happens here; the SDK still opens the share.
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (platform == null || media == null) {
            listener.onError(platform, new IllegalArgumentException("platform and media are required"));
        } else if (activity == null || !UMShareAPI.isAppInstalled(activity, platform)) {
            listener.onError(platform, new IllegalStateException(platform + " app is not installed"));
        } else {
            // the share screen belongs to the platform's app, which this stand-in cannot drive
            listener.onCancel(platform);
        }
    }
}
