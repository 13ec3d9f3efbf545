/*
 * Snaps one RecyclerView to whole pages using a fling listener and a scroll listener. A page is
 * the scroll extent wide, and page n starts at n times that offset. The offset where a drag begins
 * is kept in mStartOffset. A fling compares the current offset with it to choose the next or the
 * previous page. When scrolling stops off a page boundary, the nearest page is scrolled to. Only a
 * stop exactly on a boundary reports the page, so each snap is reported once it has settled.
 */
package com.peldeto.component.customview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontally scrolled RecyclerView move page by page: a fling goes to the next or the
 * previous page, a slow drag settles on the nearest one; each settled page is reported.
 */
public class PagingScrollHelper {

    private RecyclerView mRecyclerView;
    private OnPageChangeListener mOnPageChangeListener;
    private int mStartOffset;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int width = pageWidth();
                if (width <= 0) {
                    return false;
                }
                // The page where the drag began, by integer division; for example, width 300 and
                // start 450 give page 1.
                int page = mStartOffset / width;
                if (velocityX > 0 && offset() > mStartOffset) {
                    page++;
                } else if (velocityX < 0 && offset() < mStartOffset && mStartOffset % width == 0) {
                    page--;
                }
                scrollToPage(page);
                // Returning true consumes the fling, so RecyclerView does not run its own.
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                int width = pageWidth();
                if (width <= 0) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mStartOffset = offset();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int offset = offset();
                    if (offset % width != 0) {
                        // Example: with width 300, offset 420 rounds 1.4 to page 1, and offset 480
                        // rounds 1.6 to page 2. The smooth scroll ends idle on a boundary, which
                        // then reports the page.
                        scrollToPage(Math.round(offset / (float) width));
                    } else if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageChange(offset / width);
                    }
                }
            }
        });
    }

    private int offset() {
        return mRecyclerView.computeHorizontalScrollOffset();
    }

    private int pageWidth() {
        return mRecyclerView.computeHorizontalScrollExtent();
    }

    private void scrollToPage(int page) {
        // Page count by ceiling division of range over width, used to keep the target between the
        // first page and the last.
        int pages = (mRecyclerView.computeHorizontalScrollRange() + pageWidth() - 1) / pageWidth();
        page = Math.max(0, Math.min(page, pages - 1));
        mRecyclerView.smoothScrollBy(page * pageWidth() - offset(), 0);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public interface OnPageChangeListener {
        void onPageChange(int index);
    }
}
