/*
 * Row holder mapped by greenDAO: _id is the Long database key, null before insert, and serviceCode
 * with serviceStatus hold one permission, while toString prints all three.
 */
package com.peldeto.component.bean.usercenter.login;

/**
 * One service permission from the user token's claims (table LIMIT_CLAIMS, see LimitClaimsDao).
 * serviceStatus is "1" when enabled, "0" when not.
 */
public class LimitClaims {
    private Long _id;
    private String serviceCode;
    private String serviceStatus;

    /**
     * Takes every column in order, key first; pass null as _id for a row not yet stored.
     */
    public LimitClaims(Long _id, String serviceCode, String serviceStatus) {
        this._id = _id;
        this.serviceCode = serviceCode;
        this.serviceStatus = serviceStatus;
    }

    public LimitClaims() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    @Override
    public String toString() {
        // For example, new LimitClaims(1L, "A", "1") prints LimitClaims{_id=1, serviceCode='A',
        // serviceStatus='1'}, and a null key prints _id=null.
        return "LimitClaims{_id=" + _id + ", serviceCode='" + serviceCode + "', serviceStatus='" + serviceStatus + "'}";
    }
}
