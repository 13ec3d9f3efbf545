/*
 * Callbacks for the geofence info screen: alarms loaded, no alarms (hasError marks a failed
 * request), and save success or failure.
 */
package com.peldeto.component.ui.dstravelmap.geofence.info;

import com.peldeto.component.bean.geofence.GeoFenceAlarmBean;

import java.util.List;

public interface GeoFenceInfoView {

    void onGeoFenceAlarmListSuccess(List<GeoFenceAlarmBean> alarmList);

    void onGeoFenceAlarmListEmpty(boolean hasError);

    void onSaveGeoFenceSuccess();

    void onSaveGeoFenceFail();
}
