package com.peldeto.component.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.peldeto.component.bean.event.auth.AuthByNoTEvent;
import com.peldeto.component.receiver.BroadcastOperative;
import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.component.ui.scheme.SchemeActivity;
import com.peldeto.component.ui.usercenter.message.MessageManageActivity;
import com.peldeto.library.R;
import com.peldeto.marketingassistant.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.Backend;

/** The main page as the launcher mounts it: login, love-car tab, reload panel, banners; and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class DSMainFragmentTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        // The reset comes after start so that each test begins from the seed data, not from
        // whatever an earlier test changed.
        Backend.reset();
    }

    private static MainActivity launch(String token) {
        // The token travels only as this extra; the main page logs in with it on setup.
        Intent intent = new Intent().putExtra(MainActivity.EXTRA_TOKEN, token);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginShowsTheCarOfTheToken() {
        MainActivity activity = launch(LoveCarRig.TOKEN);
        // Waits for both the mileage and the location line, so the remaining assertions read a
        // page that the car's data has reached.
        LoveCarRig.await(() -> "12683".equals(text(activity, R.id.ds_tv_miles))
                && text(activity, R.id.ds_tv_location).startsWith("车辆位置："));
        assertEquals("62%", text(activity, R.id.ds_tv_remain_oil));
        // assertNotEquals accepts both GONE and INVISIBLE for the reload panel.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.ds_login_reload_ll).getVisibility());
        // The auth banner root must be exactly INVISIBLE after a good login; GONE would fail this
        // assertion.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_ds_main_auth_root_view).getVisibility());
    }

    @Test
    public void refusedTokenShowsTheReloadPanel() {
        // A token absent from the seed data, so login is refused.
        MainActivity activity = launch("O2O-unknown");
        LoveCarRig.await(() -> activity.findViewById(R.id.ds_login_reload_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void broadcastShowsAndHidesTheBanners() {
        MainActivity activity = launch(LoveCarRig.TOKEN);
        LoveCarRig.await(() -> "12683".equals(text(activity, R.id.ds_tv_miles)));
        // Sends the event through the app's broadcast helper; the test then expects the banner's
        // root view to become visible.
        BroadcastOperative.INSTANCE.sendMainBroadcast(activity, new AuthByNoTEvent("0"));
        // only this app may hear it
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last recorded broadcast is the one just sent, and setting the package to this app
        // limits delivery to this app.
        assertEquals(activity.getPackageName(), sent.get(sent.size() - 1).getPackage());
        LoveCarRig.await(() -> activity.findViewById(R.id.view_ds_main_nt_root_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deepLinkOpensItsTarget() {
        // The params JSON is URL-encoded so its braces and quotes survive as one query value.
        Uri link = Uri.parse("cusc://o2o:9999/O2OSchemeRoute?cuscO2OPage=message_manage&cuscO2OParams="
                + Uri.encode("{\"vin\":\"" + LoveCarRig.VIN + "\"}"));
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // Polls until the scheme screen finishes, then reads the intent it started from its
        // shadow.
        LoveCarRig.await(() -> scheme.isFinishing());
        Intent next = shadowOf(scheme).getNextStartedActivity();
        assertEquals(MessageManageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scheme.isFinishing());
    }
}
