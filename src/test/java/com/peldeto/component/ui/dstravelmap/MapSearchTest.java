/*
 * Drives the place-search screen under Robolectric. A category tap fills the result list, and
 * tapping a row posts a SearchPOIEvent, which this test receives through its own EventBus
 * subscription. Reopening the screen then shows that pick in the history. The picked field is the
 * only state shared between the subscriber and the test body. The test registers inside its body
 * and tearDown unregisters, so the next run does not start with a leftover subscriber. Every click
 * is followed by idling the main looper, because results and list updates reach the views through
 * it.
 */
package com.peldeto.component.ui.dstravelmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.peldeto.component.bean.event.auth.SearchPOIEvent;
import com.peldeto.component.ui.dstravelmap.searchpoi.DSMapSearchActivity;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Place search: a category search over the AMap stand-in's data, picking a result, the search history. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

    /**
     * Set by onPicked when the screen posts its pick; it stays null if no event arrives, and the
     * assertNotNull below catches that.
     */
    private SearchPOIEvent picked;

    @Subscribe
    public void onPicked(SearchPOIEvent event) {
        picked = event;
    }

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the default EventBus never keeps delivering events
        // to a finished test instance.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void parkingSearchListsTheCitysParkingByDistanceAndPickingOneHandsItToTheMap() {
        EventBus.getDefault().register(this);
        // the phone is at People's Square (the stand-in's default position)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DSMapSearchActivity.class)
                .putExtra("latlon_point", new LatLonPoint(31.230416, 121.473701));
        // setup() runs create, start and resume, so the search screen is showing before the
        // category button is tapped.
        DSMapSearchActivity activity = Robolectric.buildActivity(DSMapSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.dtv_parking).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycleView);
        // the three car parks of Shanghai (the phone's city), nearest first
        assertEquals(3, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition only returns a holder for rows that have been laid out;
        // the idle above lets the first row be laid out.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("人民广场地下停车场", ((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString());
        String address = ((TextView) first.itemView.findViewById(R.id.tv_address)).getText().toString();
        // The address text is a distance in metres, a separator and the street; matching the
        // distance with \d+ keeps the check independent of the exact value computed from the
        // intent's point.
        assertTrue(address, address.matches("\\d+m \\| 人民大道200号地下"));

        first.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(picked);
        assertEquals("B00156P201", picked.getPoiAndKey().getPoiItem().getPoiId());
        assertEquals("停车场", picked.getPoiAndKey().getKeyWord());
        // Picking a result finishes the search screen, so control returns to whoever receives the
        // event.
        assertTrue(activity.isFinishing());

        // the next search screen lists it in the history, which "clear all" empties
        DSMapSearchActivity again = Robolectric.buildActivity(DSMapSearchActivity.class, intent).setup().get();
        // A second instance built with the same intent reads back the history, so the pick made in
        // the first instance has to have been stored.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = again.findViewById(R.id.recycleView);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("人民广场地下停车场",
                ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        TextView clear = again.findViewById(R.id.tv_clear_history);
        clear.performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // Clearing asks for confirmation in a CustomDialog; only its confirm button, followed by
        // the idle, empties the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, history.getAdapter().getItemCount());
        // With no history the clear label shows the empty text and no longer accepts taps.
        assertEquals("暂无历史记录", clear.getText().toString());
        assertFalse(clear.isClickable());

        // a search with results, then one with none: the no-result text shows
        again.findViewById(R.id.dtv_parking).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) again.findViewById(R.id.autoTv_keyword)).setText("无此地点");
        // This search is started by the search button with the typed keyword rather than by a
        // category tap, and the keyword yields no result.
        again.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same TextView that offered clearing now carries the no-result text and is visible
        // again, so it acts as the status line in both modes.
        assertEquals("暂无搜索结果", clear.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());
    }
}
