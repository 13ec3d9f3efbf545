package com.peldeto.component.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldeto.component.widget.calendar.protocol.OnCalendarSelectListener;
import com.peldeto.component.widget.calendar.utils.DateUtils;
import com.peldeto.component.widget.calendar.view.CalendarView;
import com.peldeto.library.R;

import java.util.Date;

/**
 * Drop-down calendar for picking a date range from some months back up to today. Confirm reports
 * the range (one picked day counts as both ends) and closes; cancel closes.
 */
public class CalendarPopWindow extends PopupWindow implements OnCalendarSelectListener {

    private final OnCalendarPopSelectListener mListener;
    private final int mMonthsBack;
    private final CalendarView mCalendarView;
    private final TextView mTvConfirm;

    /**
     * @param monthsBack months before today of the first day that can be picked, e.g. -3
     */
    public CalendarPopWindow(Context context, OnCalendarPopSelectListener listener, int monthsBack) {
        // A focusable window takes the touches and lets the back key dismiss it.
        super(LayoutInflater.from(context).inflate(R.layout.ds_pop_calendar, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mListener = listener;
        mMonthsBack = monthsBack;
        View view = getContentView();
        mCalendarView = view.findViewById(R.id.ds_calendar_view);
        mCalendarView.setOnCalendarSelectListener(this);
        mTvConfirm = view.findViewById(R.id.ds_tv_calendar_confirm);
        mTvConfirm.setOnClickListener(v -> confirm());
        view.findViewById(R.id.ds_tv_calendar_cancel).setOnClickListener(v -> dismiss());
        // A background is set so that touches outside the window dismiss it on older Android
        // versions.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.black_99000000)));
        setOutsideTouchable(true);
    }

    /**
     * Shows below the anchor with nothing picked.
     */
    public void onShow(View anchor) {
        onShow(anchor, null, null);
    }

    /**
     * Shows below the anchor with the range picked.
     */
    public void onShow(View anchor, Date before, Date after) {
        Date today = new Date();
        // The range is worked out on every show, so a window kept open across days still ends at
        // the current day. mMonthsBack is expected to be negative.
        mCalendarView.setRange(DateUtils.getMonthsAgo(today, mMonthsBack), today);
        mCalendarView.setSelected(before, after);
        // Confirm starts enabled only with a start date. A later pick enables it through the
        // select callbacks.
        mTvConfirm.setEnabled(before != null);
        showAsDropDown(anchor);
    }

    private void confirm() {
        Date left = mCalendarView.getLeftDate();
        // Nothing is reported while no day is picked, even if confirm was tapped.
        if (left == null) {
            return;
        }
        Date right = mCalendarView.getRightDate();
        // The window closes before the listener runs, so a listener that shows it again is not
        // closed straight after.
        dismiss();
        mListener.onSelect(left, right != null ? right : left);
    }

    @Override
    public void onCalendarSingleSelect(Date date) {
        mTvConfirm.setEnabled(true);
    }

    @Override
    public void onCalendarBothSelect(Date lDate, Date rDate) {
        mTvConfirm.setEnabled(true);
    }

    public interface OnCalendarPopSelectListener {
        void onSelect(Date before, Date after);
    }
}
