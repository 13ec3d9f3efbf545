/*
 * Callbacks through which the car page presenter hands results to its screen: a location with its
 * address and city, the condition-report label, the snapshot bean, one of four vehicle-type
 * layouts and the end of a refresh.
 */
package com.peldeto.component.ui.main.love;

import com.peldeto.component.bean.velservice.velcondition.VelSnapshotBean;

public interface DSLoveCarView {

    //获取车辆位置成功
    void onDSLoveCarLocationSuccess(double lat, double lon, String address, String cityName);

    //获取车辆位置失败
    void onDSLoveCarLocationFailed(String errMsg);

    // 车况体检报告
    void onDSLoveCarVelConditionReportSuccess(String velConditionReport);
    void onDSLoveCarVelConditionReportFailed(String errMsg);

    /**
     * Called only when the snapshot had code "200" and non-empty data.
     */
    void onDSLoveCarVelSnapshotSuccess(VelSnapshotBean snapshotBean);
    void onDSLoveCarVelSnapshotFailed(String errMsg);

    void onDSLoveCarReportInfoForElectric();
    void onDSLoveCarReportInfoForHybrid();
    void onDSLoveCarReportInfoForFuel();
    void onDSLoveCarReportInfoForDefault();

    void showRcShortcutMenu(boolean show);

    /**
     * DSLoveCarPresenter passes 3 after every location request.
     */
    void onRefreshFinish(int code);

}
