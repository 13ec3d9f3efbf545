package com.peldeto.component.constant;

public class RnrConst {

    public static final String CAR_STATUS_NO_T = "0";
    public static final String CAR_STATUS_T = "1";
    public static final String PASSPORT = "PASSPORT";
    public static final String IDCARD = "IDCARD";

    /**
     * Activation states are string codes 11 and 14-18, compared as strings.
     */
    public static final String INACTIVE = "11"; //【Activate Your Vehicle】未激活-EN
    public static final String ACTIVATED = "14"; //已激活 - EN
    public static final String GO_ACTIVE = "15"; //【Go activate】Go activate
    public static final String ACTIVATION = "16"; //【Activation】AA Activation
    public static final String DEACTIVATED = "17"; //【De-activated】Go activate
    public static final String SERVICE_ACTIVATION = "18"; //【ServiceActivation】Your vehicle service has not been activated
    //判断是否为取消激活流程 1:为是 2：为否
    public static final String CANCEL_ACTIVATION = "cancel_activation";
    //车主类型权限类型 10:为个人 20:企业
    public static final int TYPE_PERSONAL = 10;
    public static final int TYPE_COMPANY = 20;
    //车主类型
    public static final String OWNER_TYPE = "owner_type";

    //激活流程是否为重新输入
    public static final String TYPE_REENTER = "reenter";

    //激活流程是否为正常流程，无流程被取消时使用
    public static final String TYPE_NORMAL_NT = "normal_nt"; //未激活车辆，正常步骤的激活流程（未被取消）
    public static final String TYPE_NORMAL_T = "normal_t"; //已激活车辆，第一次点击完成车辆注册
    //图片压缩，512KB
    public static final int BASE64_LENGTH_LIMIT = 512000;
}
