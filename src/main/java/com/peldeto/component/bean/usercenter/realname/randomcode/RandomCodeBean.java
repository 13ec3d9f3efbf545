/*
 * Carries the fields of one random-code request: a telephone number, a code type, the code itself,
 * a cid and a vin. All five are mutable strings behind getters and setters, and the three
 * constructors fill different subsets, leaving the rest null.
 */
package com.peldeto.component.bean.usercenter.realname.randomcode;

public class RandomCodeBean {

    /**
     * The TYPE_ constants are candidate values for randomCodeType, but nothing in the class
     * compares the field with them, so any string, or null, is stored as given.
     */
    public static final String TYPE_MOBILE = "mobile";
    public static final String TYPE_SECURITY = "security";
    public static final String TYPE_REPLACE_ACCOUNT = "replaceAccount";
    public static final String TYPE_MODIFY_ACCOUNT = "modifyAccount";
    public static final String TYPE_REPLACE_CONTACT = "replaceContactMobile";
    public static final String TYPE_MODIFY_CONTACT = "modifyContactMobile";


    /**
     * No constructor takes vin, so it stays null unless setVin is called.
     */
    private String vin;
    private String randomCode;
    private String telephone;
    private String randomCodeType;
    private String cid;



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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRandomCodeType() {
        return randomCodeType;
    }

    public void setRandomCodeType(String randomCodeType) {
        this.randomCodeType = randomCodeType;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Parameters run telephone, type, code, cid, which is not the field order; since all are
     * Strings, a call with code and type swapped still compiles and stores them in each other's
     * field.
     */
    public RandomCodeBean(String telephone, String randomCodeType , String randomCode , String cid) {
        this.telephone = telephone;
        this.randomCode = randomCode;
        this.randomCodeType = randomCodeType;
        this.cid = cid;
    }

    /**
     * Leaves randomCode, cid and vin null.
     */
    public RandomCodeBean(String telephone, String randomCodeType ) {
        this.telephone = telephone;
        this.randomCodeType = randomCodeType;
    }

    public RandomCodeBean() {
    }
}
