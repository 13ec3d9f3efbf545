/*
 * Pairs a vin with a telephone string. It can be built empty and filled through setters, or built
 * with both values through the two-argument constructor.
 */
package com.peldeto.component.bean.velservice.wifimanage;

public class WifiQueryBean {

  private String vin;
  private String telephone;

  public WifiQueryBean(){

  }

  public WifiQueryBean(String vin , String telephone){
    this.vin = vin;
    this.telephone = telephone;
  }

  public String getVin() {
    return vin;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }

  public String getTelephone() {
    return telephone;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
  }
}
