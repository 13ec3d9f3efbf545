package com.peldeto.marketingassistant.react;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.peldeto.marketingassistant.activity.CommonActivity;
import com.peldeto.marketingassistant.utils.PayEventEmitter;

import ly.count.android.sdk.Countly;

/**
 * Base of the React Native page screens. The subclass sets {@link #mPage}, the JS component to
 * show, before super.onCreate, and gives the page's launch options through {@link #getBundle()}.
 * As a CommonActivity it answers the native calls the JS modules make while one of its pages is on
 * screen.
 */
public abstract class AbsReactActivity extends ReactActivity implements CommonActivity {

    protected String mPage;

    /** Launch options handed to the JS page. */
    public abstract Bundle getBundle();

    @Override
    public String getMainComponentName() {
        return mPage;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The delegate is made in ReactActivity's constructor, before mPage is set, so it reads
        // the component name and options only when the page is created.
        return new ReactActivityDelegate(this, null) {
            @Override
            public String getMainComponentName() {
                return AbsReactActivity.this.getMainComponentName();
            }

            @Nullable
            @Override
            protected Bundle getLaunchOptions() {
                return getBundle();
            }
        };
    }

    @Override
    public String getChannelName() {
        return getString(com.peldeto.marketingassistant.R.string.channel_name);
    }

    /**
     * Opens a link a page asks for: app deep links (cusc://...) and web pages go to whatever
     * screen handles them.
     */
    @Override
    public void navigateToCarInter(String carNo) {
        if (carNo == null || carNo.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(carNo));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * "0" starts the page's analytics activity, anything else ends it (as CountlyModule's
     * configSession reads its flag).
     */
    @Override
    public void startOrEndActivity(String carNo) {
        if (!Countly.sharedInstance().isInitialized()) {
            return;
        }
        if ("0".equals(carNo)) {
            Countly.sharedInstance().onStart(this);
        } else {
            Countly.sharedInstance().onStop();
        }
    }

    /**
     * No payment service is linked into this app: the payment ends unpaid at once and the page
     * hears so through the "payResult" event.
     */
    @Override
    public void startPay(String payOrderInfo, String orderNumber) {
        PayEventEmitter.sendEvent("payResult", "unpaid");
    }
}
