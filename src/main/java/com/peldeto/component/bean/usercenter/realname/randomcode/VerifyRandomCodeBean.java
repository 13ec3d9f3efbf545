/*
 * Carries the inputs for checking a random code: a telephone number, the code type, the code, a
 * user id and an optional old telephone number. All fields are mutable strings, and each
 * constructor fills a different subset and leaves the others null.
 */
package com.peldeto.component.bean.usercenter.realname.randomcode;

public class VerifyRandomCodeBean {

    private String telephone;
    private String randomCodeType;
    /**
     * Set only by the five-argument constructor or setOldTelephone; the shorter constructors leave
     * it null.
     */
    private String oldTelephone;
    private String randomCode;
    private String userId;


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

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getOldTelephone() {
        return oldTelephone;
    }

    public void setOldTelephone(String oldTelephone) {
        this.oldTelephone = oldTelephone;
    }

    /**
     * Parameters run telephone, type, code, userId, oldTelephone; all are Strings, so a misordered
     * call compiles and puts values into the wrong fields without any error.
     */
    public VerifyRandomCodeBean(String telephone, String randomCodeType, String randomCode ,String userId, String oldTelephone ) {
        this.telephone = telephone;
        this.randomCodeType = randomCodeType;
        this.randomCode = randomCode;
        this.userId = userId;
        this.oldTelephone = oldTelephone;
    }
    public VerifyRandomCodeBean(String telephone, String randomCodeType, String randomCode ,String userId) {
        this.telephone = telephone;
        this.randomCodeType = randomCodeType;
        this.randomCode = randomCode;
        this.userId = userId;
    }

    /**
     * Leaves userId and oldTelephone null.
     */
    public VerifyRandomCodeBean(String telephone, String randomCodeType, String randomCode ) {
        this.telephone = telephone;
        this.randomCodeType = randomCodeType;
        this.randomCode = randomCode;
    }


    /**
     * The second parameter here is userId, not randomCodeType as in the other constructors, so
     * passing RandomCodeBean.TYPE_MOBILE as the second argument stores "mobile" as userId and
     * leaves randomCodeType null.
     */
    public VerifyRandomCodeBean(String telephone, String userId) {
        this.telephone = telephone;
        this.userId = userId;
    }

    /**
     * All five fields start null.
     */
    public VerifyRandomCodeBean() {
    }
}
