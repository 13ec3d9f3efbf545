/*
 * Checks the abnormal-movement screen. Once the event loads, the screen states when the movement
 * happened and shows a position line. Clearing the event through the confirmation dialog replaces
 * the message with the safe_protected string and hides the remove control.
 */
package com.peldeto.component.ui.lovecar.vehicletracing;

import static com.peldeto.component.ui.lovecar.LoveCarRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VelhicleTracingActivityTest {

    @Before
    public void setUp() {
        LoveCarRig.loginFuelOwner();
    }

    @Test
    public void abnormalMovementIsShownWithItsPlaceAndCanBeCleared() {
        VelhicleTracingActivity activity = Robolectric.buildActivity(VelhicleTracingActivity.class).setup().get();
        TextView desc = activity.findViewById(R.id.tv_svn_desc);
        TextView position = activity.findViewById(R.id.tv_position);
        // Waits on the position line's visibility; the description and position texts are read
        // only after it holds.
        await(() -> position.getVisibility() == View.VISIBLE);
        // In this pattern each dot is a regex wildcard, so any single character between the number
        // groups passes.
        assertTrue(desc.getText().toString(), desc.getText().toString().matches("您的车辆在2026.12.12 18:40:12发生异常移动"));
        assertTrue(position.getText().toString(), position.getText().toString().startsWith("位置:"));

        // Tapping the background image asks for confirmation; only the dialog's confirm button
        // sends the clear request.
        activity.findViewById(R.id.iv_svn_bg).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        String safe = activity.getString(R.string.safe_protected);
        // The safe_protected text is resolved once, outside the lambda, and compared with the
        // description on every poll.
        await(() -> safe.contentEquals(desc.getText()));
        // Once the event is cleared, the remove control is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_remove).getVisibility());
    }
}
