package com.peldeto.component.bean.track;

/**
 * Body of the weekly driving report query; times are epoch millis as strings.
 */
public class EachTripByWeekRequestBean {
    private String vin;
    /**
     * Milliseconds, for example String.valueOf(System.currentTimeMillis()). Seconds would land in
     * January 1970.
     */
    private String startTime;
    private String endTime;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
