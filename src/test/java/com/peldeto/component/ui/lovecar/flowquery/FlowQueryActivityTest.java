/*
 * Checks that the data-plan screen shows the car's total, remaining and per-category traffic once
 * the answer arrives. The remaining figure is the wait condition, and the other texts are read
 * only after it matches.
 */
package com.peldeto.component.ui.lovecar.flowquery;

import static com.peldeto.component.ui.lovecar.LoveCarRig.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowQueryActivityTest {

    @Before
    public void setUp() {
        LoveCarRig.loginFuelOwner();
    }

    @Test
    public void dataPlanOfTheCarIsShown() {
        FlowQueryActivity activity = Robolectric.buildActivity(FlowQueryActivity.class).setup().get();
        TextView remain = activity.findViewById(R.id.tv_remain_flow);
        // 10240 M in all, 3521.5 M used
        await(() -> "6718.50M".contentEquals(remain.getText()));
        assertEquals("10240.00M", text(activity, R.id.tv_total_flow));
        assertEquals("1301.00M", text(activity, R.id.tv_music_flow));
        assertEquals("300.00M", text(activity, R.id.tv_other_flow));
        // The description panel is expected to be visible together with the loaded figures.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nsv_flow_desc).getVisibility());
    }

    private static String text(FlowQueryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
