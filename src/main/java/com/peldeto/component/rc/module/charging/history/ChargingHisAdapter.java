/*
 * Binds one charging-history record to each list row, filling in the charging day, the start and
 * end state of charge, and the start and end times in the item layout passed to the constructor.
 */
package com.peldeto.component.rc.module.charging.history;

import android.content.Context;

import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.rc.bean.ChargingHistoryInfo;
import com.peldeto.library.R;

/**
 * 充电历史Adapter
 **/
public class ChargingHisAdapter extends BaseRecycleAdapter<ChargingHistoryInfo.RecordBean> {
    public ChargingHisAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, ChargingHistoryInfo.RecordBean recordBean, boolean isMoreThanOneIdenticalDataType, int position) {
        holder.setText(R.id.rc_tv_charging_time,recordBean.getStartDay());
        // SOC values get a percent sign appended, so a start SOC of 20 shows as "20%".
        holder.setText(R.id.tv_start_power,recordBean.getStartSOC()+"%");
        holder.setText(R.id.tv_end_power,recordBean.getEndSOC()+"%");
        holder.setText(R.id.tv_start_time,recordBean.getStartTime());
        holder.setText(R.id.tv_end_time,recordBean.getEndTime());

    }
}
