package com.peldeto.component.rc.handler;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.rc.RcTestSupport;
import com.peldeto.component.ui.main.love.DSLoveCarFragment;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The remote-control shortcuts of the love-car tab, which run through RcHandler. */
@RunWith(RobolectricTestRunner.class)
public class RcHandlerTest extends RcTestSupport {

    @Test
    public void lockFromTheLoveCarTabWithThePin() {
        login(FUEL_TOKEN, LoginResponseBean.VEL_FUEL);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(com.peldeto.marketingassistant.R.style.AppTheme);
        host.setup();
        DSLoveCarFragment tab = new DSLoveCarFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // DSMainFragment shows the shortcuts once the login's permissions allow them
        tab.showRcShortcutMenu(true);

        tab.getView().findViewById(R.id.ds_rc_main_close).performClick();
        enterPin(FUEL_PIN);
        // a tap on the light while the lock runs starts nothing, so the result is the lock's
        tab.getView().findViewById(R.id.ds_rc_main_light).performClick();

        String success = text(R.string.rc_control_door_locked_success);
        waitUntil("the success banner", () -> success.equals(bannerText()));
    }
}
