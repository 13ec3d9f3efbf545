package com.peldeto.component.widget.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.widget.calendar.protocol.NInterval;
import com.peldeto.component.widget.calendar.protocol.OnCalendarSelectListener;
import com.peldeto.component.widget.calendar.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Months from the first valid day's to the last valid day's, one under the other. A first tap
 * picks the left end (reported as a single select), a second tap on a later or the same day the
 * right end (reported with both); a tap before the left end starts again from it.
 */
public class CalendarView extends RecyclerView {

    private Date mMin;
    private Date mMax;
    private Date mLeft;
    private Date mRight;
    private int mMonthCount;
    private OnCalendarSelectListener mListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MonthAdapter());
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /**
     * Sets the first and last day that can be picked and shows the last month.
     */
    public void setRange(Date min, Date max) {
        // Both ends are set to midnight so that comparisons with tapped days, also at midnight,
        // are by day only.
        mMin = DateUtils.startOfDay(min);
        mMax = DateUtils.startOfDay(max);
        Calendar a = Calendar.getInstance();
        a.setTime(mMin);
        Calendar b = Calendar.getInstance();
        b.setTime(mMax);
        // Calendar.MONTH is 0-based. A min in November and a max in the following February give 12
        // + 1 - 10 + 1 = 4 months.
        mMonthCount = (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH) + 1;
        getAdapter().notifyDataSetChanged();
        // Shows the last month, the one holding max.
        scrollToPosition(mMonthCount - 1);
    }

    /**
     * @param left  the left end, or null for no selection
     * @param right the right end, or null
     */
    public void setSelected(Date left, Date right) {
        mLeft = left == null ? null : DateUtils.startOfDay(left);
        mRight = right == null ? null : DateUtils.startOfDay(right);
        getAdapter().notifyDataSetChanged();
    }

    public Date getLeftDate() {
        return mLeft;
    }

    public Date getRightDate() {
        return mRight;
    }

    private void onDayClick(Date day) {
        // Starts a new selection when there is none, when both ends are already set (a third tap
        // starts over), or when the day is before the left end.
        if (mLeft == null || mRight != null || day.before(mLeft)) {
            mLeft = day;
            mRight = null;
            getAdapter().notifyDataSetChanged();
            if (mListener != null) {
                mListener.onCalendarSingleSelect(day);
            }
        } else {
            // Tapping the left day again gives a one-day range.
            mRight = day;
            getAdapter().notifyDataSetChanged();
            if (mListener != null) {
                mListener.onCalendarBothSelect(mLeft, mRight);
            }
        }
    }

    private Date monthAt(int position) {
        // Counted from min's month. min is at midnight, so every month date is too, and a day
        // clamped in a shorter month does no harm because MonthView moves to day 1.
        return DateUtils.getMonthsAgo(mMin, position);
    }

    /** Day of month of the date when it falls in the month, -1 otherwise. */
    private static int dayIn(Calendar month, Date date) {
        if (date == null) {
            return -1;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Compared by year and month only.
        boolean same = cal.get(Calendar.YEAR) == month.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        return same ? cal.get(Calendar.DAY_OF_MONTH) : -1;
    }

    /** The part of [from, to] that falls in the month, as days, or -1 ends when none. */
    private static NInterval partIn(Calendar month, Date from, Date to) {
        NInterval interval = new NInterval();
        if (from == null || to == null) {
            return interval;
        }
        // Both copies keep the month's time of day, midnight here, so the comparisons with
        // midnight dates below are by day.
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) month.clone();
        last.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (to.before(first.getTime()) || from.after(last.getTime())) {
            return interval;
        }
        // A range that starts before this month begins at day 1. One that ends after it stops at
        // the month's last day, so a middle month of a long range is fully selected.
        interval.left(from.before(first.getTime()) ? 1 : dayIn(month, from));
        interval.right(to.after(last.getTime()) ? last.get(Calendar.DAY_OF_MONTH) : dayIn(month, to));
        return interval;
    }

    private class MonthAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MonthView view = new MonthView(parent.getContext());
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Every day tap goes through onDayClick, which rebinds all months.
            view.setOnDayClickListener(CalendarView.this::onDayClick);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Date month = monthAt(position);
            Calendar cal = Calendar.getInstance();
            cal.setTime(month);
            // With only the left end picked, the range is that single day.
            NInterval selection = partIn(cal, mLeft, mRight != null ? mRight : mLeft);
            // The bounds hold a day only in the month that contains them; dayIn gives -1 in every
            // other month.
            selection.lBound(dayIn(cal, mLeft));
            selection.rBound(dayIn(cal, mRight != null ? mRight : mLeft));
            ((MonthView) holder.itemView).setMonth(month, selection, partIn(cal, mMin, mMax));
        }

        @Override
        public int getItemCount() {
            // No months are shown until setRange is called.
            return mMin == null ? 0 : mMonthCount;
        }
    }
}
