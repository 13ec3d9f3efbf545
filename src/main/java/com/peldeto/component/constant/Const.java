/*
 * Holds app-wide string constants for server endpoints, guide document names and status codes,
 * plus one mutable counter. The three composed URL constants join BASE with path constants
 * declared further down the class. Those path constants are compile-time constants, so each join
 * is folded at compile time and sees the real text rather than null, despite the forward
 * reference.
 */
package com.peldeto.component.constant;

public class Const {

    public static final String BASE = "https://sit-api.example:8843/api/v1/";
    public static final String BASE_MONITOR_URL = BASE + Const.MONITOR;
    public static final String BASE_PAY_URL = BASE + Const.PAYMENT;
    public static final String BASE_URL = BASE + Const.CORE;
    public static final String BASE_USER_MANUAl = "https://manual.example/ow/static/manual/";

    public static final String BASE_URL_TYPE = "base_url_type";

    public final static String PROTECTION_GUIDE = "Protection.pdf";
    public final static String BCALL_GUIDE = "Bcall.pdf";
    public final static String TSP_SERVICE_GUIDE = "TSPservice.pdf";
    public final static String RC_GUIDE = "RC.pdf";
    public final static String ACTIVATION_GUIDE = "Activation.pdf";
    public final static String BIGDATA_GUIDE ="Bigdata.pdf";

    public static final String APP_NAME = "DS7CONNECT.apk";

    public static final String T_TYPE_USER = "1";

    public static final String T_TYPE_CAR = "1";

    public static final String NOT_T_TYPE_CAR = "0";

    public static final String REALNAME_VERIFYED = "1";

    /**
     * Not final, so any code can reassign it, and every reader shares the same single static
     * value, starting at -1.
     */
    public static int notificationId = -1;  //推送消息的图标的序号

    public static final int USED_CAT_NT = 0;     //二手车类型：购车
    public static final int USED_CAT_T = 1;      //二手车类型：已联网

    public static final String CAR_ACTIVATED = "80";

    public static final String CORE = "core/";

    private static final String MONITOR = "message/monitoring/uploading";

    private static final String PAYMENT = "payment/v1/";


}
