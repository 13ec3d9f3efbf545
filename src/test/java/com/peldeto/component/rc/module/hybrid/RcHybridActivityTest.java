/*
 * Checks the hybrid car's remote-control activity. One test reads the seeded snapshot into the
 * charge, charging-status and door views, then follows the air-conditioner row to its appointments
 * screen. The other runs the lights command with the PIN. Both log the hybrid owner in with no
 * disabled codes, so every permission row that login writes allows its service.
 */
package com.peldeto.component.rc.module.hybrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.rc.RcTestSupport;
import com.peldeto.component.rc.module.air.RcConditionerReservationActivity;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hybrid car's remote-control screen: cable in, not charging, 78 %, one AC appointment. */
@RunWith(RobolectricTestRunner.class)
public class RcHybridActivityTest extends RcTestSupport {

    @Test
    public void showsTheSnapshotAndOpensTheAppointmentsOfTheAirConditioner() {
        login(HYBRID_TOKEN, LoginResponseBean.VEL_HYBRID);
        RcHybridActivity activity = Robolectric.buildActivity(RcHybridActivity.class).setup().get();
        TextView soc = activity.findViewById(R.id.ds_rc_tv_charging_rate);
        // Waits on the charge view alone; the assertions below assume the same snapshot has also
        // filled the charging-status and door views.
        waitUntil("the snapshot", () -> soc.getText().length() > 0);

        assertEquals("78%", soc.getText().toString());
        // The expected text joins two string resources with a full-width comma, so changing either
        // resource or the joiner breaks this equality.
        assertEquals(text(R.string.rc_connected) + "，" + text(R.string.rc_not_charging),
                ((TextView) activity.findViewById(R.id.rc_charging_status)).getText().toString());
        assertEquals(text(R.string.rc_door_status_locked),
                ((TextView) activity.findViewById(R.id.rc_tv_door_status)).getText().toString());

        activity.findViewById(R.id.rc_rl_air_condition_action).performClick();
        // Robolectric records the started intent without launching the activity, so only the
        // target class is checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RcConditionerReservationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void lightsWithThePinIgnoreAHornTapMeanwhile() {
        login(HYBRID_TOKEN, LoginResponseBean.VEL_HYBRID);
        RcHybridActivity activity = Robolectric.buildActivity(RcHybridActivity.class).setup().get();

        activity.findViewById(R.id.rc_ll_flash_light_action).performClick();
        enterPin(HYBRID_PIN);
        // a tap on the horn while the lights run starts nothing, so the result is the lights'
        activity.findViewById(R.id.rc_ll_whistle_action).performClick();

        String lights = text(R.string.rc_control_light_success);
        // Only the lights' success banner ends the wait; a result from the horn would show a
        // different text.
        waitUntil("the lights banner", () -> lights.equals(bannerText()));
    }
}
