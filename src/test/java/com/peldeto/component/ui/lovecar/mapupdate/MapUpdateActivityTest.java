/*
 * Covers the map-update flow. The overview shows code and permission counts. Obtaining a code
 * through MapGetActiveActivity raises one count and lowers the other. The code list is opened
 * until it carries the new code, and the permission record and buy button reflect the used
 * permission. A second test moves to the last of six help pages and closes the screen with its
 * step-back button. Started screens are captured with getNextStartedActivity and built by hand
 * from those intents, because Robolectric records launches instead of performing them.
 */
package com.peldeto.component.ui.lovecar.mapupdate;

import static com.peldeto.component.ui.lovecar.LoveCarRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peldeto.component.bean.mapupdate.MapActiveListCodeBean;
import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.component.ui.lovecar.mapupdate.display.MapUpdateActivity;
import com.peldeto.component.ui.lovecar.mapupdate.display.MapUpdateHelpActivity;
import com.peldeto.component.ui.lovecar.mapupdate.display.MapUpdatePermissionActivity;
import com.peldeto.component.ui.lovecar.mapupdate.list.MapUpdateListActivity;
import com.peldeto.component.ui.lovecar.mapupdate.obtain.MapGetActiveActivity;
import com.peldeto.component.widget.CarInfoEditTextHelper;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MapUpdateActivityTest {

    @Before
    public void setUp() {
        LoveCarRig.loginFuelOwner();
    }

    @Test
    public void aNewActivationCodeIsCountedAndListed() throws Exception {
        MapUpdateActivity activity = Robolectric.buildActivity(MapUpdateActivity.class).setup().get();
        TextView codes = activity.findViewById(R.id.tv_get_count);
        TextView left = activity.findViewById(R.id.tv_can_get_count);
        // Both counts carry a unit suffix; the remaining-permission label is matched by its
        // ending, so any text before the number does not matter.
        await(() -> "1个".contentEquals(codes.getText()) && left.getText().toString().endsWith("1个"));
        assertEquals("3次", ((TextView) activity.findViewById(R.id.tv_buy_count)).getText().toString());

        activity.findViewById(R.id.rl_map_update_get).performClick();
        // Building the next screen from the captured intent keeps whatever extras the overview put
        // in it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapGetActiveActivity.class.getName(), next.getComponent().getClassName());
        MapGetActiveActivity getCode = Robolectric.buildActivity(MapGetActiveActivity.class, next).setup().get();
        ((CarInfoEditTextHelper) getCode.findViewById(R.id.eth_hardware_code)).setEditString("SYS-0042");
        ((CarInfoEditTextHelper) getCode.findViewById(R.id.eth_check_code)).setEditString("ACC-7731");
        // The two codes typed above go with the request; the answer opens a dialog that shows the
        // new code.
        getCode.findViewById(R.id.btn_get_active_code).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog text is kept whole; later only its containment of the listed check code is
        // asserted, so wording around the code does not matter.
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_poi)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

        // After the dialog closes, the overview shows one more code and no permission left.
        await(() -> "2个".contentEquals(codes.getText()) && left.getText().toString().endsWith("0个"));
        // the code list is queried apart from the counts: open the list until it holds the new code
        ArrayList<ArrayList<MapActiveListCodeBean>> opened = new ArrayList<>();
        // At most 20 attempts; each newest extra is inserted at index 0, and the loop stops once
        // that list holds two entries.
        for (int tries = 0; tries < 20 && (opened.isEmpty() || opened.get(0).size() != 2); tries++) {
            // Each retry waits past the double-tap interval first, so the repeated tap on
            // ll_get_code is not taken for a double tap.
            LoveCarRig.afterDoubleClickInterval();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.ll_get_code).performClick();
            Intent list = shadowOf(activity).getNextStartedActivity();
            assertEquals(MapUpdateListActivity.class.getName(), list.getComponent().getClassName());
            opened.add(0, list.getParcelableArrayListExtra("active_code_list"));
        }
        ArrayList<MapActiveListCodeBean> listed = opened.get(0);
        // The test expects the newly obtained code at index 1 of the two listed codes.
        assertEquals(true, code.contains(listed.get(1).getCheckCode()));

        // the permission is used up: its record says so, and the button now offers to buy one
        activity.findViewById(R.id.ll_permission_list).performClick();
        // Built from the intent that the permission row has just started.
        MapUpdatePermissionActivity permissions = Robolectric.buildActivity(MapUpdatePermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView records = permissions.findViewById(R.id.rv_permission);
        // getChildAt(0) reads the first record as laid out, without going through the adapter.
        assertEquals("已获取激活码", ((TextView) records.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals(permissions.getString(R.string.buy_permission), ((Button) permissions.findViewById(R.id.bt_get_active_code)).getText().toString());
    }

    @Test
    public void helpPagesEndWithAStepBackThatCloses() {
        MapUpdateHelpActivity help = Robolectric.buildActivity(MapUpdateHelpActivity.class).setup().get();
        ViewPager2 pages = help.findViewById(R.id.vp_map_update_help);
        // Six pages and six dots, so there is one dot per page.
        assertEquals(6, pages.getAdapter().getItemCount());
        assertEquals(6, ((ViewGroup) help.findViewById(R.id.ds_dots)).getChildCount());
        // Passing false jumps straight to index 5, the last page; the idle lets the page change
        // show the step-back button.
        pages.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        View stepBack = help.findViewById(R.id.tv_step_back);
        assertEquals(View.VISIBLE, stepBack.getVisibility());
        stepBack.performClick();
        // Tapping step back on the last page finishes the help screen.
        assertTrue(help.isFinishing());
    }
}
