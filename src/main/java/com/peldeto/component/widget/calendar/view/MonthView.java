/*
 * Draws one calendar month as a fixed grid: a title row, a week-day row, then one row per week,
 * every row mRow pixels high. setMonth fixes the month, the column of its first day and its
 * length, and takes the selection and valid-day intervals from the caller. statusOf turns those
 * into a status per day, which onDraw uses for colours and onTouchEvent uses to reject taps on
 * invalid days. A release on a valid day reports that day's date to the listener.
 */
package com.peldeto.component.widget.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.peldeto.component.widget.calendar.annotation.DayStatus;
import com.peldeto.component.widget.calendar.protocol.NInterval;

import java.util.Calendar;
import java.util.Date;

/**
 * One month of {@link CalendarView}: its title, the week day names and a grid of days, each
 * drawn after its {@link DayStatus}. The selected days of the month are the interval's ends,
 * the selection's first and last day its bounds; valid days lie between the valid first and last.
 */
class MonthView extends View {

    /**
     * Labels indexed by grid column; column 0 is the day whose DAY_OF_WEEK is Calendar.SUNDAY,
     * since setMonth subtracts 1.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROW_DP = 44;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRow;
    private final Calendar mMonth = Calendar.getInstance();
    private int mFirstWeekDay;
    private int mDays;
    private NInterval mSelection = new NInterval();
    private NInterval mValid = new NInterval();
    private OnDayClickListener mListener;

    interface OnDayClickListener {
        void onDayClick(Date day);
    }

    MonthView(Context context) {
        super(context);
        // Row height in pixels, 44 dp times density, e.g. 132 px at density 3; the text size is a
        // third of it.
        mRow = ROW_DP * getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mRow / 3);
    }

    void setOnDayClickListener(OnDayClickListener listener) {
        mListener = listener;
    }

    /**
     * @param month     any day of the month
     * @param selection selected days of this month, -1 for none
     * @param valid     first and last day that can be picked, -1 for none
     */
    void setMonth(Date month, NInterval selection, NInterval valid) {
        mMonth.setTime(month);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        // Column of day 1, from 0 to 6.
        mFirstWeekDay = mMonth.get(Calendar.DAY_OF_WEEK) - 1;
        mDays = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        mSelection = selection;
        mValid = valid;
        // requestLayout is needed because the number of week rows, and so the height, differs
        // between months.
        requestLayout();
        invalidate();
    }

    private int rows() {
        // Rounds the used cells up to whole weeks; a 31-day month starting in column 5 needs
        // (5+31+6)/7 = 6 rows.
        return (mFirstWeekDay + mDays + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is two header rows plus the week rows; the height spec is ignored.
        setMeasuredDimension(width, (int) (mRow * (2 + rows())));
    }

    @DayStatus
    int statusOf(int day) {
        // Days outside the valid interval are INVALID even when they are selected.
        if (!mValid.contain(day)) {
            return DayStatus.INVALID;
        }
        // Bounds are days of this month; -1 from the caller matches no day.
        boolean left = day == mSelection.lBound();
        boolean right = day == mSelection.rBound();
        // A one-day selection, with both ends on the same day, gets BOUND_L_R.
        if (left && right) {
            return DayStatus.BOUND_L_R;
        } else if (left) {
            return DayStatus.BOUND_L;
        } else if (right) {
            return DayStatus.BOUND_R;
        } else if (mSelection.contain(day)) {
            return DayStatus.RANGE;
        }
        return DayStatus.NORMAL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        mTextPaint.setColor(Color.WHITE);
        canvas.drawText(mMonth.get(Calendar.YEAR) + "年" + (mMonth.get(Calendar.MONTH) + 1) + "月",
                getWidth() / 2f, mRow * 0.6f, mTextPaint);
        mTextPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * (i + 0.5f), mRow * 1.6f, mTextPaint);
        }
        for (int day = 1; day <= mDays; day++) {
            // Index counts grid cells from the first week row; e.g. first column 3 and day 10 give
            // index 12, so column 5 and week row 1.
            int index = mFirstWeekDay + day - 1;
            float left = cell * (index % 7);
            float top = mRow * (2 + index / 7);
            int status = statusOf(day);
            int textColor = Color.WHITE;
            if (status == DayStatus.INVALID) {
                textColor = Color.DKGRAY;
            } else if (status == DayStatus.RANGE) {
                // RANGE days and bound days get different fill colours inset 4 px from the row
                // edges, and bound days switch to black text.
                mFillPaint.setColor(0xFF5A4E44);
                canvas.drawRect(left, top + 4, left + cell, top + mRow - 4, mFillPaint);
            } else if (status != DayStatus.NORMAL) {
                mFillPaint.setColor(0xFFC6B8AE);
                canvas.drawRect(left, top + 4, left + cell, top + mRow - 4, mFillPaint);
                textColor = Color.BLACK;
            }
            mTextPaint.setColor(textColor);
            canvas.drawText(String.valueOf(day), left + cell / 2, top + mRow / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the down is needed to receive the later up.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Taps on the title or week-day rows pick nothing.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || event.getY() < mRow * 2) {
            return false;
        }
        int column = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) ((event.getY() - mRow * 2) / mRow);
        // E.g. first column 3 and a tap in week row 1, column 5 give 7+5-3+1 = 10; cells before
        // day 1 give 0 or less and are rejected below.
        int day = row * 7 + column - mFirstWeekDay + 1;
        if (day >= 1 && day <= mDays && statusOf(day) != DayStatus.INVALID && mListener != null) {
            Calendar cal = (Calendar) mMonth.clone();
            cal.set(Calendar.DAY_OF_MONTH, day);
            mListener.onDayClick(cal.getTime());
            // Calls performClick so the tap also goes through the view's standard click handling,
            // including accessibility.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
