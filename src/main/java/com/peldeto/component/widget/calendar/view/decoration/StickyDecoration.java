package com.peldeto.component.widget.calendar.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Group headers over a vertical list: the first row of each group (by
 * {@link GroupListener#getGroupName(int)}) gets a header bar with the group name and a marker in
 * front of it, other rows a divider; the current group's header stays at the top while its rows
 * scroll under it, pushed up by the next one.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final GroupListener mGroupListener;
    private final Paint mGroupPaint = new Paint();
    private final Paint mDividePaint = new Paint();
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mGroupHeight = 120;
    private int mDivideHeight;
    private int mTextSideMargin = 10;
    private Paint.Align mTextAlign = Paint.Align.LEFT;
    private final int mMarkLeft;
    private final int mMarkWidth;
    private final int mMarkHeight;
    private final int mMarkRadius;

    private StickyDecoration(GroupListener listener, int markLeft, int markWidth, int markHeight, int markRadius, int markColor) {
        mGroupListener = listener;
        mMarkLeft = markLeft;
        mMarkWidth = markWidth;
        mMarkHeight = markHeight;
        mMarkRadius = markRadius;
        mMarkPaint.setColor(markColor);
        mTextPaint.setTextSize(40);
    }

    private String groupName(int position) {
        return position < 0 ? null : mGroupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        String name = groupName(position);
        return name != null && !name.equals(groupName(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = isFirstInGroup(position) ? mGroupHeight : mDivideHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (isFirstInGroup(position)) {
                drawGroup(c, left, right, child.getTop() - mGroupHeight, groupName(position));
            } else if (mDivideHeight > 0) {
                c.drawRect(left, child.getTop() - mDivideHeight, right, child.getTop(), mDividePaint);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int top = parent.getPaddingTop();
        // the next group's header pushes the sticky one up
        if (isLastInGroup(position, parent.getAdapter())) {
            top = Math.min(top, first.getBottom() - mGroupHeight);
        }
        drawGroup(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, groupName(position));
    }

    private boolean isLastInGroup(int position, RecyclerView.Adapter<?> adapter) {
        return adapter != null && position + 1 < adapter.getItemCount() && isFirstInGroup(position + 1);
    }

    private void drawGroup(Canvas c, int left, int right, int top, String name) {
        c.drawRect(left, top, right, top + mGroupHeight, mGroupPaint);
        float centerY = top + mGroupHeight / 2f;
        int textLeft = left + mTextSideMargin;
        if (mMarkWidth > 0 && mMarkHeight > 0) {
            RectF mark = new RectF(left + mMarkLeft, centerY - mMarkHeight / 2f,
                    left + mMarkLeft + mMarkWidth, centerY + mMarkHeight / 2f);
            c.drawRoundRect(mark, mMarkRadius, mMarkRadius, mMarkPaint);
            textLeft = (int) mark.right + mTextSideMargin;
        }
        if (name == null) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = centerY - (fm.ascent + fm.descent) / 2;
        float x;
        if (mTextAlign == Paint.Align.CENTER) {
            x = (left + right) / 2f;
        } else if (mTextAlign == Paint.Align.RIGHT) {
            x = right - mTextSideMargin;
        } else {
            x = textLeft;
        }
        mTextPaint.setTextAlign(mTextAlign);
        c.drawText(name, x, baseline, mTextPaint);
    }

    public static class Builder {
        private final StickyDecoration mDecoration;

        private Builder(StickyDecoration decoration) {
            mDecoration = decoration;
        }

        /**
         * @param markLeft   the marker's distance from the left edge
         * @param markWidth  the marker's width; 0 draws none
         * @param markHeight the marker's height
         * @param markRadius the marker's corner radius
         * @param markColor  the marker's colour
         */
        public static Builder init(GroupListener listener, int markLeft, int markWidth, int markHeight, int markRadius, int markColor) {
            return new Builder(new StickyDecoration(listener, markLeft, markWidth, markHeight, markRadius, markColor));
        }

        public Builder setGroupBackground(int color) {
            mDecoration.mGroupPaint.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int height) {
            mDecoration.mGroupHeight = height;
            return this;
        }

        public Builder setDivideColor(int color) {
            mDecoration.mDividePaint.setColor(color);
            return this;
        }

        public Builder setDivideHeight(int height) {
            mDecoration.mDivideHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            mDecoration.mTextPaint.setColor(color);
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            mDecoration.mTextPaint.setTypeface(typeface);
            return this;
        }

        public Builder setGroupTextSize(int size) {
            mDecoration.mTextPaint.setTextSize(size);
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            mDecoration.mTextSideMargin = margin;
            return this;
        }

        public Builder setTextAlign(Paint.Align align) {
            mDecoration.mTextAlign = align;
            return this;
        }

        public StickyDecoration build() {
            return mDecoration;
        }
    }
}
