package com.peldeto.component.ui.lovecar;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeto.component.DSComponentSDK;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.library.R;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/** Set-up of the love-car tests: a fresh backend stand-in, its fuel car's owner logged in. */
public final class LoveCarRig {

    /** Owner of the fuel T car in stubs/stub/backend/data/backend.json. */
    public static final String TOKEN = "O2O-5f2c9e71-fuel-owner";
    public static final String VIN = "LSVFUEL0000000001";

    private LoveCarRig() {
    }

    /** Resets the stand-in's state and stores what login stores for that owner. */
    public static void loginFuelOwner() {
        // Reset first, so every test sees the seeded trips, codes and favourites.
        Backend.reset();
        DSComponentSDK.initToken(TOKEN);
        SPUtils sp = SPUtils.getInstance();
        sp.put("vin", VIN);
        // Marks the logged-in car as a fuel car, under the key "dxd" that login uses.
        sp.put("dxd", LoginResponseBean.VEL_FUEL);
        sp.put("vhlTStatus", "1");
        sp.put("username", "13800138001");
        sp.put("sp_rcc_status", "1");
    }

    /** Waits out NoDoubleClickUtil's interval, so that a second click on the same view counts. */
    public static void afterDoubleClickInterval() throws InterruptedException {
        // 600 ms is 100 ms more than the 500 ms double-tap interval.
        Thread.sleep(600);
    }

    /** The text of the last toast (the app's toasts carry it in their own view), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // The app's toasts use their own view with the text in R.id.message. Other toasts fall
        // back to Robolectric's recorded text.
        if (toast.getView() != null && toast.getView().findViewById(R.id.message) != null) {
            return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds (answers come from io threads), at most 20 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and returns without the condition having held.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Thrown after 20 s of polling, at most about one idle per 20 ms.
        throw new AssertionError("condition not met in 20 s");
    }
}
