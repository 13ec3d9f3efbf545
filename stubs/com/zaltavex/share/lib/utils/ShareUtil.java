// Stand-in for the share library com.zaltavex.share.lib (not in this tree). Sharing goes through the
// WeChat / Weibo apps: with the app installed the page goes to its share screen; without it (as
// on this device) the listener gets the failed state.
package com.zaltavex.share.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zaltavex.share.lib.entity.ShareBean;

public class ShareUtil {

    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAIL = 2;

    /** shareType: 1 WeChat session, 2 WeChat moments, 4 Weibo. */
    public interface ShareListener {
        void onShareState(int shareType, int state);
    }

    public static void startShare(Activity activity, int shareType, ShareBean bean, int mediaType,
                                  ShareListener listener) {
        String appPackage = shareType == 4 ? "com.sina.weibo" : "com.tencent.mm";
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (bean == null || shareType == 0 || !installed) {
            listener.onShareState(shareType, STATE_FAIL);
        } else {
            // hand the page to the target app's own share screen
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(appPackage);
            intent.putExtra(Intent.EXTRA_SUBJECT, bean.title);
            intent.putExtra(Intent.EXTRA_TEXT, bean.content + " " + bean.url);
            activity.startActivity(intent);
            listener.onShareState(shareType, STATE_SUCCESS);
        }
    }
}
