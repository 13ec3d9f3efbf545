/*
 * Binds each non-header alarm row to its address, its collect time and an enter or exit label.
 * Tapping a row posts that row's bean on the default EventBus. Header rows are left unchanged.
 */
package com.peldeto.component.ui.dstravelmap.geofence.info;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peldeto.component.bean.geofence.GeoFenceAlarmBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import org.greenrobot.eventbus.EventBus;

public class GeofenceAlarmAdapter extends BaseRecycleAdapter<GeoFenceAlarmBean> {

    public GeofenceAlarmAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, final GeoFenceAlarmBean bean, boolean isHeader, int position) {
        if (!isHeader) {
            holder.setText(R.id.tv_alarm_location, bean.getAddress());
            // The raw collect time is first turned into milliseconds by Util.formatTrackTime, and
            // only then formatted for display by TimeUtils.millis2String.
            long alarmTime = Util.formatTrackTime(bean.getCollectTime());
            holder.setText(R.id.tv_alarm_time, TimeUtils.millis2String(alarmTime));
            // Upper-casing makes the match ignore case, so "in" and "In" both count as entering.
            // Every other value, including "OUT", gets the blue exit label. The status must not be
            // null, since toUpperCase is called on it directly.
            String status = bean.getStatus().toUpperCase();
            if("IN".equals(status)){
                holder.setTextColor(R.id.tv_alarm_type, ContextCompat.getColor(mContext,R.color.red_CE));
                holder.setText(R.id.tv_alarm_type,mContext.getResources().getString(R.string.geofence_enter));
            }else{
                holder.setTextColor(R.id.tv_alarm_type, ContextCompat.getColor(mContext,R.color.blue4A));
                holder.setText(R.id.tv_alarm_type,mContext.getResources().getString(R.string.geofence_out));
            }

            // The listener is set again on every bind and captures the final bean, so a recycled
            // row posts the bean it currently shows. The event is tagged with the simple class
            // name, "GeofenceAlarmAdapter", so subscribers can tell where it came from.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Events<GeoFenceAlarmBean>(GeofenceAlarmAdapter.class.getSimpleName(), bean));
                }
            });
        }
    }


}
