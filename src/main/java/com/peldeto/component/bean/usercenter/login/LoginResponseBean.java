package com.peldeto.component.bean.usercenter.login;

/**
 * Answer of the login: the user and the car bound to them. dxd is the car's energy type, one of
 * VEL_FUEL, VEL_HYBRID or VEL_ELECTRIC.
 */
public class LoginResponseBean {
    /**
     * Codes are strings, so use VEL_FUEL.equals(dxd). It is false for null or any unlisted value.
     */
    public static final String VEL_FUEL = "1";
    public static final String VEL_HYBRID = "2";
    public static final String VEL_ELECTRIC = "3";

    private String vin;
    private String userId;
    private String vhlTStatus;
    private String mobilePhone;
    private String dxd;
    private String rccStatus;
    private String userName;
    /**
     * Note the capitals: the getter is getHPImageUrl.
     */
    private String HPImageUrl;

    public String getVin() {
        return vin;
    }

    public String getUserId() {
        return userId;
    }

    public String getVhlTStatus() {
        return vhlTStatus;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getDxd() {
        return dxd;
    }

    public String getRccStatus() {
        return rccStatus;
    }

    public String getUserName() {
        return userName;
    }

    public String getHPImageUrl() {
        return HPImageUrl;
    }
}
