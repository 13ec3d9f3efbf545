/*
 * Lets JavaScript, under the name "MainMethods", ask the user for storage and fine-location
 * access. Its bridge method checks each permission, requests only the missing ones through the
 * current activity, then stores Wi-Fi and telephony service handles in fields.
 */
package com.peldeto.marketingassistant.react.view.modules;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;
import java.util.List;

public class MainMethods extends ReactContextBaseJavaModule {

    ReactApplicationContext mContext;

    private WifiManager mWifiManager;
    private TelephonyManager mTelephonyManager;

    public MainMethods(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext=reactContext;

    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string.
        return "MainMethods";
    }

    // Requests storage and location permissions that are not granted yet, then fetches the system services
    @ReactMethod
    public void permission(){
        // Runtime requests exist only from API 23; older devices skip straight to fetching the
        // services.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mContext.getApplicationContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(mContext.getApplicationContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(ACCESS_FINE_LOCATION);
            }
            // Example: storage granted but location not gives a one-element array; if both are
            // granted, nothing is requested.
            if (permissions.size() != 0) {
                // The user's answer goes to the activity's permission-result callback with code
                // 123, not to this module.
                mContext.getCurrentActivity().requestPermissions(permissions.toArray(new String[permissions.size()]), 123);
            }
        }

        // Wi-Fi comes from the application context, telephony from the React context.
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

    }

}
