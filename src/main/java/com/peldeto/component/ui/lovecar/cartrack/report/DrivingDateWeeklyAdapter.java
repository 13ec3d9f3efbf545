/*
 * Shows weekly trip records as a selectable list in which each row displays the week-of-year
 * number of the record's start date, and keeps one record selected at a time. Selection is stored
 * in each record's selected flag, and lastSelectPosition points at the row whose flag is set. A
 * click clears that row, flags the clicked record, refreshes both rows and passes the record to
 * the listener. setDefaultSelectPosition does the same for the first row and needs at least one
 * record in mData.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldeto.component.bean.track.EachTripByWeek;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.library.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DrivingDateWeeklyAdapter extends BaseRecycleAdapter<EachTripByWeek.RecordBean> {

    /**
     * Index of the row whose record is flagged selected; it starts at 0 to match
     * setDefaultSelectPosition.
     */
    private int lastSelectPosition = 0;
    private final DrivingDateWeeklyAdapter.OnDrivingDateSelectListener onDrivingDateSelectListener;

    public DrivingDateWeeklyAdapter(Context context, int layoutId, DrivingDateWeeklyAdapter.OnDrivingDateSelectListener onDrivingDateSelectListener) {
        super(context, layoutId);
        this.onDrivingDateSelectListener = onDrivingDateSelectListener;
    }

    @Override
    public void convert(final BaseViewHolder holder, final EachTripByWeek.RecordBean recordBean, boolean isScorlling, final int position) {
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        // The start date is parsed with the pattern yyyyMMdd before the week of the year is
        // computed.
        int week = TimeUtils.getWeekOfYear(recordBean.getStartDate(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault()));
        // Each bind rebuilds the row's look from the record's flag, which is why the click handler
        // only flips flags and calls notifyItemChanged.
        holder.getItemView().setSelected(recordBean.isSelected());
        if (recordBean.isSelected()) {
            tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.gray_D1));
        }
        tv_date.setText(String.format(Locale.getDefault(), "第%d周", week));
        holder.getItemView().setOnClickListener(v -> {
            // A click on the row that is already selected skips the clearing step, so the row
            // stays selected and the listener is still notified again.
            if (lastSelectPosition != position) {
                //不是当前选中
                mData.get(lastSelectPosition).setSelected(false);//上一个选中状态设置false 并刷新
                notifyItemChanged(lastSelectPosition);//上一个item 刷新
                lastSelectPosition = position;//把点击的设置位当前选中状态
            }
            recordBean.setSelected(true);//当前点击的设置位选中状态
            notifyItemChanged(position);//刷新当前点击的Item
            onDrivingDateSelectListener.onDrivingDateSelected(recordBean);
        });

    }

    /**
     * Flags index 0 as selected and reports it without clearing any other record's flag.
     */
    public void setDefaultSelectPosition() {
        lastSelectPosition = 0;
        mData.get(lastSelectPosition).setSelected(true);
        notifyItemChanged(lastSelectPosition);
        onDrivingDateSelectListener.onDrivingDateSelected(mData.get(lastSelectPosition));
    }


    public interface OnDrivingDateSelectListener {
        void onDrivingDateSelected(EachTripByWeek.RecordBean recordBean);
    }
}
