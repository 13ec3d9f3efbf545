/*
 * Prepares a signed-in session for the travel-map tests and offers a polling wait for asynchronous
 * answers. signIn has to run before any screen under test is built. It starts and resets the
 * Backend, stores the token and VIN, and writes permission claims for three service codes.
 */
package com.peldeto.component.ui.dstravelmap;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.peldeto.component.DSComponentSDK;
import com.peldeto.component.bean.usercenter.login.LimitClaims;
import com.peldeto.component.constant.ServiceCode;
import com.peldeto.component.dao.PermissionDao;
import com.peldeto.component.library.utils.SPUtils;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/** Signs in the fuel car's owner of the backend stand-in, with the travel services granted. */
final class MapTestSupport {
    static final String TOKEN = "O2O-5f2c9e71-fuel-owner";
    static final String VIN = "LSVFUEL0000000001";

    private MapTestSupport() {
    }

    static void signIn(Context context) {
        Backend.start();
        Backend.reset();
        DSComponentSDK.initToken(TOKEN);
        SPUtils.getInstance().put("vin", VIN);
        ArrayList<LimitClaims> claims = new ArrayList<>();
        // One LimitClaims is built for each listed code, with a null first argument and "1" as the
        // third; all of them are written in a single insertOrUpdate call below.
        for (ServiceCode code : new ServiceCode[]{ServiceCode.SMART_TRIP, ServiceCode.GEO_FENCE, ServiceCode.HOME_SNAP_SHOT}) {
            claims.add(new LimitClaims(null, code.getCode(), "1"));
        }
        PermissionDao.getInstence(context).insertOrUpdate(claims);
    }

    /** Runs the main looper until the condition holds (answers of the stand-in come from io threads). */
    static void await(BooleanSupplier condition) {
        // The deadline is 20 s ahead; with a 20 ms sleep between checks, the condition is tested
        // at most about a thousand times.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling first delivers any results already posted to the main thread, before the
            // condition reads views.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the method returns without the condition
                // having held; a later assertion then decides the outcome.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // The latest toast text, which may be null, goes into the failure message to show what the
        // screen last reported.
        throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
