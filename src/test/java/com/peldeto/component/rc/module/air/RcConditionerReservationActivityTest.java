/*
 * Drives the hybrid car's air-conditioner appointments end to end, and every change is confirmed
 * by a PIN and a result banner. It adds an appointment at 08:00 on Wednesday through the setting
 * screen, then reopens the list to read the new row. It switches that row off and deletes it, and
 * finally checks that tapping the remaining row's time opens its setting with its id.
 */
package com.peldeto.component.rc.module.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.rc.RcTestSupport;
import com.peldeto.component.rc.widget.PickView;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Air-conditioner appointments of the hybrid car (one at 07:30 in the stand-in's data). */
@RunWith(RobolectricTestRunner.class)
public class RcConditionerReservationActivityTest extends RcTestSupport {

    @Test
    public void addSwitchOffAndDeleteAnAppointment() {
        login(HYBRID_TOKEN, LoginResponseBean.VEL_HYBRID);
        RcConditionerReservationActivity list = Robolectric.buildActivity(RcConditionerReservationActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_rv_reservation_list);
        // Only the one seeded appointment is listed at first.
        waitUntil("the appointments", () -> rows.getAdapter().getItemCount() == 1);

        // add 08:00 on Wednesday; the air-conditioner screen closes when the setting screen reports it
        RcConditionerActivity air = Robolectric.buildActivity(RcConditionerActivity.class).setup().get();
        // Robolectric records the started activity without launching it, so the test takes the
        // Intent and builds the setting screen from it.
        list.findViewById(R.id.rc_ll_add_time).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        RcConditionerSettingActivity setting = Robolectric.buildActivity(RcConditionerSettingActivity.class, add).setup().get();
        // The wheel is dragged up eight rows, which the later check reads as 08:00.
        drag(setting.findViewById(R.id.rc_pv_hour), 8);
        RecyclerView days = setting.findViewById(R.id.rc_rv_day_setting);
        // The third day cell is the one the new row later shows as Wednesday.
        days.getChildAt(2).performClick();
        setting.findViewById(R.id.rc_bt_confirm).performClick();
        enterPin(HYBRID_PIN);
        String added = text(R.string.rc_control_air_conditioner_program_on_success);
        waitUntil("the added banner", () -> added.equals(bannerText()));
        waitUntil("the setting screen to close", setting::isFinishing);
        // The air-conditioner screen, built before the add, is closed by the setting screen's
        // report.
        assertTrue(air.isFinishing());

        // A new list instance fetches the appointments again, now two.
        list = Robolectric.buildActivity(RcConditionerReservationActivity.class).setup().get();
        RecyclerView rowsAfterAdd = list.findViewById(R.id.rc_rv_reservation_list);
        waitUntil("two appointments", () -> rowsAfterAdd.getAdapter().getItemCount() == 2);
        View row = rowsAfterAdd.getChildAt(1);
        assertEquals("08:00", ((TextView) row.findViewById(R.id.rc_tv_time)).getText().toString());
        // The weekday text keeps a trailing space after each day.
        assertEquals("周三 ", ((TextView) row.findViewById(R.id.rc_tv_weekdays)).getText().toString());

        // switch it off
        row.findViewById(R.id.rc_switch_toggle).performClick();
        enterPin(HYBRID_PIN);
        String off = text(R.string.rc_control_air_conditioner_program_off_success);
        waitUntil("the switched-off banner", () -> off.equals(bannerText()));
        // The row view is rebound after the reply, so the wait checks the child count before it
        // reads the toggle.
        waitUntil("the switched-off row", () -> rowsAfterAdd.getChildCount() == 2
                && !((CheckBox) rowsAfterAdd.getChildAt(1).findViewById(R.id.rc_switch_toggle)).isChecked());

        // delete it
        rowsAfterAdd.getChildAt(1).findViewById(R.id.rc_rl_delete).performClick();
        enterPin(HYBRID_PIN);
        String deleted = text(R.string.rc_control_air_delete_appointment_success);
        waitUntil("the deleted banner", () -> deleted.equals(bannerText()));
        waitUntil("one appointment left", () -> rowsAfterAdd.getAdapter().getItemCount() == 1);

        // tapping a row's time opens its setting to edit it
        rowsAfterAdd.getChildAt(0).findViewById(R.id.rc_tv_time).performClick();
        // The row left is the seeded one, and its setting opens with programsId "1".
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("programsId"));
    }

    /** Drags the wheel up by the given number of rows. */
    private static void drag(PickView wheel, int rows) {
        // One row is taken as a fifth of the wheel's height; a wheel not yet laid out falls back
        // to 40 px.
        float row = wheel.getHeight() > 0 ? wheel.getHeight() / 5f : 40f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving up by rows times the row height scrolls the wheel forward that many rows.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - rows * row, 0));
    }
}
