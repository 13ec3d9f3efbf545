/*
 * Pairs a VIN with a doptCode, both set through the constructor and changeable by setters; no
 * value is checked, so either may be null or empty.
 */
package com.peldeto.component.bean.usercenter.bindcar;

/**
 * Tram Vin和预约吗 添加绑车
 */
public class BindCarQueryBean {
    private String vin;
    private String doptCode;

    public BindCarQueryBean(String vin, String doptCode){
        this.vin = vin;
        this.doptCode = doptCode;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDoptCode() {
        return doptCode;
    }

    public void setDoptCode(String doptCode) {
        this.doptCode = doptCode;
    }
}
