package com.peldeto.component.widget;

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
 * Vertical wheel shared by the pickers: the selected item sits in the middle row, a vertical drag
 * moves the list and the release snaps to the nearest item and reports it through
 * {@link #onItemSelected}.
 */
public abstract class WheelPickView<T> extends View {

    /** Rows shown above and below the selected one. */
    private static final int SIDE_ROWS = 2;

    protected final List<T> mData = new ArrayList<>();
    protected int mSelected;
    /**
     * Pixel shift of the rows during a drag. It is kept under half a row while neighbours remain
     * and reset to 0 on release.
     */
    private float mOffset;
    private float mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = Color.BLACK;
    /** Text size of the middle row and its shrink towards the edge, as shares of the row height. */
    private final float mTextScale;
    private final float mTextShrink;

    protected WheelPickView(Context context, AttributeSet attrs, float textScale, float textShrink) {
        super(context, attrs);
        mTextScale = textScale;
        mTextShrink = textShrink;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(2f);
    }

    /** The text drawn for an item. */
    protected abstract String textOf(T item);

    /** Called with the item in the middle row when a drag ends. */
    protected abstract void onItemSelected(T item);

    /**
     * Shows the list with its first item in the middle.
     */
    protected void showData(List<T> data) {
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
    protected void select(int position) {
        if (position >= 0 && position < mData.size()) {
            mSelected = position;
            mOffset = 0;
            invalidate();
        }
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    private float rowHeight() {
        int h = getHeight() > 0 ? getHeight() : getSuggestedMinimumHeight();
        // Five rows (2 * 2 + 1), so a 200 px view gives 40 px rows. Before layout, with no minimum
        // height, rows fall back to 40.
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
        // One extra row on each side (offsets -3..3) is drawn, so a row sliding in during a drag
        // is already visible.
        for (int i = -SIDE_ROWS - 1; i <= SIDE_ROWS + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * row + mOffset;
            // 0 at the centre and 1 at three rows away or more. With 40 px rows, a row 60 px off
            // centre gives 0.5.
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * (SIDE_ROWS + 1)));
            mPaint.setColor(mTextColor);
            // Alpha goes from 255 in the middle down to 76 at distance 1.
            mPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            mPaint.setTextSize(row * (mTextScale - mTextShrink * distance));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            String text = textOf(mData.get(index));
            // Shifting by half of ascent + descent (ascent is negative) centres the text
            // vertically on y.
            canvas.drawText(text == null ? "" : text, centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false with no data, so touches go to the parent.
        if (mData.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops a scrolling parent from stealing the vertical drag.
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
                // Dragging down brings the previous item. The loops handle moves longer than one
                // row, e.g. a 40 px row at offset -25 gives the next item with offset 15. At
                // either end of the list the offset is not limited.
                while (mOffset >= row / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping drops the leftover offset at once, with no animation.
                mOffset = 0;
                invalidate();
                // Reported on every release, including a tap or a drag ending on the same item.
                onItemSelected(mData.get(mSelected));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
