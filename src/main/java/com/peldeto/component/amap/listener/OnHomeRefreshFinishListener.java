package com.peldeto.component.amap.listener;

/**
 * @Description: 车主中心首页刷新完成接口
 */
public interface OnHomeRefreshFinishListener {
    /**
     * 刷新完成
     * @param resultCode
     */
    void onRefreshFinish(int resultCode);
}
