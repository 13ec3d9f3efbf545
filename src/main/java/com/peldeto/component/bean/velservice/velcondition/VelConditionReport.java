/*
 * Models a vehicle condition report as a three-level tree. The report holds vehicle-wide readings,
 * an overall alert priority and a list of HealthAlertsBean. Each HealthAlertsBean groups the
 * alerts for one vehicle system, and each RecordBean inside it describes a single alert. All three
 * levels implement Serializable, so the whole tree can be serialized together as long as the lists
 * placed in it are serializable as well. Setters store the references they are given, so callers
 * share any list they pass in.
 */
package com.peldeto.component.bean.velservice.velcondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VelConditionReport implements Serializable {
  /**
   * These status strings are static and not final, so every report shares them and any
   * reassignment is seen everywhere.
   */
  public static  String HIHG_STATUS = "high" ;
  public static  String LOW_STATUS = "low" ;
  public static  String HEALTH_STATUS = "health" ;

  /**
   * The overall priority is set independently: each HealthAlertsBean and RecordBean has its own
   * alertPriority, and nothing here derives one from another.
   */
  private String alertPriority;

  private String vin;
  /**
   * Mileage, oil and fuel readings are kept exactly as received, so callers must parse them and
   * deal with null or non-numeric text.
   */
  private String totalMileage;
  private String levelOil;
  private String levelFuel;
  private String mileageBeforeMaintenance;
  /**
   * The field is typed as ArrayList rather than List, so the getter and setter require that
   * concrete type. It is null until set.
   */
  private ArrayList<HealthAlertsBean> healthAlerts;

  public String getVin() {
    return vin;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }

  public String getTotalMileage() {
    return totalMileage;
  }

  public void setTotalMileage(String totalMileage) {
    this.totalMileage = totalMileage;
  }

  public String getLevelOil() {
    return levelOil;
  }

  public void setLevelOil(String levelOil) {
    this.levelOil = levelOil;
  }

  public String getLevelFuel() {
    return levelFuel;
  }

  public void setLevelFuel(String levelFuel) {
    this.levelFuel = levelFuel;
  }

  public String getMileageBeforeMaintenance() {
    return mileageBeforeMaintenance;
  }

  public void setMileageBeforeMaintenance(String mileageBeforeMaintenance) {
    this.mileageBeforeMaintenance = mileageBeforeMaintenance;
  }

  public ArrayList<HealthAlertsBean> getHealthAlerts() {
    return healthAlerts;
  }

  public void setHealthAlerts(ArrayList<HealthAlertsBean> healthAlerts) {
    this.healthAlerts = healthAlerts;
  }

  public String getAlertPriority() {
    return alertPriority;
  }

  public void setAlertPriority(String alertPriority) {
    this.alertPriority = alertPriority;
  }

  /**
   * Holds the alerts of one vehicle system: its code and display name, its own priority and the
   * list of individual alert records.
   */
  public static class HealthAlertsBean implements Serializable{

    private String vehicleSystemName;
    private String alertPriority;
    private String vehicleSystem;
    private List<RecordBean> record;

    public String getVehicleSystem() {
      return vehicleSystem;
    }

    public void setVehicleSystem(String vehicleSystem) {
      this.vehicleSystem = vehicleSystem;
    }

    public String getVehicleSystemName() {
      return vehicleSystemName;
    }

    public void setVehicleSystemName(String vehicleSystemName) {
      this.vehicleSystemName = vehicleSystemName;
    }

    public String getAlertPriority() {
      return alertPriority;
    }

    public void setAlertPriority(String alertPriority) {
      this.alertPriority = alertPriority;
    }

    public List<RecordBean> getRecord() {
      return record;
    }

    public void setRecord(List<RecordBean> record) {
      this.record = record;
    }

    /**
     * A single alert entry, whose alertCount is stored as a string and must be parsed by callers
     * before counting.
     */
    public static class RecordBean implements Serializable{

      private String alertCode;
      private String alertName;
      private String alertPriority;
      private String jdaName;
      private String alertCount;

      public String getAlertCode() {
        return alertCode;
      }

      public void setAlertCode(String alertCode) {
        this.alertCode = alertCode;
      }

      public String getAlertName() {
        return alertName;
      }

      public void setAlertName(String alertName) {
        this.alertName = alertName;
      }

      public String getAlertPriority() {
        return alertPriority;
      }

      public void setAlertPriority(String alertPriority) {
        this.alertPriority = alertPriority;
      }

      public String getAlertCount() {
        return alertCount;
      }

      public void setAlertCount(String alertCount) {
        this.alertCount = alertCount;
      }

      public String getJdaName() {
        return jdaName;
      }

      public void setJdaName(String jdaName) {
        this.jdaName = jdaName;
      }
    }
  }
}
