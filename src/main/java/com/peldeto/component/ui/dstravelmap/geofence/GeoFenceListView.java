/*
 * Callback contract for screens that list, save and delete geofences, with separate success,
 * failure and empty-list outcomes.
 */
package com.peldeto.component.ui.dstravelmap.geofence;

import com.peldeto.component.bean.geofence.GeoFenceListBean;

import java.util.List;

public interface GeoFenceListView {
    void onGeoFenceListSuccess(List<GeoFenceListBean.RecordBean> mList);
    void onGeoFenceListEmpty(boolean isMapListPage);
    void onSaveGeoFenceSuccess();
    void onSaveGeoFenceFail();
    void onDeleteGeoFenceSuccess();
    void onDeleteGeoFenceFail();
}
