/*
 * Robolectric test of editing the engine number on the car-info screen. open() launches the
 * activity with the rig's VIN in the global_vin extra and waits until the engine field shows the
 * expected number. The test checks the field starts not focusable, then presses confirm once to
 * start editing. A four-character number is refused with a toast, and a nine-character one is
 * accepted, after which the confirm button shows the edit_car_info string again. A second open()
 * waits for the new number to load.
 */
package com.peldeto.component.ui.updatecarinfo;

import static com.peldeto.component.ui.lovecar.LoveCarRig.await;
import static com.peldeto.component.ui.lovecar.LoveCarRig.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.component.widget.CarInfoEditTextHelper;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCarInfoActivityTest {

    @Before
    public void setUp() {
        LoveCarRig.loginFuelOwner();
    }

    @Test
    public void engineNumberIsUpdatedAndAShortOneRefused() throws Exception {
        UpdateCarInfoActivity activity = open("EN1000001");
        CarInfoEditTextHelper engine = activity.findViewById(R.id.eth_engine);
        assertFalse(engine.getET().isFocusable()); // editable only after 编辑
        // This first confirm press takes the screen into editing; each later press submits the
        // field and follows afterDoubleClickInterval, because it hits the same button.
        activity.findViewById(R.id.bt_confirm).performClick();

        engine.setEditString("EN12");
        LoveCarRig.afterDoubleClickInterval();
        activity.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入发动机号后7位", lastToast());

        engine.setEditString("EN7654321");
        LoveCarRig.afterDoubleClickInterval();
        activity.findViewById(R.id.bt_confirm).performClick();
        assertEquals(activity.getString(R.string.edit_car_info), ((android.widget.Button) activity.findViewById(R.id.bt_confirm)).getText().toString());

        // read back from the stand-in by a new visit
        open("EN7654321");
    }

    private static UpdateCarInfoActivity open(String engineNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCarInfoActivity.class)
                .putExtra("global_vin", LoveCarRig.VIN);
        UpdateCarInfoActivity activity = Robolectric.buildActivity(UpdateCarInfoActivity.class, intent).setup().get();
        CarInfoEditTextHelper engine = activity.findViewById(R.id.eth_engine);
        await(() -> engineNo.equals(engine.getEditString()));
        return activity;
    }
}
