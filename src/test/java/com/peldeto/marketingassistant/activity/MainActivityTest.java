package com.peldeto.marketingassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.marketingassistant.R;
import com.peldeto.marketingassistant.react.view.modules.SetTokenModule;

import stub.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void launcherShowsSplashOverItsContentUntilTheAnimationTimeIsOver() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.ds_main_fragment));
        Dialog splash = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            splash = dialog.findViewById(R.id.launchPic) != null ? dialog : splash;
        }
        assertNotNull(splash);
        Dialog shown = splash;
        // the stand-in's animation is shown for its time (seconds of looper time), then the splash closes
        LoveCarRig.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return !shown.isShowing();
        });
    }

    @Test
    public void reactNativeTokenCallsOpenTheCarsDeepLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        SetTokenModule module = new SetTokenModule(context);
        module.initDsToken(LoveCarRig.TOKEN);
        String path = "cusc://o2o:9999/O2OSchemeRoute?cuscO2OPage=activate_status&cuscO2OParams=";
        module.getVinByToken(LoveCarRig.TOKEN, path);
        Intent[] opened = new Intent[1];
        LoveCarRig.await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // the main page also reports its load status to the host through a ds:// link
            while (next != null && !(next.getDataString() + "").startsWith("cusc:")) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            opened[0] = next;
            return next != null;
        });
        assertEquals(path + "{\"vin\":\"" + LoveCarRig.VIN + "\",\"carType\":\"1\"}", opened[0].getDataString());
        assertTrue(opened[0].resolveActivity(activity.getPackageManager()) != null);
    }
}
