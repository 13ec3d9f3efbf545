package com.peldeto.component.rc.bean;

/**
 * The delayed charging start time; not the same type as AirStateBean.ProgramsBean.
 */
public class ProgramsBean {
    /**
     * Plain ints, unlike AirStateBean's strings; a new bean reads as 00:00 until both setters run.
     */
    private int hour;
    private int minute;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
