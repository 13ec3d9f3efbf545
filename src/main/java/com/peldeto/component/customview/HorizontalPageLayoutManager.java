/*
 * Places RecyclerView items in pages of rows by columns. Each page is as wide as the usable width,
 * is filled row by row, and sits to the right of the one before. A single horizontal offset,
 * mOffsetX, is the whole scroll state: onLayoutChildren clamps it and scrollHorizontallyBy moves
 * it, and both then call fill, which rebuilds the visible children from scratch. The reported
 * scroll offset, range and extent are pixels of that strip of pages, with one page as the extent.
 * The isLast queries let a decoration tell where rows and pages end.
 */
package com.peldeto.component.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row, with the pages side by side and
 * scrolled horizontally.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager implements PageDecorationLastJudge {

    private final int mRows;
    private final int mColumns;
    /**
     * Pixels scrolled from the left edge of the first page, kept between 0 and maxOffset.
     */
    private int mOffsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        mRows = rows;
        mColumns = columns;
    }

    private int pageSize() {
        return mRows * mColumns;
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Ceiling division: 7 items on 2x3 pages give (7 + 5) / 6 = 2 pages.
     */
    private int pageCount() {
        return (getItemCount() + pageSize() - 1) / pageSize();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Gives the position in strip coordinates, before the scroll offset is subtracted. Example
     * with 2 rows, 3 columns, a usable area of 300x200 and no padding: position 7 is page 1, slot
     * 1, row 0, column 1, so left = 300 + 100 = 400, top = 0, and the cell is 100x100.
     */
    private Rect itemRect(int position) {
        int page = position / pageSize();
        int inPage = position % pageSize();
        int itemWidth = usableWidth() / mColumns;
        int itemHeight = usableHeight() / mRows;
        int left = getPaddingLeft() + page * usableWidth() + (inPage % mColumns) * itemWidth;
        int top = getPaddingTop() + (inPage / mColumns) * itemHeight;
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffsetX = 0;
            return;
        }
        // Clamped again because the item count or the view size may have shrunk since the last
        // scroll, which could leave the offset past the last page.
        mOffsetX = Math.max(0, Math.min(mOffsetX, maxOffset()));
        fill(recycler);
    }

    private int maxOffset() {
        // The offset that puts the last page at the left edge; 0 when there is one page or none.
        return Math.max(0, (pageCount() - 1) * usableWidth());
    }

    /** Lays out the items that fall in the visible part at the current offset. */
    private void fill(RecyclerView.Recycler recycler) {
        // Every child is first detached to scrap, and the items still intersecting the view are
        // re-added. Whatever remains in scrap afterwards is off-screen and is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int itemWidth = usableWidth() / mColumns;
        int itemHeight = usableHeight() / mRows;
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = itemRect(i);
            // Skips items that lie wholly left or right of the view once shifted by the offset.
            // Every position is tested, so the cost grows with the item count.
            if (rect.right - mOffsetX <= 0 || rect.left - mOffsetX >= getWidth()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The used width and height are whatever is left beyond one cell, so the child is
            // measured to fit roughly a single cell.
            measureChildWithMargins(view, getWidth() - itemWidth, getHeight() - itemHeight);
            layoutDecorated(view, rect.left - mOffsetX, rect.top, rect.right - mOffsetX, rect.bottom);
        }
        // The scrap list is copied to an array because recycleView takes each holder out of the
        // list being walked.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the distance actually moved is returned, so RecyclerView sees the clamp at either
        // end and stops the scroll there.
        int target = Math.max(0, Math.min(mOffsetX + dx, maxOffset()));
        int consumed = target - mOffsetX;
        mOffsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOffsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return pageCount() * usableWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return usableWidth();
    }

    @Override
    public boolean isLastColumn(int itemPosition) {
        // A cell ends a row when it is in the last column, or when it is the very last item, whose
        // row may be short.
        return itemPosition % mColumns == mColumns - 1 || itemPosition == getItemCount() - 1;
    }

    @Override
    public boolean isLastRow(int itemPosition) {
        // Uses the row within the page, so the bottom row of every page counts, not only that of
        // the final page.
        return (itemPosition % pageSize()) / mColumns == mRows - 1;
    }

    @Override
    public boolean isPageLast(int itemPosition) {
        // True only for the final slot of a full page; the last item on a partly filled page does
        // not count.
        return itemPosition % pageSize() == pageSize() - 1;
    }
}
