package com.peldeto.marketingassistant.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.peldeto.marketingassistant.R;

import stub.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsSplashOverItsContent() throws Exception {
        Backend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.ds_main_fragment));
        boolean splashShown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            splashShown |= dialog.findViewById(R.id.launchPic) != null;
        }
        assertTrue(splashShown);
    }
}
