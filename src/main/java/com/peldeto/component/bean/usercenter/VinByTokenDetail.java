package com.peldeto.component.bean.usercenter;

/**
 * Answer of the VIN-by-token query: the car bound to the token and its T status.
 */
public class VinByTokenDetail {
    private String vin;
    /**
     * A string status code, as in LoginResponseBean.
     */
    private String vhlTStatus;

    public String getVin() {
        return vin;
    }

    public String getVhlTStatus() {
        return vhlTStatus;
    }
}
