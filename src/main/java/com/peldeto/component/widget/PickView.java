package com.peldeto.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldeto.component.bean.usercenter.realname.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of {@link Pickers}: the selected item sits in the middle row, a vertical drag
 * moves the list and the release snaps to the nearest item and reports it. Setting the data or the
 * selection reports nothing.
 */
public class PickView extends View {

    /** Rows shown above and below the selected one. */
    private static final int SIDE_ROWS = 2;

    private final List<Pickers> mData = new ArrayList<>();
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
        void onSelect(Pickers pickers);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Shows the list with its first item in the middle.
     */
    public void setData(List<Pickers> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * Moves the item at the position to the middle; a position out of the list is ignored.
     */
    public void setSelected(int position) {
        if (position >= 0 && position < mData.size()) {
            mSelected = position;
            mOffset = 0;
            invalidate();
        }
    }

    /**
     * @return the item in the middle row, or null with no data
     */
    public Pickers getFirstData() {
        return mData.isEmpty() ? null : mData.get(mSelected);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    private float rowHeight() {
        int h = getHeight() > 0 ? getHeight() : getSuggestedMinimumHeight();
        return h > 0 ? h / (float) (SIDE_ROWS * 2 + 1) : 40f;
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
            mPaint.setTextSize(row * (0.5f - 0.15f * distance));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            String text = mData.get(index).getShowConetnt();
            canvas.drawText(text == null ? "" : text, centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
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
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mData.get(mSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
