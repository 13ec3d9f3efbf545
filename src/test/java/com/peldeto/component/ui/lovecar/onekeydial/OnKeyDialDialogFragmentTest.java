/*
 * Shows the one-key dial dialog in a bare FragmentActivity and waits for the call-centre number to
 * be displayed. It then taps dial and checks that an ACTION_DIAL intent with that number was
 * started.
 */
package com.peldeto.component.ui.lovecar.onekeydial;

import static com.peldeto.component.ui.lovecar.LoveCarRig.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnKeyDialDialogFragmentTest {

    @Before
    public void setUp() {
        LoveCarRig.loginFuelOwner();
    }

    @Test
    public void callCentreNumberIsShownAndDialled() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnKeyDialDialogFragment dialog = OnKeyDialDialogFragment.newInstance();
        dialog.show(host.getSupportFragmentManager(), "dialog");
        // getView stays null until the dialog fragment has created its view, so that check comes
        // first in the condition.
        await(() -> dialog.getView() != null
                && "4008201234".contentEquals(((TextView) dialog.getView().findViewById(R.id.tv_dial_number)).getText()));

        dialog.getView().findViewById(R.id.bt_dial).performClick();
        // The dial intent is recorded on the host activity, where getNextStartedActivity finds it.
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The data URI is the tel: scheme followed by the same number the dialog displayed.
        assertEquals("tel:4008201234", dial.getData().toString());
    }
}
