/*
 * Holds two status strings as a serializable value object that callers fill through the setters
 * and read through the getters; neither field is checked or given a default, so both start null.
 */
package com.peldeto.component.bean.auth;

import java.io.Serializable;

public class VINCheckResultBean implements Serializable {
    private String vhlTStatus;
    private String vhlStatus;

    public String getVhlTStatus() {
        return vhlTStatus;
    }

    public void setVhlTStatus(String vhlTStatus) {
        this.vhlTStatus = vhlTStatus;
    }

    public String getVhlStatus() {
        return vhlStatus;
    }

    public void setVhlStatus(String vhlStatus) {
        this.vhlStatus = vhlStatus;
    }

    @Override
    public String toString() {
        // Builds a debug string with each status in single quotes; a null field prints as null
        // inside the quotes, for example vhlTStatus='null'.
        return "VINCheckResultBean{" +
                "vhlTStatus='" + vhlTStatus + '\'' +
                ", vhlStatus='" + vhlStatus + '\'' +
                '}';
    }
}
