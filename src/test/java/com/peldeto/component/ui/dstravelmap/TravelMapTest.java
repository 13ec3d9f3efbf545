/*
 * Hosts the travel tab fragment in a bare FragmentActivity and feeds it a picked place by posting
 * a SearchPOIEvent on the default EventBus. setUp waits until the result panel names the place and
 * shows the unfavourited label, so both tests start from a loaded panel. One test toggles the
 * favourite on and off. The other sends the place to the car through a confirmation dialog and
 * waits for the success text.
 */
package com.peldeto.component.ui.dstravelmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.peldeto.component.bean.event.auth.SearchPOIEvent;
import com.peldeto.component.bean.mapservice.PoiAndKey;
import com.peldeto.component.ui.main.DSNewTravelFragment;
import com.peldeto.library.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The travel tab: a picked place in the result panel, favourited and unfavourited, and sent to the car. */
@RunWith(RobolectricTestRunner.class)
public class TravelMapTest {

    private FragmentActivity activity;
    private TextView collect;

    @Before
    public void setUp() {
        // signIn needs a Context, so the host activity is built first; the fragment is added only
        // after sign-in, so it starts with the session already stored.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapTestSupport.signIn(activity);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DSNewTravelFragment()).commitNow();
        // commitNow attaches the fragment synchronously; the idle lets any start-up work it posted
        // run before the event is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // a place picked on the search screen
        PoiItem museum = new PoiItem("B00155G5VI", new LatLonPoint(31.228308, 121.475564), "上海博物馆", "人民大道201号");
        EventBus.getDefault().post(new SearchPOIEvent(new PoiAndKey(museum, "博物馆")));
        collect = activity.findViewById(R.id.dtv_collect);
        TextView name = activity.findViewById(R.id.tv_name);
        // Both texts have to match: the name shows the event reached the panel, and the label
        // shows the unfavourited state that the first test's tap flips.
        MapTestSupport.await(() -> "上海博物馆".equals(name.getText().toString()) && "收藏".equals(collect.getText().toString()));
    }

    @Test
    public void favouriteIsAddedThenRemoved() throws InterruptedException {
        collect.performClick();
        MapTestSupport.await(() -> "已收藏".equals(collect.getText().toString()));

        Thread.sleep(600); // a second tap within 500 ms is taken for a double tap
        collect.performClick();
        MapTestSupport.await(() -> "收藏".equals(collect.getText().toString()));
    }

    @Test
    public void placeSentToTheCarIsConfirmedByPolling() {
        activity.findViewById(R.id.ds_send_poi_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The send button opens a dialog, which getLatestDialog returns; btn_yes confirms the
        // send.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();

        // The result view is looked up again on every poll, and checked for null, because it may
        // not exist until the answer arrives.
        MapTestSupport.await(() -> {
            TextView result = dialog.findViewById(R.id.tv_send_poi);
            return result != null && activity.getString(R.string.send_poi_success).equals(result.getText().toString());
        });
        // After success the dialog stays open to show the outcome rather than closing itself.
        assertTrue(dialog.isShowing());
    }
}
