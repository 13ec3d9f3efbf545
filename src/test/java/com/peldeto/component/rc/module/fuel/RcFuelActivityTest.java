/*
 * Drives the fuel car's remote-control activity end to end. Each test logs the fuel owner in,
 * builds RcFuelActivity, taps its buttons, types PINs into the PIN dialog, and then polls the main
 * looper until the result banner or the door status text appears. RcTestSupport resets the backend
 * and the remote-control singletons before each test, and lets late replies land after it, so the
 * tests do not depend on their order.
 */
package com.peldeto.component.rc.module.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.constant.ServiceCode;
import com.peldeto.component.rc.RcTestSupport;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The fuel car's remote-control screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RcFuelActivityTest extends RcTestSupport {

    @Test
    public void unlockWithThePinShowsTheSuccessBannerAndTheNextSnapshot() {
        login(FUEL_TOKEN, LoginResponseBean.VEL_FUEL);
        RcFuelActivity activity = Robolectric.buildActivity(RcFuelActivity.class).setup().get();
        TextView doorStatus = activity.findViewById(R.id.rc_tv_fuel_door_status);
        // Waits until the first snapshot has written the door status before tapping unlock, so the
        // last wait sees a change the unlock caused and not the initial fill.
        waitUntil("the snapshot", () -> doorStatus.getText().toString().contains("已上锁"));

        activity.findViewById(R.id.rc_bt_unlock).performClick();
        enterPin(FUEL_PIN);
        // a tap on the horn while the unlock runs starts nothing, so the result is the unlock's
        activity.findViewById(R.id.rc_bt_whistle).performClick();

        String success = text(R.string.rc_control_door_unlocked_success);
        waitUntil("the success banner", () -> success.equals(bannerText()));
        // A second snapshot is expected after the command's result, and it must show the new door
        // state.
        waitUntil("the unlocked snapshot", () -> doorStatus.getText().toString().contains("已解锁"));
    }

    @Test
    public void aWrongPinShowsTheServersMessage() {
        login(FUEL_TOKEN, LoginResponseBean.VEL_FUEL);
        RcFuelActivity activity = Robolectric.buildActivity(RcFuelActivity.class).setup().get();

        activity.findViewById(R.id.rc_bt_whistle).performClick();
        // A PIN that matches neither seeded owner PIN, so the server refuses the command.
        enterPin("000000");

        waitUntil("the refusal", () -> bannerText() != null);
        // Compared with a literal rather than a string resource, because this banner shows the
        // server's own refusal message.
        assertEquals("Wrong PIN, please try again", bannerText());
    }

    @Test
    public void aRememberedPinIsNotAskedAgain() {
        login(FUEL_TOKEN, LoginResponseBean.VEL_FUEL);
        RcFuelActivity activity = Robolectric.buildActivity(RcFuelActivity.class).setup().get();

        activity.findViewById(R.id.rc_bt_flash_light).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The remember box is ticked before enterPin, because enterPin confirms and closes the
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.rc_cb_rem).performClick();
        enterPin(FUEL_PIN);
        String lights = text(R.string.rc_control_light_success);
        waitUntil("the lights banner", () -> lights.equals(bannerText()));

        activity.findViewById(R.id.rc_bt_lock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog still returns the first PIN dialog, now dismissed, so a false here means
        // no second PIN dialog was opened for the lock.
        assertFalse("no PIN dialog", ShadowDialog.getLatestDialog().isShowing());
        String locked = text(R.string.rc_control_door_locked_success);
        waitUntil("the lock banner", () -> locked.equals(bannerText()));
    }

    @Test
    public void aDisabledServiceGreysItsButton() {
        // The extra code gives the lights' permission row the status "0", while every other listed
        // service gets "1".
        login(FUEL_TOKEN, LoginResponseBean.VEL_FUEL, ServiceCode.RC_LIGHT.getCode());
        RcFuelActivity activity = Robolectric.buildActivity(RcFuelActivity.class).setup().get();

        assertFalse(activity.findViewById(R.id.rc_bt_flash_light).isEnabled());
        // The horn is checked as well, to show that disabling one service leaves the others
        // usable.
        assertTrue(activity.findViewById(R.id.rc_bt_whistle).isEnabled());
    }
}
