/*
 * Exercises the trip list. It waits for the default listing and narrows it to a picked date range
 * through onSelect. It then selects all trips in edit mode and deletes them. Finally it widens the
 * range to confirm that only the untouched trip remains. The adapter's getDataNum is the readiness
 * signal after each request, because the lists arrive asynchronously.
 */
package com.peldeto.component.ui.lovecar.cartrack;

import static com.peldeto.component.ui.lovecar.LoveCarRig.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.component.ui.lovecar.cartrack.list.CarTrackListActivity;
import com.peldeto.component.ui.lovecar.cartrack.list.CarTrackListAdapter;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CarTrackListActivityTest {

    @Before
    public void setUp() {
        LoveCarRig.loginFuelOwner();
    }

    @Test
    public void tripsOfAPickedRangeAreListedAndABulkDeleteRemovesThem() throws Exception {
        CarTrackListActivity activity = Robolectric.buildActivity(CarTrackListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_track_list);
        CarTrackListAdapter adapter = (CarTrackListAdapter) list.getAdapter();
        // Waiting for the first, default load to arrive keeps it from landing after the range
        // picked below and replacing that range's trips.
        await(() -> adapter.getDataNum() > 0);

        // the range the calendar answers: 2026/12/07 - 2026/12/09 holds trips T1001 and T1002
        activity.onSelect(day(7), day(9));
        await(() -> adapter.getDataNum() == 2);
        // The start label shows the chosen start day as year/month/day separated by slashes.
        assertEquals("2026/12/07", ((TextView) activity.findViewById(R.id.tv_track_date_start)).getText().toString());

        // tv_right turns on the edit mode in which select-all and delete are used; the second tap
        // of tv_right further down switches it again before the next range is picked.
        activity.findViewById(R.id.tv_right).performClick();
        activity.findViewById(R.id.tv_all_select).performClick();
        // ds_all_select is formatted with the selected count and the total count, here 2 of 2.
        assertEquals(activity.getString(R.string.ds_all_select, 2, 2), ((TextView) activity.findViewById(R.id.tv_all_select)).getText().toString());
        activity.findViewById(R.id.tv_favorite_delete).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // With no trips left in the range, the screen shows ll_empty_data, which signals that the
        // delete answer has been applied.
        await(() -> activity.findViewById(R.id.ll_empty_data).getVisibility() == View.VISIBLE);

        // gone at the stand-in: the whole week now lists only T1003
        activity.findViewById(R.id.tv_right).performClick();
        activity.onSelect(day(7), day(13));
        await(() -> adapter.getDataNum() == 1);
        assertEquals("T1003", adapter.getListData().get(0).getProperties().getTripId());
    }

    /**
     * Builds noon on the given December day in the default time zone; Calendar.set with these
     * fields leaves the milliseconds of the current time in place.
     */
    private static Date day(int dayOfDecember) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.DECEMBER, dayOfDecember, 12, 0, 0);
        return calendar.getTime();
    }
}
