/*
 * This request body asks for one page of a vehicle's trips within a time window and can only be
 * written; every value, page number and size included, is a string, and any value left unset stays
 * null.
 */
package com.peldeto.component.bean.track;

/**
 * Body of getEachVehicleTripDataEachDayList; times are epoch millis as strings.
 */
public class TrackListRequestBean {
    private String vin;
    private String pageNo;
    private String pageSize;
    private String startTime;
    private String endTime;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
