/*
 * Holds one vehicle sale record as plain strings: customer identity and contact details, vehicle
 * and insurance data, record timestamps, and display names that sit beside several coded values.
 * The object is mutable and is filled through setters after the no-argument constructor. As a
 * Parcelable it can travel between Android components. writeToParcel and the Parcel constructor
 * form one round trip that depends on both walking the 31 fields in the same fixed order, and
 * CREATOR is the entry point the platform uses to reach that constructor.
 */
package com.peldeto.component.bean.usercenter.salesinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, so dates, statuses and ids are stored exactly as received, with no
 * parsing, trimming or format check. A null field stays null through the parcel round trip, since
 * Parcel.writeString accepts null and readString returns it.
 */
public class SalesInfoBean implements Parcelable {
    private String id;
    private String vin;//车架号
    private String customerName;//客户名称
    /**
     * Coded values and their display names are separate fields: customerCredentials pairs with
     * credentialsName, customerSex with customerSexName, recordStatus with recordStatusName and
     * vhlStatus with vhlStatusName. Nothing here derives one from the other, so setting a code
     * leaves its name unchanged and the two can disagree.
     */
    private String customerCredentials;
    private String customerCredentialsNum;//证件号
    private String customerSex;//性别
    private String customerMobilePhone;//手机号
    private String customerHomePhone;//家庭号码
    private String customerEmail;//邮箱
    private String vhlLicence;//车牌号
    private String remark;//备注
    private String vhlStatus;
    private String serviceLevelId;//服务等级id
    private String insruanceCompany;//保险公司
    private String insruanceNum;
    /**
     * dueDate, saleDate, createTime and updateTime are text, so comparing them with compareTo
     * orders them by characters. That matches time order only when every value uses the same
     * zero-padded layout.
     */
    private String dueDate;//到期时间
    private String saleDate;//销售日期
    private String recordStatus;
    private String createTime;
    private String updateTime;

    private String brandName;//汽车品牌
    private String dealerName;//经销商姓名
    private String colorName;// 颜色
    private String seriesName;//系列

    private String typeName;//车型
    private String credentialsName;//证件类型
    private String recordStatusName;
    private String customerSexName;//性别
    private String vhlStatusName;
    /**
     * vhlTStatus and userRel come last in writeToParcel, the Parcel constructor and toString, even
     * though their getters and setters appear first in the class. A new field is easiest to keep
     * aligned when it is appended after userRel in all three places at once.
     */
    private String vhlTStatus;
    private String userRel;

    public String getVhlTStatus() {
        return vhlTStatus;
    }

    public void setVhlTStatus(String vhlTStatus) {
        this.vhlTStatus = vhlTStatus;
    }

    public String getUserRel() {
        return userRel;
    }

