/*
 * Holds a point-in-time snapshot of a vehicle. Vin, collect time and position are typed as Object,
 * mileage, fuel and soc as strings, and the charging state as a ChargingStateBean. Only the
 * charging-state setter returns this for chaining. toString prints every field.
 */
package com.peldeto.component.bean.velservice.velcondition;

import com.peldeto.component.rc.bean.ChargingStateBean;

public class VelSnapshotBean {

    /**
     * These fields are typed as Object, so any value can be stored in them and callers must cast
     * or convert it. toString uses the value's own toString.
     */
    private Object vin;
    private Object collectTime;
    private Object position;
    private String totalMileage;
    private String fuelOfLeft;
    private String soc;
    /**
     * The getter and setter names keep this field's underscore, while toString labels the field
     * chargingState.
     */
    private ChargingStateBean charging_state;

    public Object getVin() {
        return vin;
    }

    public void setVin(Object vin) {
        this.vin = vin;
    }

    public Object getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(Object collectTime) {
        this.collectTime = collectTime;
    }

    public Object getPosition() {
        return position;
    }

    public void setPosition(Object position) {
        this.position = position;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getFuelOfLeft() {
        return fuelOfLeft;
    }

    public void setFuelOfLeft(String fuelOfLeft) {
        this.fuelOfLeft = fuelOfLeft;
    }

    public String getSoc() {
        return soc;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public ChargingStateBean getCharging_state() {
        return charging_state;
    }

    /**
     * Unlike the other setters, which return void, this one returns this so calls can be chained.
     */
    public VelSnapshotBean setCharging_state(ChargingStateBean charging_state) {
        this.charging_state = charging_state;
        return this;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes but Object fields and the charging state are
        // not. An unset soc therefore prints as soc='null', while an unset vin prints as vin=null.
        return "VelSnapshotBean{" +
                "vin=" + vin +
                ", collectTime=" + collectTime +
                ", position=" + position +
                ", totalMileage='" + totalMileage + '\'' +
                ", fuelOfLeft='" + fuelOfLeft + '\'' +
                ", soc='" + soc + '\'' +
                ", chargingState=" + charging_state +
                '}';
    }
}
