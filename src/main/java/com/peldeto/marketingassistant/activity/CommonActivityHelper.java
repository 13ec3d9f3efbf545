package com.peldeto.marketingassistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.peldeto.marketingassistant.utils.PayEventEmitter;

import ly.count.android.sdk.Countly;

/**
 * The native calls of {@link CommonActivity} that the JS modules make, answered the same way by every host
 * activity (the launcher and the React Native page screens).
 */
public final class CommonActivityHelper {

    private CommonActivityHelper() {
    }

    /**
     * Opens a link a page asks for: app deep links (cusc://...) and web pages go to whatever
     * screen handles them.
     */
    public static void navigateToCarInter(Activity activity, String carNo) {
        if (carNo == null || carNo.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(carNo));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * "0" starts the page's analytics activity, anything else ends it (as CountlyModule's
     * configSession reads its flag).
     */
    public static void startOrEndActivity(Activity activity, String carNo) {
        if (!Countly.sharedInstance().isInitialized()) {
            return;
        }
        if ("0".equals(carNo)) {
            Countly.sharedInstance().onStart(activity);
        } else {
            Countly.sharedInstance().onStop();
        }
    }

    /**
     * No payment service is linked into this app: the payment ends unpaid at once and the page
     * hears so through the "payResult" event.
     */
    public static void startPay(String payOrderInfo, String orderNumber) {
        PayEventEmitter.sendEvent("payResult", "unpaid");
    }
}
