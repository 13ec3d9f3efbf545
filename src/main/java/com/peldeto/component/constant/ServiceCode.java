/*
 * Maps five-digit service code strings to named service constants, each constant holding its code,
 * and getServiceCode turns a code string back into its constant by exact string match. Most codes
 * run from 10001 to 10024, and RC_SERVICE alone uses 20001.
 */
package com.peldeto.component.constant;

public enum ServiceCode {
    SMART_TRIP("10010"),  //智能行程
    SMART_STOP_CAR("10011"),//智能停车
    SMART_FILL_OIL("10012"),//智能加油
    WIFI_MANAGE("10001"),
    PRESERVE_RESERVATION("10002"), //预约保养

    //爱车详情车界面相关服务
    FOLLOW_QUERY("10003"),
    STOLEN_ATTENTION("10004"),
    CAR_CONDITION_REPORT("10005"),
    DRIVE_BEHAVIOR("10006"),
    VIOLATION_QUERY("10007"),
    DRIVING_LOG("10008"),

    //地图更新
    MAP_UPDATE("10009"),
    REALNAME_VER("10013"),
    GOODS_LIST("10014"),
    ORDER_LIST("10015"),
    ONE_BUTTON_CALL("10016"),
    GEO_FENCE("10017"),
    HOME_SNAP_SHOT("10018"),
    RC_DOOR("10019"),//车门锁状态
    RC_LIGHT("10020"),//车灯
    RC_WHISTLE("10021"),
    RC_AIR_CONDITIONER("10022"),//空调
    RC_CHARGING("10023"),
    VEHINFO("10024"),//绑车
    RC_SERVICE("20001");//遥控服务权限

    /**
     * Set once by the constructor from each constant's literal, and shared by every user of that
     * constant.
     */
    private String code;
    ServiceCode(String code){
        this.code = code;
    }

    /**
     * Looks up by exact, case-sensitive string match, so "10019" returns RC_DOOR. Any string
     * without a case, including padded forms such as "10019 ", returns null. A null argument
     * throws NullPointerException, because switching on a null String does.
     */
    public static ServiceCode getServiceCode(String serviceCode) {
        switch(serviceCode) {
            case "10001":
                return WIFI_MANAGE;
            case "10003":
                return FOLLOW_QUERY;
            case "10004":
                return STOLEN_ATTENTION;
            case "10005":
                return CAR_CONDITION_REPORT;
            case "10006":
                return DRIVE_BEHAVIOR;
            case "10007":
                return VIOLATION_QUERY;
            case "10008":
                return DRIVING_LOG;
            case "10009":
                return MAP_UPDATE;
            case "10010":
                return SMART_TRIP;
            case "10013":
                return REALNAME_VER;
            case "10014":
                return GOODS_LIST;
            case "10015":
                return ORDER_LIST;
            case "10016":
                return ONE_BUTTON_CALL;
            case "10017":
                return GEO_FENCE;
            case "10018":
                return HOME_SNAP_SHOT;
            case "10019": //车门锁
                return RC_DOOR;
            case "10020": //车灯
                return RC_LIGHT;
            case "10021":
                return RC_WHISTLE;
            case "10022": //空调
                return RC_AIR_CONDITIONER;
            case "10023": //充电
                return RC_CHARGING;
            case "10024": //绑定车辆
                return VEHINFO;

            case "20001": //遥控服务权限
                return RC_SERVICE;
            default:
                return null;
        }
    }

    public String getCode() {
        return code;
    }

    /**
     * Changing this alters the constant for the whole process, while getServiceCode keeps matching
     * the literal strings in its cases.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
