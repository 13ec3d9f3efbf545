/*
 * Robolectric test of the Wi-Fi management screen. open() launches the activity, and the test
 * checks the seeded password. A lowercase password is refused with a validation toast; an
 * uppercase one is submitted and the success toast awaited. A fresh activity from open() then
 * loads the new password.
 */
package com.peldeto.component.ui.lovecar.wifimanage;

import static com.peldeto.component.ui.lovecar.LoveCarRig.await;
import static com.peldeto.component.ui.lovecar.LoveCarRig.lastToast;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WifiManageActivityTest {

    @Before
    public void setUp() {
        LoveCarRig.loginFuelOwner();
    }

    @Test
    public void newPasswordIsSavedAndReadBackAndABadOneIsRefused() throws Exception {
        WifiManageActivity activity = open();
        EditText password = activity.findViewById(R.id.et_wifi_pwd);
        assertEquals("CAR12345", password.getText().toString());

        password.setText("abc12345");
        activity.findViewById(R.id.btn_edit_pwd).performClick();
        assertEquals("密码只能包含数字、大写字母（除去I、O）的八位字符", lastToast());

        password.setText("ABCD2345");
        // The second click lands on the same button as the first, so it is spaced out with
        // afterDoubleClickInterval.
        LoveCarRig.afterDoubleClickInterval();
        activity.findViewById(R.id.btn_edit_pwd).performClick();
        await(() -> lastToast() != null && lastToast().startsWith("提交成功"));

        EditText readBack = open().findViewById(R.id.et_wifi_pwd);
        assertEquals("ABCD2345", readBack.getText().toString());
    }

    private static WifiManageActivity open() {
        ActivityController<WifiManageActivity> controller = Robolectric.buildActivity(WifiManageActivity.class).setup();
        TextView name = controller.get().findViewById(R.id.tv_wifi_name);
        // The Wi-Fi name appearing is the sign that loading finished; both callers read the
        // password field only after this returns.
        await(() -> "WIFI: Carnet-0001".contentEquals(name.getText()));
        return controller.get();
    }
}
