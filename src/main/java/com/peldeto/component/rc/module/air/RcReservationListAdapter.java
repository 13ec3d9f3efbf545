/*
 * Binds each air-conditioner appointment to a list row. The row shows a zero-padded time, a switch
 * checked when on is "1", and a line of repeat days. Taps on the time, the delete area and the
 * switch are forwarded to an OnProgramChangedListener, which decides what to do with them.
 */
package com.peldeto.component.rc.module.air;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.library.base.view.NoDoubleClickListener;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.rc.bean.AirStateBean;
import com.peldeto.library.R;

import java.util.Arrays;
import java.util.List;

/**
 * 预约时间列表
 */
public class RcReservationListAdapter extends BaseRecycleAdapter<AirStateBean.ProgramsBean> {

    /**
     * Callers set this through setOnProgramChangedListener before rows can be tapped, since every
     * row handler calls it directly.
     */
    OnProgramChangedListener onProgramChangedListener;

    public RcReservationListAdapter(Context mContext, int mLayoutId) {
        super(mContext, mLayoutId);
    }

    public RcReservationListAdapter(Context mContext, int mLayoutId, List<AirStateBean.ProgramsBean> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }
    public void setOnProgramChangedListener(OnProgramChangedListener onProgramChangedListener) {
        this.onProgramChangedListener = onProgramChangedListener;
    }

    /**
     * Index i of a program's weekday list maps to day[i], running from Monday at index 0 to Sunday
     * at index 6.
     */
    String[] day = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    @Override
    public void convert(BaseViewHolder holder, final AirStateBean.ProgramsBean programsBean, boolean isHeader, int position) {
        // Hour and minute arrive as numeric strings and are padded to two digits, so "7" becomes
        // "07" while "12" is unchanged.
        String hour = programsBean.getHour();//小于10时前面补0
        if (Integer.parseInt(hour) < 10) {
            hour = "0" + hour;
        }
        String minute = programsBean.getMinute();//小于10时前面补0
        if (Integer.parseInt(minute) < 10) {
            minute = "0" + minute;
        }
        holder.setText(R.id.rc_tv_time, hour  + ":" + minute);
        CheckBox switchToggle = holder.getView(R.id.rc_switch_toggle);
        switchToggle.setChecked(programsBean.getOn().equals("1"));

        List<String> weekdays = Arrays.asList(day);
        StringBuilder sb = new StringBuilder();
        String mWeekdays = "";
        // A null or empty weekday list leaves the text empty. Otherwise each entry equal to 1
        // appends its label plus a space, so [1,0,1,0,0,0,0] gives "周一 周三 ". When all seven
        // entries are 1, the text is replaced by "每天" (every day).
        if(EmptyUtils.isNotEmpty(programsBean.getWeekday())){
            int count = 0;
            for (int i = 0; i < programsBean.getWeekday().size(); i++) {
                if(programsBean.getWeekday().get(i) == 1){
                    sb.append(weekdays.get(i)+" ");
                    count++;
                }
            }
            if(count ==7){
                mWeekdays = "每天";
            }
            else {
                mWeekdays = new String(sb);
            }
        }
        holder.setText(R.id.rc_tv_weekdays, mWeekdays);

        // position is captured at bind time and passed unchanged to onDelete and
        // onProgramStateChanged.
        holder.setOnClickListener(R.id.rc_tv_time, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onProgramChangedListener.onModifyProgramSetting(programsBean);
            }
        });

        holder.setOnClickListener(R.id.rc_rl_delete, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onProgramChangedListener.onDelete(programsBean.getProgramsId(), programsBean.getOn(), position);
            }
        });

        // A plain click listener, so every tap reaches the listener. CheckBox has already flipped
        // its checked state when onClick runs, and the view itself is handed over so that the
        // receiver can read or revert it.
        switchToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProgramChangedListener.onProgramStateChanged((CheckBox) v, programsBean, position);
            }
        });

    }

    public interface OnProgramChangedListener {
        void onModifyProgramSetting(AirStateBean.ProgramsBean programsBean);

        void onDelete(String id, String on, int position);

        void onProgramStateChanged(CheckBox v, AirStateBean.ProgramsBean programsBean, int position);
    }
}
