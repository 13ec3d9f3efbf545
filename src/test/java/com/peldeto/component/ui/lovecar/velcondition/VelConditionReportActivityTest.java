/*
 * Robolectric test of the vehicle-condition report screen for the logged-in fuel owner. It opens
 * the activity and waits for three system rows, then checks the overall status text. It then
 * clicks the second row and checks that the dialog that opens names the TPMS system and lists one
 * alert whose count text reads twice.
 */
package com.peldeto.component.ui.lovecar.velcondition;

import static com.peldeto.component.ui.lovecar.LoveCarRig.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VelConditionReportActivityTest {

    @Before
    public void setUp() {
        LoveCarRig.loginFuelOwner();
    }

    @Test
    public void reportShowsTheSystemsAndTheAlertsOfOne() {
        VelConditionReportActivity activity = Robolectric.buildActivity(VelConditionReportActivity.class).setup().get();
        RecyclerView systems = activity.findViewById(R.id.rlv_vel_alert);
        // Both counts are required: the adapter can hold three items before the RecyclerView has
        // laid out three children, and getChildAt(1) below needs a laid-out child.
        await(() -> systems.getAdapter().getItemCount() == 3 && systems.getChildCount() == 3);
        assertEquals("需检查", ((TextView) activity.findViewById(R.id.tv_health_status)).getText().toString());

        // the tyre pressure system has a low alert
        systems.getChildAt(1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("TPMS status", ((TextView) sheet.findViewById(R.id.tv_vel_system_name)).getText().toString());
        RecyclerView alerts = sheet.findViewById(R.id.rv_report_desc);
        await(() -> alerts.getChildCount() == 1);
        assertEquals("2次", ((TextView) alerts.getChildAt(0).findViewById(R.id.tv_alert_count)).getText().toString());
    }
}
