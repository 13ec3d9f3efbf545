/*
 * Logs in the hybrid owner and opens the air-conditioner screen. It waits for the first snapshot
 * to show the conditioner off, switches it on at once, and enters the PIN. After the success
 * banner it checks that the state text reads on and that the switch now offers to close.
 */
package com.peldeto.component.rc.module.air;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.rc.RcTestSupport;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Switching the hybrid car's air conditioner on at once. */
@RunWith(RobolectricTestRunner.class)
public class RcConditionerActivityTest extends RcTestSupport {

    @Test
    public void switchOnNowWithThePin() {
        login(HYBRID_TOKEN, LoginResponseBean.VEL_HYBRID);
        RcConditionerActivity activity = Robolectric.buildActivity(RcConditionerActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.rc_tv_conditioner);
        // The tap must come after the snapshot; otherwise it would act on a screen with no state
        // yet.
        waitUntil("the snapshot", () -> text(R.string.rc_air_condition_off_tips).equals(state.getText().toString()));

        activity.findViewById(R.id.rc_ll_rightnow).performClick();
        enterPin(HYBRID_PIN);

        String success = text(R.string.rc_control_air_conditioner_open_success);
        waitUntil("the success banner", () -> success.equals(bannerText()));
        assertEquals(text(R.string.rc_air_condition_on_tips), state.getText().toString());
        assertEquals(text(R.string.rc_close_conditioner),
                ((TextView) activity.findViewById(R.id.rc_tv_switch)).getText().toString());
    }
}
