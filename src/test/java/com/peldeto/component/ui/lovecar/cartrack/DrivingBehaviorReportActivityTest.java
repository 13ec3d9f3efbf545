/*
 * Opens the driving report and checks the weekly fuel tab's totals, rankings and mileage chart. It
 * then moves the ViewPager to the monthly tab and waits for that tab's mileage. Each tab's
 * fragment is found through the support FragmentManager once it has a view. Every read waits until
 * the asynchronous answers have filled the views.
 */
package com.peldeto.component.ui.lovecar.cartrack;

import static com.peldeto.component.ui.lovecar.LoveCarRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peldeto.component.charting.charts.LineChart;
import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.component.ui.lovecar.cartrack.report.DrivingBehaviorReportActivity;
import com.peldeto.component.ui.lovecar.cartrack.report.MonthlyReportFuelFragment;
import com.peldeto.component.ui.lovecar.cartrack.report.WeeklyReportFuelFragment;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrivingBehaviorReportActivityTest {

    @Before
    public void setUp() {
        LoveCarRig.loginFuelOwner();
    }

    @Test
    public void weekShowsItsFiguresAndRankingsAndTheMonthlyTabLoadsWhenShown() {
        DrivingBehaviorReportActivity activity = Robolectric.buildActivity(DrivingBehaviorReportActivity.class).setup().get();
        // Waits for the weekly fragment's view before any of its children are looked up.
        View weekly = fragmentView(activity, WeeklyReportFuelFragment.class);
        TextView milesRanking = weekly.findViewById(R.id.tv_miles_rangking);
        TextView fuelRanking = weekly.findViewById(R.id.tv_fuel_rangking);
        // The visibility of both ranking lines is the readiness check; figures are read only after
        // it holds.
        await(() -> milesRanking.getVisibility() == View.VISIBLE && fuelRanking.getVisibility() == View.VISIBLE);

        // the newest week, 2026/12/07 - 12/13: trips T1001-T1003 of the stand-in
        assertEquals("2026/12/07—2026/12/13", text(weekly, R.id.tv_during));
        assertEquals("56.3km", text(weekly, R.id.tv_miles));
        // The fuel figure sits inside a grid item, so its text is found within
        // cgv_fuel_consumption by the grid's ds_tv_grid_data id.
        assertEquals("4.8 L", text(weekly.findViewById(R.id.cgv_fuel_consumption), R.id.ds_tv_grid_data));
        // of the two cars that drove that week, this one drove more and used more fuel per 100 km
        assertEquals("本周里程超过了75.00%的车主", milesRanking.getText().toString());
        assertEquals("本周油耗击败了25.00%的车主", fuelRanking.getText().toString());
        // isEmpty turns false once the chart has been given data, so this checks that the week's
        // mileage points were plotted.
        assertFalse(((LineChart) weekly.findViewById(R.id.chart_miles)).isEmpty());

        ((ViewPager) activity.findViewById(R.id.ds_vp)).setCurrentItem(1);
        // The monthly fragment is looked up only after its page is selected; fragmentView waits
        // until it exists with a view.
        View monthly = fragmentView(activity, MonthlyReportFuelFragment.class);
        // contentEquals compares the CharSequence directly, so each poll does not need to convert
        // the text to a String.
        await(() -> "56.3km".contentEquals(((TextView) monthly.findViewById(R.id.tv_miles)).getText()));
    }

    private static View fragmentView(DrivingBehaviorReportActivity activity, Class<?> type) {
        // The wait requires a fragment of the type and its view, so the get() below has a fragment
        // to return; if the wait times out, await throws before get() runs.
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
