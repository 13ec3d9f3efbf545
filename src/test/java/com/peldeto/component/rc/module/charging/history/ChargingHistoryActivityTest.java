/*
 * Logs in the hybrid owner, opens the charging history and waits for the three records. It then
 * checks the session count, the average charge per session, the first row's date, and how many
 * labels the chart's left axis gets.
 */
package com.peldeto.component.rc.module.charging.history;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.charting.charts.BarChart;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.rc.RcTestSupport;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hybrid car's charging records in the stand-in's data: three of them. */
@RunWith(RobolectricTestRunner.class)
public class ChargingHistoryActivityTest extends RcTestSupport {

    @Test
    public void listsTheCarsChargingRecords() {
        login(HYBRID_TOKEN, LoginResponseBean.VEL_HYBRID);
        // The VIN goes under "vin", where Util.getVin reads it.
        SPUtils.getInstance().put("vin", "LSVPHEV0000000002");
        ChargingHistoryActivity activity = Robolectric.buildActivity(ChargingHistoryActivity.class).setup().get();
        RecyclerView records = activity.findViewById(R.id.rv_charging_his);
        waitUntil("the records", () -> records.getAdapter().getItemCount() == 3);
        // The adapter can report three items before layout creates any row view, so the test waits
        // again for a child.
        waitUntil("the first row", () -> records.getChildCount() > 0);

        // The count shows the number of sessions.
        assertEquals("3", ((TextView) activity.findViewById(R.id.rc_tv_frequency)).getText().toString());
        // (78 + 42 + 38) / 3 charged per session
        assertEquals("52%", ((TextView) activity.findViewById(R.id.rc_total_power)).getText().toString());
        // The first row shows the newest record's date.
        assertEquals("2026-12-08", ((TextView) records.getChildAt(0).findViewById(R.id.rc_tv_charging_time)).getText().toString());
        // the Y axis up to 80 % (the largest charge, 78) is labelled every 10
        assertEquals(9, ((BarChart) activity.findViewById(R.id.chart_charging_history)).getAxisLeft().computeLabelValues(0, 80).length);
    }
}
