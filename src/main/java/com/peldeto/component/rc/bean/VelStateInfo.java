/*
 * Aggregates one vehicle status report: air-conditioning state, charging state, a battery level
 * string, door state and the time of the update. The door getters in the nested bean never return
 * null, while the outer getters return whatever was set, which may be null. The door setters
 * return this, so calls can be chained; the other setters return nothing.
 */
package com.peldeto.component.rc.bean;

import java.util.ArrayList;

/**
 * @Description: vel状态信息
 */
public class VelStateInfo {
    private AirStateBean airState;
    private ChargingStateBean chargingState;
    /**
     * Battery level is kept here as a string, separate from the soc_batt field of
     * ChargingStateBean, and nothing in this class keeps the two in step.
     */
    private String soc;
    private DoorsStateBean doorsState;

    public static class DoorsStateBean {
        private ArrayList<Integer> doors_opening_state;
        private String doors_locking_state;

        public ArrayList<Integer> getDoors_opening_state() {
            // A null list yields a new empty ArrayList on each call, so adding to that list stores
            // nothing in the bean. A list that was set is returned by reference, and changes to it
            // do show in the bean.
            if (doors_opening_state == null) {
                return new ArrayList<>();
            } else {
                return doors_opening_state;
            }
        }

        public DoorsStateBean setDoors_opening_state(ArrayList<Integer> doors_opening_state) {
            this.doors_opening_state = doors_opening_state;
            return this;
        }

        public String getDoors_locking_state() {
            // Null reads as the empty string, so a caller can compare the result with the RcConst
            // door codes "1" and "0" without a null check.
            return doors_locking_state == null ? "" : doors_locking_state;
        }

        public DoorsStateBean setDoors_locking_state(String doors_locking_state) {
            this.doors_locking_state = doors_locking_state;
            return this;
        }
    }

    public DoorsStateBean getDoorsState() {
        return doorsState;
    }

    public VelStateInfo setDoorsState(DoorsStateBean doorsState) {
        this.doorsState = doorsState;
        return this;
    }

    private String vehinfoUpdateTime;

    public String getVehinfoUpdateTime() {
        return vehinfoUpdateTime;
    }

    public void setVehinfoUpdateTime(String vehinfoUpdateTime) {
        this.vehinfoUpdateTime = vehinfoUpdateTime;
    }

    public AirStateBean getAirState() {
        return airState;
    }

    public void setAirState(AirStateBean airState) {
        this.airState = airState;
    }

    public ChargingStateBean getChargingState() {
        return chargingState;
    }

    public void setChargingState(ChargingStateBean chargingState) {
        this.chargingState = chargingState;
    }

    public String getSoc() {
        return soc;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    @Override
    public String toString() {
        return "VelStateInfo{" +
                "airState=" + airState +
                ", chargingState=" + chargingState +
                ", soc='" + soc + '\'' +
                ", doorsState=" + doorsState +
                ", vehinfoUpdateTime='" + vehinfoUpdateTime + '\'' +
                '}';
    }
}
