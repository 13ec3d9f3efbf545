/*
 * Shows one month label per EachTripByMonth.RecordBean and keeps a single item selected. Binding
 * derives the label from periodMonth and styles the item from the bean's selected flag. A click
 * clears the flag on the item at lastSelectPosition, marks the clicked bean and tells
 * OnDrivingDateSelectListener; setDefaultSelectPosition does the same for item 0.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldeto.component.bean.track.EachTripByMonth;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.library.R;

public class DrivingDateMonthlyAdapter extends BaseRecycleAdapter<EachTripByMonth.RecordBean> {
    /**
     * Index of the item currently marked selected; starts at 0, matching setDefaultSelectPosition.
     */
    private int lastSelectPosition = 0;
    private OnDrivingDateSelectListener onDrivingDateSelectListener;
    public DrivingDateMonthlyAdapter(Context mContext, int mLayoutId, OnDrivingDateSelectListener onDrivingDateSelectListener) {
        super(mContext, mLayoutId);
        this.onDrivingDateSelectListener = onDrivingDateSelectListener;
    }

    @Override
    public void convert(BaseViewHolder holder, EachTripByMonth.RecordBean recordBean, boolean isHeader, final int position) {
        TextView tv_date = (TextView)holder.getView(R.id.tv_date);
        // Drops the first four characters and keeps the rest, so periodMonth needs at least four
        // characters or substring throws; for example "202305" gives "05".
        String month = recordBean.getPeriodMonth().substring(4, recordBean.getPeriodMonth().length());
        // replace removes every "0", which works here because a two-digit month starting with 0
        // has only one: "05" becomes "5" and is shown as "5月", while "10" and "12" don't start
        // with 0 and are kept.
        if (EmptyUtils.isNotEmpty(month) && month.startsWith("0")){
            month = month.replace("0","");
        }

        holder.getItemView().setSelected(recordBean.isSelected());
        if (recordBean.isSelected()){
            tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else {
            tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.gray_D1));
        }

        tv_date.setText(month + "月");

        holder.getItemView().setOnClickListener(v -> {
            // The old item is cleared and refreshed only when a different item is clicked;
            // clicking the selected item again still refreshes it and calls the listener.
            if (lastSelectPosition != position) {
                ((EachTripByMonth.RecordBean) mData.get(lastSelectPosition)).setSelected(false);
                notifyItemChanged(lastSelectPosition);

                lastSelectPosition = position;
            }
            recordBean.setSelected(true);
            notifyItemChanged(position);
            onDrivingDateSelectListener.onDrivingDateSelected(recordBean);
        });
    }
    public void setDefaultSelectPosition() {
        lastSelectPosition = 0;
        // Requires mData to hold at least one item, since get(0) is called unconditionally.
        mData.get(lastSelectPosition).setSelected(true);
        notifyItemChanged(lastSelectPosition);
        onDrivingDateSelectListener.onDrivingDateSelected(mData.get(lastSelectPosition));
    }

    public interface OnDrivingDateSelectListener {
        void onDrivingDateSelected(EachTripByMonth.RecordBean recordBean);
    }
}
