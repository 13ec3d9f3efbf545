/*
 * Adds spacing around items of a RecyclerView that uses a LinearLayoutManager, in either
 * orientation. Both cross-axis sides get edgeSpace. The first item's leading side and the last
 * item's trailing side get topBottomSpace, and itemSpace is placed after each item that is not
 * last. Any other layout manager, or a missing adapter, leaves the default offsets.
 */
package com.peldeto.component.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceRecylerDecoration extends RecyclerView.ItemDecoration {

    private final int itemSpace;
    private final int edgeSpace;
    private final int topBottomSpace;

    public SpaceRecylerDecoration(int itemSpace) {
        // One value is used for the gaps, the cross-axis edges and the list ends.
        this(itemSpace, itemSpace);
    }

    public SpaceRecylerDecoration(int itemSpace, int edgeSpace) {
        this(itemSpace, edgeSpace, itemSpace);
    }

    public SpaceRecylerDecoration(int itemSpace, int edgeSpace, int topBottomSpace) {
        this.itemSpace = itemSpace;
        this.edgeSpace = edgeSpace;
        this.topBottomSpace = topBottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //Grid暂时不管，只适用于LinearLayout横向和纵向两种情况
        if (!(layoutManager instanceof LinearLayoutManager)) {
            // The default implementation sets all offsets to zero.
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        if (parent.getAdapter() == null) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        //当前Item位置的下标
        int position = parent.getChildAdapterPosition(view);
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            //水平横向滑动
            outRect.bottom = outRect.top = edgeSpace;
        } else {
            //垂直纵向滑动
            outRect.right = outRect.left = edgeSpace;
        }
        // For a vertical list of 3 items with itemSpace 8 and topBottomSpace 16: item 0 gets top
        // 16 and bottom 8, item 1 gets bottom 8, and item 2 gets bottom 16. A one-item list takes
        // this branch, so it ends with itemSpace rather than topBottomSpace.
        if (position == 0) {
            //第一个，起始偏移一个topBottomSpace
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                //水平横向滑动
                outRect.left = topBottomSpace;
                outRect.right = itemSpace;
            } else {
                //垂直纵向滑动
                outRect.top = topBottomSpace;
                outRect.bottom = itemSpace;
            }
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            //最后一个，末尾偏移一个topBottomSpace
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                //水平横向滑动
                outRect.right = topBottomSpace;
            } else {
                //垂直纵向滑动
                outRect.bottom = topBottomSpace;
            }
        } else {
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                outRect.right = itemSpace;
            } else {
                outRect.bottom = itemSpace;
            }
        }
    }
}
