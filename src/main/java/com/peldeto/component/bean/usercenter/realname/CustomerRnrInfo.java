/*
 * Holds one customer's real-name registration data and makes it Parcelable so Android can pass it
 * between components. The data covers identity-document details, contact details, picture
 * references, enterprise fields and vehicle status. writeToParcel and the Parcel constructor move
 * all twenty-one fields in one shared order, with isSecondHand carried as a byte. CREATOR rebuilds
 * instances from that stream. toString lists every field in an order that differs from the parcel
 * order.
 */
package com.peldeto.component.bean.usercenter.realname;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerRnrInfo implements Parcelable {
    /**
     * Public no-argument constructor leaves every String null and isSecondHand false; values are
     * then filled through the setters.
     */
    public CustomerRnrInfo(){}
    private String vin;// VIN码
    private String credentials;// 证件类型 1为身份证 2为护照
    private String credentialsNum;// 证件号码
    private String customerName;// 客户名称
    private String sex;// 性别 1男 2女
    private String mobilePhone;// 手机号
    private String customerType;// 客户类型 1为个人  2为单位
    /**
     * The picture fields are stored and parcelled as plain Strings. Nothing in this class loads,
     * checks or requires them, so any of them may be null.
     */
    private String idCardPositivePic;// 身份证正面照
    private String idCardReversePic;// 身份证反面照
    private String idCardHandPic;// 手持身份证照片
    private String passportCoverPic;// 护照封面
    private String passportContentPic;// 护照内容页照片
    private String passportHandPic;// 手持护照照片
    private String invoicePic;// 发票照片
    private String enterpriseCode;// 企业编码
    private String enterpriseName;// 企业名称
    private String userId;
    private String vhlTStatus;// VIN状态 3车主 4试乘试驾车 2其他
    private String businessLicensePic;//营业执照
    /**
     * A primitive, so it defaults to false; it is the only value in the parcel that is not a
     * String.
     */
    private boolean isSecondHand;// 是否是二手车
    private String vehicleLicensePic;//车辆合格证



    public String getVhlTStatus() {
        return vhlTStatus;
    }

    public void setVhlTStatus(String vhlTStatus) {
        this.vhlTStatus = vhlTStatus;
    }

    /**
     * The boolean accessors follow the isX/setX bean pattern, so the property is named secondHand
     * while the field is isSecondHand.
     */
    public boolean isSecondHand() {
        return isSecondHand;
    }

    public void setSecondHand(boolean secondHand) {
        isSecondHand = secondHand;
    }

    public String getVehicleLicensePic() {
        return vehicleLicensePic;
    }

    public void setVehicleLicensePic(String vehicleLicensePic) {
        this.vehicleLicensePic = vehicleLicensePic;
    }

    public String getBusinessLicensePic() {
        return businessLicensePic;
    }

    public void setBusinessLicensePic(String businessLicensePic) {
        this.businessLicensePic = businessLicensePic;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCredentials() {
        return credentials;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public String getCredentialsNum() {
        return credentialsNum;
    }

    public void setCredentialsNum(String credentialsNum) {
        this.credentialsNum = credentialsNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getIdCardPositivePic() {
        return idCardPositivePic;
    }

    public void setIdCardPositivePic(String idCardPositivePic) {
        this.idCardPositivePic = idCardPositivePic;
    }

    public String getIdCardReversePic() {
        return idCardReversePic;
    }

    public void setIdCardReversePic(String idCardReversePic) {
        this.idCardReversePic = idCardReversePic;
    }

    public String getIdCardHandPic() {
        return idCardHandPic;
    }

    public void setIdCardHandPic(String idCardHandPic) {
        this.idCardHandPic = idCardHandPic;
    }

    public String getPassportCoverPic() {
        return passportCoverPic;
    }

    public void setPassportCoverPic(String passportCoverPic) {
        this.passportCoverPic = passportCoverPic;
    }

    public String getPassportContentPic() {
        return passportContentPic;
    }

    public void setPassportContentPic(String passportContentPic) {
        this.passportContentPic = passportContentPic;
    }

    public String getPassportHandPic() {
        return passportHandPic;
    }

    public void setPassportHandPic(String passportHandPic) {
        this.passportHandPic = passportHandPic;
    }

    public String getInvoicePic() {
        return invoicePic;
    }

    public void setInvoicePic(String invoicePic) {
        this.invoicePic = invoicePic;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns 0 because only strings and a byte are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vin);
        dest.writeString(this.credentials);
        dest.writeString(this.credentialsNum);
        dest.writeString(this.customerName);
        dest.writeString(this.sex);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.customerType);
        dest.writeString(this.idCardPositivePic);
        dest.writeString(this.idCardReversePic);
        dest.writeString(this.idCardHandPic);
        dest.writeString(this.passportCoverPic);
        dest.writeString(this.passportContentPic);
        dest.writeString(this.passportHandPic);
        dest.writeString(this.invoicePic);
        dest.writeString(this.enterpriseCode);
        dest.writeString(this.enterpriseName);
        dest.writeString(this.userId);
        dest.writeString(this.vhlTStatus);
        dest.writeString(this.businessLicensePic);
        // isSecondHand is the twentieth value and goes out as byte 1 or 0; vehicleLicensePic must
        // stay after it on both sides.
        dest.writeByte(this.isSecondHand ? (byte) 1 : (byte) 0);
        dest.writeString(this.vehicleLicensePic);
    }

    /**
     * Reads the same sequence back. With isSecondHand true, the twentieth value is byte 1, and 1
     * != 0 restores true; the final string then becomes vehicleLicensePic.
     */
    protected CustomerRnrInfo(Parcel in) {
        this.vin = in.readString();
        this.credentials = in.readString();
        this.credentialsNum = in.readString();
        this.customerName = in.readString();
        this.sex = in.readString();
        this.mobilePhone = in.readString();
        this.customerType = in.readString();
        this.idCardPositivePic = in.readString();
        this.idCardReversePic = in.readString();
        this.idCardHandPic = in.readString();
        this.passportCoverPic = in.readString();
        this.passportContentPic = in.readString();
        this.passportHandPic = in.readString();
        this.invoicePic = in.readString();
        this.enterpriseCode = in.readString();
        this.enterpriseName = in.readString();
        this.userId = in.readString();
        this.vhlTStatus = in.readString();
        this.businessLicensePic = in.readString();
        this.isSecondHand = in.readByte() != 0;
        this.vehicleLicensePic = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling. createFromParcel hands the
     * Parcel to the protected constructor, and newArray gives an array whose slots are all null.
     */
    public static final Creator<CustomerRnrInfo> CREATOR = new Creator<CustomerRnrInfo>() {
        @Override
        public CustomerRnrInfo createFromParcel(Parcel source) {
            return new CustomerRnrInfo(source);
        }

        @Override
        public CustomerRnrInfo[] newArray(int size) {
            return new CustomerRnrInfo[size];
        }
    };

    /**
     * Builds one line of text from all twenty-one fields. Null Strings appear inside the quotes as
     * the word null, e.g. vin='null', and isSecondHand is printed bare without quotes.
     */
    @Override
    public String toString() {
        // The field order here differs from the parcel: businessLicensePic and isSecondHand come
        // before vhlTStatus. Reordering this text has no effect on serialization, and reordering
        // the parcel has no effect here.
        return "CustomerRnrInfo{" +
                "vin='" + vin + '\'' +
                ", credentials='" + credentials + '\'' +
                ", credentialsNum='" + credentialsNum + '\'' +
                ", customerName='" + customerName + '\'' +
                ", sex='" + sex + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", customerType='" + customerType + '\'' +
                ", idCardPositivePic='" + idCardPositivePic + '\'' +
                ", idCardReversePic='" + idCardReversePic + '\'' +
                ", idCardHandPic='" + idCardHandPic + '\'' +
                ", passportCoverPic='" + passportCoverPic + '\'' +
                ", passportContentPic='" + passportContentPic + '\'' +
                ", passportHandPic='" + passportHandPic + '\'' +
                ", invoicePic='" + invoicePic + '\'' +
                ", enterpriseCode='" + enterpriseCode + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", userId='" + userId + '\'' +
                ", businessLicensePic='" + businessLicensePic + '\'' +
                ", isSecondHand=" + isSecondHand +
                ", vhlTStatus='" + vhlTStatus + '\'' +
                ", vehicleLicensePic='" + vehicleLicensePic + '\'' +
                '}';
    }
}
