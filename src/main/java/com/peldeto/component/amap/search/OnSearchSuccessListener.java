/*
 * Callback for POI searches: getPoiList gets results, or null when none were found; onFail gets an
 * error message.
 */
package com.peldeto.component.amap.search;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public interface OnSearchSuccessListener {

    /**
     * 设置查询结果
     *
     * @param list
     */
    void getPoiList(List<PoiItem> list);

    /**
     * 失败结果
     *
     * @param errorMsg
     */
    void onFail(String errorMsg);
}
