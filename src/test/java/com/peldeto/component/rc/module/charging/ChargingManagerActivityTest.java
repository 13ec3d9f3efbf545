/*
 * Covers the hybrid car's charging screen, where the first snapshot shows immediate charging kept
 * at 22:00 with the bar at 78 %. The test switches the screen to delayed charging, picks 23:30
 * with two wheels in a popup, and submits it with the PIN. A fresh screen then reads the snapshot
 * again and must show the delayed start at 23:30.
 */
package com.peldeto.component.rc.module.charging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.rc.RcTestSupport;
import com.peldeto.component.rc.widget.PickView;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Charging of the hybrid car (cable in, charging immediately, 22:00 kept, in the stand-in's data). */
@RunWith(RobolectricTestRunner.class)
public class ChargingManagerActivityTest extends RcTestSupport {

    @Test
    public void setDelayedChargingAtAChosenTime() {
        login(HYBRID_TOKEN, LoginResponseBean.VEL_HYBRID);
        ChargingManagerActivity activity = Robolectric.buildActivity(ChargingManagerActivity.class).setup().get();
        TextView time = activity.findViewById(R.id.rc_tv_charging_appoinment_time);
        // Nothing else can be checked until the snapshot fills in the kept time.
        waitUntil("the snapshot", () -> "22:00".equals(time.getText().toString()));
        // The submit area stays hidden in immediate mode.
        assertEquals(View.GONE, activity.findViewById(R.id.rc_submit).getVisibility());
        // 78 %: seven of the ten bar segments lit
        ViewGroup bar = activity.findViewById(R.id.rc_ll_charging_progress);
        // The segment at index 6 is the seventh one, and it is lit, as 78 % requires.
        assertEquals(R.mipmap.rc_icon_charging_progress_show, shadowOf(((ImageView) bar.getChildAt(6)).getDrawable()).getCreatedFromResId());

        // switch to delayed charging and choose 23:30
        activity.findViewById(R.id.rc_charging_model_switch_iv).performClick();
        // Switching to delayed mode shows the submit area.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rc_submit).getVisibility());
        activity.findViewById(R.id.rc_charging_appoinment_time_layout).performClick();
        // The time picker is shown as a popup window, so it is taken from the application shadow.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Drags of 23 and 30 rows move the hour and minute wheels to 23:30.
        drag(picker.getContentView().findViewById(R.id.rc_pv_time_chocie_hour), 23);
        drag(picker.getContentView().findViewById(R.id.rc_pv_time_choice_minute), 30);
        picker.getContentView().findViewById(R.id.rc_tv_complete).performClick();
        assertEquals("23:30", time.getText().toString());

        activity.findViewById(R.id.rc_btn_submit).performClick();
        enterPin(HYBRID_PIN);
        String success = text(R.string.rc_control_charging_delay_success);
        waitUntil("the success banner", () -> success.equals(bannerText()));

        // the next snapshot keeps the delayed start
        ChargingManagerActivity again = Robolectric.buildActivity(ChargingManagerActivity.class).setup().get();
        TextView timeAgain = again.findViewById(R.id.rc_tv_charging_appoinment_time);
        // The new screen fetches its own snapshot, which must now carry 23:30 and the delayed
        // mode.
        waitUntil("the new snapshot", () -> "23:30".equals(timeAgain.getText().toString()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rc_submit).getVisibility());
    }

    /** Drags the wheel up by the given number of rows. */
    private static void drag(PickView wheel, int rows) {
        // The touch x stays at 10 px rather than the middle; only the vertical travel moves the
        // wheel.
        float row = wheel.getHeight() > 0 ? wheel.getHeight() / 5f : 40f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
    }
}
