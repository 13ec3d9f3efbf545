/*
 * Runs the SDK's VIN lookup end to end against the backend that Backend.start() brings up before
 * each test, and checks what reaches the VinCallBack. Answers arrive asynchronously on the main
 * looper, so each test polls with waitFor before it asserts. JUnit builds a new instance for each
 * test, so the callback fields start empty in every test.
 */
package com.peldeto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldeto.component.ui.getvin.VinCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/** The SDK's own calls against the backend stand-in, through the app's HTTP client. */
@RunWith(RobolectricTestRunner.class)
public class DSComponentSDKTest {

    /** Issued by the stand-in (stubs/stub/backend/data/backend.json) to the owner of the hybrid car. */
    private static final String TOKEN = "O2O-8a41d3b6-hybrid-owner";

    /**
     * The shared callback sets these fields. They stay null until an answer arrives, and that
     * change is what the waits poll for.
     */
    private String vin;
    private String tStatus;
    private String failure;

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void getVinByTokenAnswersTheCarOfThatToken() {
        DSComponentSDK.initToken(TOKEN);
        DSComponentSDK.getVinByToken(TOKEN, callback());
        waitForAnswer();
        assertNull(failure);
        assertEquals("LSVPHEV0000000002", vin);
        assertEquals("1", tStatus);
    }

    @Test
    public void twoCallersEachGetTheCarOfTheirOwnToken() {
        DSComponentSDK.initToken(TOKEN);
        String[] first = new String[1];
        DSComponentSDK.getVinByToken(TOKEN, new VinCallBack() {
            @Override
            public void onResultSuccess(String v, String status) {
                first[0] = v;
            }

            @Override
            public void onResultFailed(String msg) {
                first[0] = "failed";
            }
        });
        // initToken still holds the hybrid owner's token, yet this call must get the fuel car. So
        // the answer follows the token passed to getVinByToken. This second call is made before
        // waiting on the first.
        DSComponentSDK.getVinByToken("O2O-5f2c9e71-fuel-owner", callback());
        waitFor(() -> first[0] != null && vin != null);
        assertEquals("LSVPHEV0000000002", first[0]);
        assertEquals("LSVFUEL0000000001", vin);
    }

    @Test
    public void unknownTokenGivesTheFailureCallback() {
        DSComponentSDK.initToken("O2O-not-issued");
        DSComponentSDK.getVinByToken("O2O-not-issued", callback());
        waitForAnswer();
        assertNull(vin);
        assertNotNull(failure);
    }

    private VinCallBack callback() {
        return new VinCallBack() {
            @Override
            public void onResultSuccess(String v, String status) {
                vin = v;
                tStatus = status;
            }

            @Override
            public void onResultFailed(String msg) {
                // A null message is stored as "", so assertNotNull still shows that the failure
                // callback ran.
                failure = msg == null ? "" : msg;
            }
        };
    }

    /** The answer comes on the main looper once the request (on an io thread) is back. */
    private void waitForAnswer() {
        waitFor(() -> vin != null || failure != null);
    }

    private void waitFor(BooleanSupplier answered) {
        // Polls for up to 20 seconds, idling the main looper so posted answers run, then sleeping
        // 20 ms. On timeout it returns quietly, and the assertions that follow fail instead.
        long end = System.currentTimeMillis() + 20000;
        while (!answered.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
