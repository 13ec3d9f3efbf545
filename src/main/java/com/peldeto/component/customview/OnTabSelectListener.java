package com.peldeto.component.customview;

/**
 * Callbacks for a newly selected tab versus the current tab clicked again.
 */
public interface OnTabSelectListener {


    /**
     * 切换标签
     */
    void onTabSelect(int position);

    /**
     * 重复点击标签返回
     */
    void onTabReselect(int position);
}