    public void setUserRel(String userRel) {
        this.userRel = userRel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCredentials() {
        return customerCredentials;
    }

    public void setCustomerCredentials(String customerCredentials) {
        this.customerCredentials = customerCredentials;
    }

    public String getCustomerCredentialsNum() {
        return customerCredentialsNum;
    }

    public void setCustomerCredentialsNum(String customerCredentialsNum) {
        this.customerCredentialsNum = customerCredentialsNum;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(String customerSex) {
        this.customerSex = customerSex;
    }

    public String getCustomerMobilePhone() {
        return customerMobilePhone;
    }

    public void setCustomerMobilePhone(String customerMobilePhone) {
        this.customerMobilePhone = customerMobilePhone;
    }

    public String getCustomerHomePhone() {
        return customerHomePhone;
    }

    public void setCustomerHomePhone(String customerHomePhone) {
        this.customerHomePhone = customerHomePhone;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getVhlLicence() {
        return vhlLicence;
    }

    public void setVhlLicence(String vhlLicence) {
        this.vhlLicence = vhlLicence;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVhlStatus() {
        return vhlStatus;
    }

    public void setVhlStatus(String vhlStatus) {
        this.vhlStatus = vhlStatus;
    }

    public String getServiceLevelId() {
        return serviceLevelId;
    }

    public void setServiceLevelId(String serviceLevelId) {
        this.serviceLevelId = serviceLevelId;
    }

    public String getInsruanceCompany() {
        return insruanceCompany;
    }

    public void setInsruanceCompany(String insruanceCompany) {
        this.insruanceCompany = insruanceCompany;
    }

    public String getInsruanceNum() {
        return insruanceNum;
    }

    public void setInsruanceNum(String insruanceNum) {
        this.insruanceNum = insruanceNum;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCredentialsName() {
        return credentialsName;
    }

    public void setCredentialsName(String credentialsName) {
        this.credentialsName = credentialsName;
    }

    public String getRecordStatusName() {
        return recordStatusName;
    }

    public void setRecordStatusName(String recordStatusName) {
        this.recordStatusName = recordStatusName;
    }

    public String getCustomerSexName() {
        return customerSexName;
    }

    public void setCustomerSexName(String customerSexName) {
        this.customerSexName = customerSexName;
    }

    public String getVhlStatusName() {
        return vhlStatusName;
    }

    public void setVhlStatusName(String vhlStatusName) {
        this.vhlStatusName = vhlStatusName;
    }

    /**
     * This is the only public constructor; it leaves all 31 fields null until setters run.
     */
    public SalesInfoBean() {
    }

    /**
     * Concatenates every field in declaration order and prints null fields as the text null. The
     * output therefore includes the customer's name, phone numbers, email and credential number.
     */
    @Override
    public String toString() {
        return "SalesInfoBean{" +
                "id='" + id + '\'' +
                ", vin='" + vin + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerCredentials='" + customerCredentials + '\'' +
                ", customerCredentialsNum='" + customerCredentialsNum + '\'' +
                ", customerSex='" + customerSex + '\'' +
                ", customerMobilePhone='" + customerMobilePhone + '\'' +
                ", customerHomePhone='" + customerHomePhone + '\'' +
                ", customerEmail='" + customerEmail + '\'' +
                ", vhlLicence='" + vhlLicence + '\'' +
                ", remark='" + remark + '\'' +
                ", vhlStatus='" + vhlStatus + '\'' +
                ", serviceLevelId='" + serviceLevelId + '\'' +
                ", insruanceCompany='" + insruanceCompany + '\'' +
                ", insruanceNum='" + insruanceNum + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", saleDate='" + saleDate + '\'' +
                ", recordStatus='" + recordStatus + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", brandName='" + brandName + '\'' +
                ", dealerName='" + dealerName + '\'' +
                ", colorName='" + colorName + '\'' +
                ", seriesName='" + seriesName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", credentialsName='" + credentialsName + '\'' +
                ", recordStatusName='" + recordStatusName + '\'' +
                ", customerSexName='" + customerSexName + '\'' +
                ", vhlStatusName='" + vhlStatusName + '\'' +
                ", vhlTStatus='" + vhlTStatus + '\'' +
                ", userRel='" + userRel + '\'' +
                '}';
    }

    /**
     * Returns 0 because only strings are written and no file descriptors, so the
     * CONTENTS_FILE_DESCRIPTOR flag does not apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields strictly in sequence. A Parcel keeps no field names, so the reader
     * recovers each value purely by its position. The flags argument is not used because no nested
     * Parcelable objects are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.vin);
        dest.writeString(this.customerName);
        dest.writeString(this.customerCredentials);
        dest.writeString(this.customerCredentialsNum);
        dest.writeString(this.customerSex);
        dest.writeString(this.customerMobilePhone);
        dest.writeString(this.customerHomePhone);
        dest.writeString(this.customerEmail);
        dest.writeString(this.vhlLicence);
        dest.writeString(this.remark);
        dest.writeString(this.vhlStatus);
        dest.writeString(this.serviceLevelId);
        dest.writeString(this.insruanceCompany);
        dest.writeString(this.insruanceNum);
        dest.writeString(this.dueDate);
        dest.writeString(this.saleDate);
        dest.writeString(this.recordStatus);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.brandName);
        dest.writeString(this.dealerName);
        dest.writeString(this.colorName);
        dest.writeString(this.seriesName);
        dest.writeString(this.typeName);
        dest.writeString(this.credentialsName);
        dest.writeString(this.recordStatusName);
        dest.writeString(this.customerSexName);
        dest.writeString(this.vhlStatusName);
        dest.writeString(this.vhlTStatus);
        dest.writeString(this.userRel);
    }

    /**
     * Reads the 31 strings back in the order writeToParcel wrote them. If the two lists drift
     * apart, for example with id and vin swapped in only one of them, no error is raised: each
     * value lands in its neighbour's field, so id would hold the VIN and vin would hold the id. It
     * is protected and is reached through CREATOR rather than called directly.
     */
    protected SalesInfoBean(Parcel in) {
        this.id = in.readString();
        this.vin = in.readString();
        this.customerName = in.readString();
        this.customerCredentials = in.readString();
        this.customerCredentialsNum = in.readString();
        this.customerSex = in.readString();
        this.customerMobilePhone = in.readString();
        this.customerHomePhone = in.readString();
        this.customerEmail = in.readString();
        this.vhlLicence = in.readString();
        this.remark = in.readString();
        this.vhlStatus = in.readString();
        this.serviceLevelId = in.readString();
        this.insruanceCompany = in.readString();
        this.insruanceNum = in.readString();
        this.dueDate = in.readString();
        this.saleDate = in.readString();
        this.recordStatus = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.brandName = in.readString();
        this.dealerName = in.readString();
        this.colorName = in.readString();
        this.seriesName = in.readString();
        this.typeName = in.readString();
        this.credentialsName = in.readString();
        this.recordStatusName = in.readString();
        this.customerSexName = in.readString();
        this.vhlStatusName = in.readString();
        this.vhlTStatus = in.readString();
        this.userRel = in.readString();
    }

    /**
     * Android finds this factory by reflection, so it must stay public, static, final and named
     * CREATOR. Renaming it still compiles but makes unparceling fail at runtime.
     */
    public static final Parcelable.Creator<SalesInfoBean> CREATOR = new Parcelable.Creator<SalesInfoBean>() {
        @Override
        public SalesInfoBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so the read order lives in only that
            // constructor, matching the write order in writeToParcel.
            return new SalesInfoBean(source);
        }

        @Override
        public SalesInfoBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null; callers fill it when
            // they unparcel arrays of this type.
            return new SalesInfoBean[size];
        }
    };
}
