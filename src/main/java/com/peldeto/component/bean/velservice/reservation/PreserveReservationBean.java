/*
 * Holds one vehicle's maintenance reservation request as four strings, with vin as the key, the
 * day, the mileage and the collect time, all plain text that is never parsed or checked.
 */
package com.peldeto.component.bean.velservice.reservation;

public class PreserveReservationBean {

    /**
     * Every field starts null and stays null until its setter is called.
     */
    private String vin;
    private String maintenanceDay;
    /**
     * The mileage is kept as text, so callers must parse it and handle empty or non-numeric values
     * themselves.
     */
    private String maintenanceMileage;
    private String collectTime;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMaintenanceDay() {
        return maintenanceDay;
    }

    public void setMaintenanceDay(String maintenanceDay) {
        this.maintenanceDay = maintenanceDay;
    }

    public String getMaintenanceMileage() {
        return maintenanceMileage;
    }

    public void setMaintenanceMileage(String maintenanceMileage) {
        this.maintenanceMileage = maintenanceMileage;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }
}
