/*
 * Request body for an activation code: vin and the customer's name and mobile can be set and read
 * back, while accCode, dataVersion and systemId have setters only.
 */
package com.peldeto.component.bean.mapupdate;

/**
 * Body of getActivationCode: who asks (name, mobile, VIN) and the head unit's system id and ACC
 * code.
 */
public class MapGetActiveCodeBean {
    /**
     * The vin and the two customer fields are the only ones with getters.
     */
    private String vin;
    private String custName;
    private String custMobile;
    private String accCode;
    /**
     * dataVersion, like every field here, is a string and stays null until set.
     */
    private String dataVersion;
    private String systemId;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public void setAccCode(String accCode) {
        this.accCode = accCode;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
