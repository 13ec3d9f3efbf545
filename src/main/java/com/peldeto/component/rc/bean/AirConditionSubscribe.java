/*
 * Carries a PIN together with a list of air-conditioning schedule entries, whose type is the
 * nested ProgramsBean of AirStateBean. The constructor sets both at once, and the list reference
 * is kept exactly as passed.
 */
package com.peldeto.component.rc.bean;

import java.util.List;

/**
 * @Description: rc接口 空调定时时间设置
 */
 public class AirConditionSubscribe {
    String pin;
    List<AirStateBean.ProgramsBean> programs;

     public String getPin() {
         return pin;
     }

     public void setPin(String pin) {
         this.pin = pin;
     }

     public List<AirStateBean.ProgramsBean> getPrograms() {
         return programs;
     }

     public void setPrograms(List<AirStateBean.ProgramsBean> programs) {
         this.programs = programs;
     }

     public AirConditionSubscribe(String pin, List<AirStateBean.ProgramsBean> programs) {
         this.pin = pin;
         this.programs = programs;
     }
 }
