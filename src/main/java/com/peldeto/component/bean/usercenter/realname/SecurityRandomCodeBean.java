/*
 * Carries a random code, its type, a VIN and credentialsNumAfterSix. The type is meant to be one
 * of the two constants, though the setter and constructor accept any String.
 */
package com.peldeto.component.bean.usercenter.realname;

public class SecurityRandomCodeBean {
    //类型  手机版或者短信版
    public static final String TYPE_MOBILE = "mobile";
    /**
     * randomCodeType is a plain String, so compare it with these constants using equals rather
     * than ==.
     */
    public static final String TYPE_SECURITY = "security";
    private String randomCodeType;
    private String randomCode;
    private String vin;
    private String credentialsNumAfterSix;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getRandomCodeType() {
        return randomCodeType;
    }

    public void setRandomCodeType(String randomCodeType) {
        this.randomCodeType = randomCodeType;
    }

    public String getCredentialsNumAfterSix() {
        return credentialsNumAfterSix;
    }

    public void setCredentialsNumAfterSix(String credentialsNumAfterSix) {
        this.credentialsNumAfterSix = credentialsNumAfterSix;
    }

    /**
     * Fills all four fields in parameter order. Because every parameter is a String, swapping vin
     * and randomCode at a call site still compiles without any warning.
     */
    public SecurityRandomCodeBean(String randomCodeType, String randomCode, String vin, String credentialsNumAfterSix){
        this.randomCodeType = randomCodeType;
        this.randomCode = randomCode;
        this.vin = vin;
        this.credentialsNumAfterSix = credentialsNumAfterSix;
    }

    /**
     * Leaves every field null so the bean can be filled through the setters.
     */
    public SecurityRandomCodeBean(){

    }

}
