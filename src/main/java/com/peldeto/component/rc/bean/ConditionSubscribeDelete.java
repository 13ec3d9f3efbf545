/*
 * Request body that names one air-conditioning schedule entry to delete by its programsId,
 * together with the PIN. The constructor sets both values, and setters can replace either one.
 */
package com.peldeto.component.rc.bean;

/**
 * @Description: 删除空调定时设置
 */
 public class ConditionSubscribeDelete {
    String pin;
    String programsId;

     public ConditionSubscribeDelete(String pin, String programsId) {
         this.pin = pin;
         this.programsId = programsId;
     }

     public String getPin() {
         return pin;
     }

     public void setPin(String pin) {
         this.pin = pin;
     }

     public String getProgramsId() {
         return programsId;
     }

     public void setProgramsId(String programsId) {
         this.programsId = programsId;
     }
 }
