package com.peldeto.component.ui.scheme.mvp;

import com.peldeto.component.library.basemvp.BaseView;

/**
 * The presenter casts this view to SchemeActivity, and finished() is called after every routing
 * attempt.
 */
public interface SchemeView extends BaseView {

    /**
     * 跳转:设置或修改PIN码页面
     *
     * @param vin 仅Scheme参数中的cuscO2OParams值中为VIN的值
     */
    void launchO2OPageOfSetPin(String vin);

    /**
     * 跳转:车辆激活状态页面
     *
     * @param vin     仅Scheme参数中的cuscO2OParams值中为VIN的值
     * @param carType 仅Scheme参数中的cuscO2OParams值中为CarType的值
     */
    void launchO2OPageOfActivateStatus(String vin, String carType);

    /**
     * 跳转：处理通知消息
     *
     * @param params Scheme参数中的cuscO2OParams值
     */
    void launchO2OPageOfPush(String params);

    /**
     * 跳转:修改安全问题页面
     *
     * @param vin 仅Scheme参数中的cuscO2OParams值中为VIN的值
     */
    void launchO2OPageOfSafeQuestion(String vin);

    /**
     * 跳转:车辆信息页面
     *
     * @param vin 仅Scheme参数中的cuscO2OParams值中为VIN的值
     */
    void launchO2OPageOfUpdateCarInfo(String vin);

    /**
     * 跳转:保养维修页面
     */
    void launchO2OPageOfServiceDetail();

    /**
     * 跳转:消息管理页面
     */
    void launchO2OPageOfMessageManager();

    /**
     * 跳转后关闭该页面
     */
    public void finished();

}
