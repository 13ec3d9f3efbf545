/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served:
 * what a refresh or load-more listener may call on the layout that called it.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The library's interface declares many more methods than these.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadmore();

    void finishLoadmore(boolean success);

    /** Ends the load and shows that nothing more can be loaded; load-more stops until reset. */
    void finishLoadmoreWithNoMoreData();

    void setEnableRefresh(boolean enable);
}
