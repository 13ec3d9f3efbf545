/*
 * Key strings for saved preference entries covering login, user, vehicle and activation data. CID
 * is the only non-final field, so its value can change at run time and every reader sees the
 * change.
 */
package com.peldeto.component.constant;

/**
 * description: sp存储常量类
 */
public class SPConst {
    public static final String SP_USERNAME = "username";
    public static final String SP_PWD = "pwd";
    public static final String SP_NICK_NAME = "nick_name";
    public static final String SP_CONTACT_MOBILE = "contact_mobile";
    //头像信息
    public static final String SP_HEAD_PORTRAIT = "head_portrait";
    public static final String AGREE_POLICY = "agree_policy";
    //记住密码
    public static final String REMEMBER_PWD = "remember_pwd";
    //自动登录
    public static final String AUTO_LOGIN = "auto_login";
    //用户ID保存
    public static final String USER_ID = "user_id";
    //二手车类型
    public static final String USED_CAR_TYPE = "used_car_type";
    /**
     * Exactly the same literal as MapConst.CAR_LOCATION.
     */
    public static final String CAR_LOCATION = "view_car_location";
    //是否t类车
    public static final String T_USER_STATUS = "t_user_status";
    //激活状态
    public static final String ACTIVATION_STATUS = "activationStatus";

    /**
     * The key is vhlTStatus, a string distinct from T_USER_STATUS's t_user_status.
     */
    public static final String VHL_TSTATUS = "vhlTStatus";

    /**
     * A String rather than a boolean, so a comparison against it needs String.equals.
     */
    public static final String TRUE = "true";

    public static final String REALNAME_STATUS = "realname_status";
    public static String CID = "cid";
    public static final String DOPT_CODE = "doptCode";

    //AD 图片链接
    public static final String AD_PIC_URL = "pic_url";

    public static final String VIN = "vin";
    public static final String BIOMETRIC_PROFILE = "biometric_profile";

    public static final String SP_VEL_TYPE = "dxd";


    public static final String SECOND_HAND = "second_hand";

    public static final String CAR_INFO = "car_info";

    public static final String SP_RCC_STATUS = "sp_rcc_status";
}
