package com.peldeto.component.rc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker of the remote-control time screens: the selected item sits in the middle
 * row, a vertical drag moves the list and the release snaps to the nearest item and reports it.
 */
public class PickView extends View {
    public static final String[] HOURS = new String[24];
    public static final String[] MINTUES = new String[60];

    static {
        for (int i = 0; i < HOURS.length; i++) {
            HOURS[i] = i < 10 ? "0" + i : String.valueOf(i);
        }
        for (int i = 0; i < MINTUES.length; i++) {
            MINTUES[i] = i < 10 ? "0" + i : String.valueOf(i);
        }
    }

    /** Rows shown above and below the selected one. */
    private static final int SIDE_ROWS = 2;

    private final List<String> mData = new ArrayList<>();
    private int mSelected;
    private float mOffset;
    private float mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = Color.BLACK;
    private onSelectListener mSelectListener;

    public PickView(Context context) {
        this(context, null);
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(2f);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Shows the list with its first item selected, and reports that item as the current choice.
     */
    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSelected = 0;
        mOffset = 0;
        notifySelected();
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    private float rowHeight() {
        int h = getHeight() > 0 ? getHeight() : getSuggestedMinimumHeight();
        return h > 0 ? h / (float) (SIDE_ROWS * 2 + 1) : 40f;
    }

    private void notifySelected() {
        if (mSelectListener != null && !mData.isEmpty()) {
            mSelectListener.onSelect(mData.get(mSelected));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, mLinePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, mLinePaint);
        for (int i = -SIDE_ROWS - 1; i <= SIDE_ROWS + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * row + mOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * (SIDE_ROWS + 1)));
            mPaint.setColor(mTextColor);
            mPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            mPaint.setTextSize(row * (0.6f - 0.2f * distance));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(mData.get(index), centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // dragging up by one row brings the next item to the middle
                while (mOffset <= -row / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += row;
                }
                while (mOffset >= row / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                notifySelected();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
