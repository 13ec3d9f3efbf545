package com.peldeto.component.rc.bean;

import java.util.List;

/**
 * Body of the charging command. charging_type is one of IMMEDIATELY, DELAY (start at the time of
 * programs) or CHARGING (wake the charger); the car reports the same codes in
 * ChargingStateBean.charging_type.
 */
public class ChargingParam {
    /**
     * Compare charging_type against these with equals, not ==.
     */
    public static String IMMEDIATELY = "immediate";
    public static String DELAY = "delayed";
    public static String CHARGING = "charging";

    private String pin;
    private String charging_type;
    /**
     * ProgramsBean of this package, with int hour and minute, not AirStateBean.ProgramsBean.
     */
    private List<ProgramsBean> programs;

    public ChargingParam(String pin, String charging_type, List<ProgramsBean> programs) {
        this.pin = pin;
        this.charging_type = charging_type;
        this.programs = programs;
    }

    public String getPin() {
        return pin;
    }
}
