/*
 * Holds a VIN and a doptCode given at construction, with plain accessors; it matches
 * BindCarQueryBean field for field but is a separate type.
 */
package com.peldeto.component.bean.usercenter.carinfo;

/**
 * 更新车辆vin
 */
public class UpdateCarInfoBean {
    private String vin;
    private String doptCode;

    public UpdateCarInfoBean(String vin, String doptCode){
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
