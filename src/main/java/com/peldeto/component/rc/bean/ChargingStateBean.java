/*
 * Holds one snapshot of the vehicle's charging state: cable detection, charging mode and type,
 * rate, remaining time, battery level, electric-only range, an HMI state code and a list of
 * programs. Most values are kept as strings. The static constants give the string codes for
 * cable_detected and charging_mode.
 */
package com.peldeto.component.rc.bean;

import java.util.List;

/**
 * @Description: 充电状态
 */
public class ChargingStateBean {
    //插头是否接入 on：正在连接充电头  enable：已连接充电头  off：充电头断开
    public static String CABLE_DETECTED_ON = "0";
    /**
     * By value the cable codes are "0" for on, "1" for off and "2" for enable, so off sits between
     * the two connected states.
     */
    public static String CABLE_DETECTED_OFF = "1";
    public static String CABLE_DETECTED_ENABLE = "2";
    //充电模式 正常充电或快充
    public static String CHARGING_MODE_SLOW = "0";
    public static String CHARGING_MODE_FAST = "1";
    /**
     * OFF takes "2" after the two active modes, so a mode string outside "0" to "2" matches none
     * of these constants.
     */
    public static String CHARGING_MODE_OFF = "2";
    /**
     * Fields keep Java defaults (false, 0, null) until a setter runs, so an unset int such as
     * autonomy_zev reads as 0 and cannot be told apart from a real zero.
     */
    private boolean available;
    //充电头是否连接
    private String cable_detected;
    //充电模式
    private String charging_mode;
    //充电状态
    private String charging_type;
    //充电速率
    private String rate;
    //充电剩余
    private String remaining_time;
    //电池电量
    private String soc_batt;
    //纯电续航
    private int autonomy_zev;
    private boolean aff;
    /**
     * This is the raw int HMI code. ChargingHmiState.getContentStr maps 0 to 4 onto its constants
     * and returns null for any other value, e.g. 7.
     */
    private int hmi_state;
    private List<ProgramsBean> programs;

    public int getAutonomy_zev() {
        return autonomy_zev;
    }

    public void setAutonomy_zev(int autonomy_zev) {
        this.autonomy_zev = autonomy_zev;
    }

    public boolean isAff() {
        return aff;
    }

    public void setAff(boolean aff) {
        this.aff = aff;
    }

    public int getHmi_state() {
        return hmi_state;
    }

    public void setHmi_state(int hmi_state) {
        this.hmi_state = hmi_state;
    }

    public List<ProgramsBean> getPrograms() {
        return programs;
    }

    public void setPrograms(List<ProgramsBean> programs) {
        this.programs = programs;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getCable_detected() {
        return cable_detected;
    }

    public void setCable_detected(String cable_detected) {
        this.cable_detected = cable_detected;
    }

    public String getCharging_mode() {
        return charging_mode;
    }

    public void setCharging_mode(String charging_mode) {
        this.charging_mode = charging_mode;
    }

    public String getCharging_type() {
        return charging_type;
    }

    public void setCharging_type(String charging_type) {
        this.charging_type = charging_type;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    public String getSoc_batt() {
        return soc_batt;
    }

    public void setSoc_batt(String soc_batt) {
        this.soc_batt = soc_batt;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field. String fields are wrapped in single quotes, so a
        // null shows as 'null', while ints and booleans appear bare. The programs list uses its
        // own toString.
        return "ChargingStateBean{" +
                "available=" + available +
                ", cable_detected='" + cable_detected + '\'' +
                ", charging_mode='" + charging_mode + '\'' +
                ", charging_type='" + charging_type + '\'' +
                ", rate='" + rate + '\'' +
                ", remaining_time='" + remaining_time + '\'' +
                ", soc_batt='" + soc_batt + '\'' +
                ", autonomy_zev=" + autonomy_zev +
                ", aff=" + aff +
                ", hmi_state=" + hmi_state +
                ", programs=" + programs +
                '}';
    }


}
