package com.peldeto.marketingassistant.react;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.peldeto.marketingassistant.activity.CommonActivity;
import com.peldeto.marketingassistant.activity.CommonActivityHelper;

/**
 * Base of the React Native page screens. The subclass sets {@link #mPage}, the JS component to
 * show, before super.onCreate, and gives the page's launch options through {@link #getBundle()}.
 * As a CommonActivity it answers the native calls the JS modules make while one of its pages is on
 * screen, through CommonActivityHelper.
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

    @Override
    public void navigateToCarInter(String carNo) {
        CommonActivityHelper.navigateToCarInter(this, carNo);
    }

    @Override
    public void startOrEndActivity(String carNo) {
        CommonActivityHelper.startOrEndActivity(this, carNo);
    }

    @Override
    public void startPay(String payOrderInfo, String orderNumber) {
        CommonActivityHelper.startPay(payOrderInfo, orderNumber);
    }
}
