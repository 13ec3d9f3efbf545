/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served:
 * the classic pull-down header, a line of text telling the refresh state.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * The header here is one line of fixed text; the library's classic header also shows an arrow, a
 * progress image and the last-update time.
 */
public class ClassicsHeader extends InternalClassics {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 60);
        mTitleText.setText("下拉可以刷新");
    }

    @Override
    protected String textOf(RefreshState state) {
        switch (state) {
            case None:
            case PullDownToRefresh:
                return "下拉可以刷新";
            case ReleaseToRefresh:
                return "释放立即刷新";
            case Refreshing:
                return "正在刷新...";
            case RefreshFinish:
                return "刷新完成";
            case RefreshFailed:
                return "刷新失败";
            default:
                return null;
        }
    }
}
