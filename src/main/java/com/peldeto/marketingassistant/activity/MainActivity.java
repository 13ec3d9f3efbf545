package com.peldeto.marketingassistant.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peldeto.component.DSComponentSDK;
import com.peldeto.component.ui.main.DSMainFragment;
import com.peldeto.marketingassistant.R;
import com.peldeto.marketingassistant.react.SplashScreen;

/**
 * Launcher: does in Java the part of the React Native host that the native component needs. It shows the splash
 * screen over its content, hands the login token to the SDK as the JS side would, mounts the main page and opens
 * the deep links that the JS side asks for.
 */
public class MainActivity extends AppCompatActivity implements CommonActivity {

    /** Intent extra carrying the login token that the host's sign-in issued. */
    public static final String EXTRA_TOKEN = "token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout);
        SplashScreen.show(this, R.style.SplashScreen_SplashTheme, getResources());
        String token = getIntent().getStringExtra(EXTRA_TOKEN);
        if (token != null) {
            DSComponentSDK.initToken(token);
        }
        // mounts the main page where the React Native view manager (NativeFragmentManager) would
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ds_main_fragment, new DSMainFragment()).commitNowAllowingStateLoss();
        SplashScreen.hide(this);
    }

    @Override
    public String getChannelName() {
        return getString(R.string.channel_name);
    }

    @Override
    public String getMainComponentName() {
        return getString(R.string.main_component_name);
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
