/*
 * Holds one menu entry's display state: an optional Long id, a boolean show flag and a service
 * code. The constructor without an id leaves the id null.
 */
package com.peldeto.component.bean.velservices;

public class MenuBean {
    /**
     * The id is a boxed Long, so null means no id has been assigned, as happens after the
     * two-argument or no-arg constructor.
     */
    private Long _id;
    private boolean isShow;
    private String serviceCode;

    /**
     * These are the string forms "1" and "0". isShow itself is a boolean, and nothing in this
     * class converts between the two.
     */
    public final static String ENABLE = "1";
    public final static String DISABLE = "0";

    public MenuBean(boolean isShow, String serviceCode) {
        this.isShow = isShow;
        this.serviceCode = serviceCode;
    }

    public MenuBean(Long _id, boolean isShow, String serviceCode) {
        this._id = _id;
        this.isShow = isShow;
        this.serviceCode = serviceCode;
    }

    public MenuBean() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public boolean getIsShow() {
        return this.isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getServiceCode() {
        return this.serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
