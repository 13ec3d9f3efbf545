/*
 * Holds one vehicle-binding record with vehicle, owner and status fields, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor write and read the
 * same twenty values in one fixed order. The CREATOR rebuilds instances from that stream. Every
 * accessor is a plain field read or write except getVhlTypeName, which rewrites the stored type
 * name when it is read.
 */
package com.peldeto.component.bean.usercenter.bindcar;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldeto.component.library.utils.EmptyUtils;

/**
 * Mutable bean: setters store values unchecked, so every String field may be null, and nothing
 * here validates the codes described beside the fields.
 */
public class BindCarInfoBean implements Parcelable{
    private String vin;//车架号
    private String doptCode;//预约码
    private String vhlLicence;//车牌号
    private String vhlBrandId;//车型品牌编码
    private String vhlBrandName;//车型品牌名称
    private String vhlSeriesId;//车系编码
    private String vhlSeriesName;//车系名称
    private String vhlTypeId;//品型编码
    private String vhlTypeName;//品型名称
    private String vhlColorName;//颜色名称
    private String vhlColorId;//颜色编码
    private String vhlTStatus;//类型 3：私家车，2：公家车
    /**
     * Stored in the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isExist;//是否是已经验证过绑定的车
    private String userId;
    private String recordStatus;//未使用tram，记录状态 0：已使用，但无实名资格。1：可使用MyPSA
    private String userName;//客户名
    private String sex;//1男2女,5其它
    private String mobilePhone;//手机号
    private String vhlStatus;//认证时: 003003 车主默认认证，可代办手续。 03 驾驶人认证车主,或预约人默认认证 02 预约人认证，可以使用MyPSA 服务 0 未验证车主可预约手续 Tram时需要
    private String isTest;//00：没有参加过drivingtest 01：已经参加过drivingtest02：该层VIN无需参加drivingtest

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDoptCode() {
        return doptCode;
    }

    public void setDoptCode(String doptCode) {
        this.doptCode = doptCode;
    }

    public String getVhlLicence() {
        return vhlLicence;
    }

    public void setVhlLicence(String vhlLicence) {
        this.vhlLicence = vhlLicence;
    }

    public String getVhlBrandId() {
        return vhlBrandId;
    }

    public void setVhlBrandId(String vhlBrandId) {
        this.vhlBrandId = vhlBrandId;
    }

    public String getVhlBrandName() {
        return vhlBrandName;
    }

    public void setVhlBrandName(String vhlBrandName) {
        this.vhlBrandName = vhlBrandName;
    }

    public String getVhlSeriesId() {
        return vhlSeriesId;
    }

    public void setVhlSeriesId(String vhlSeriesId) {
        this.vhlSeriesId = vhlSeriesId;
    }

    public String getVhlSeriesName() {
        return vhlSeriesName;
    }

    public void setVhlSeriesName(String vhlSeriesName) {
        this.vhlSeriesName = vhlSeriesName;
    }

    public String getVhlTypeId() {
        return vhlTypeId;
    }

    public void setVhlTypeId(String vhlTypeId) {
        this.vhlTypeId = vhlTypeId;
    }

    /**
     * Removes every "_RCC" from the type name and saves the result back to the field, so the
     * change persists: a stored "C5_RCC" is returned as "C5", and later parcel writes carry "C5".
     * Until this getter runs, the field and the parcel keep the suffix.
     */
    public String getVhlTypeName() {
        // Null or empty names skip the stripping and come back unchanged, which also keeps
        // contains from being called on null.
        if (EmptyUtils.isNotEmpty(vhlTypeName)){
            if (vhlTypeName.contains("_RCC")){
                // replace removes every occurrence, not only a trailing one, so "A_RCC_RCC"
                // becomes "A".
                vhlTypeName = vhlTypeName.replace("_RCC","");
            }
        }
        return vhlTypeName;
    }

    public void setVhlTypeName(String vhlTypeName) {
        this.vhlTypeName = vhlTypeName;
    }

    public String getVhlColorName() {
        return vhlColorName;
    }

    public void setVhlColorName(String vhlColorName) {
        this.vhlColorName = vhlColorName;
    }

    public String getVhlColorId() {
        return vhlColorId;
    }

    public void setVhlColorId(String vhlColorId) {
        this.vhlColorId = vhlColorId;
    }

    public String getVhlTStatus() {
        return vhlTStatus;
    }

    public void setVhlTStatus(String vhlTStatus) {
        this.vhlTStatus = vhlTStatus;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getVhlStatus() {
        return vhlStatus;
    }

    public void setVhlStatus(String vhlStatus) {
        this.vhlStatus = vhlStatus;
    }

    public String getIsTest() {
        return isTest;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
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
        dest.writeString(this.doptCode);
        dest.writeString(this.vhlLicence);
        dest.writeString(this.vhlBrandId);
        dest.writeString(this.vhlBrandName);
        dest.writeString(this.vhlSeriesId);
        dest.writeString(this.vhlSeriesName);
        dest.writeString(this.vhlTypeId);
        dest.writeString(this.vhlTypeName);
        dest.writeString(this.vhlColorName);
        dest.writeString(this.vhlColorId);
        dest.writeString(this.vhlTStatus);
        // Booleans go out as a byte because the read side decodes them with readByte() != 0, so
        // any non-zero byte reads back as true.
        dest.writeByte(this.isExist ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.recordStatus);
        dest.writeString(this.userName);
        dest.writeString(this.sex);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.vhlStatus);
        dest.writeString(this.isTest);
    }

    /**
     * No-argument constructor leaves every String null and isExist false; the record is then
     * filled through the setters.
     */
    public BindCarInfoBean() {
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. isExist, the thirteenth value,
     * is taken from a byte rather than a string.
     */
    protected BindCarInfoBean(Parcel in) {
        this.vin = in.readString();
        this.doptCode = in.readString();
        this.vhlLicence = in.readString();
        this.vhlBrandId = in.readString();
        this.vhlBrandName = in.readString();
        this.vhlSeriesId = in.readString();
        this.vhlSeriesName = in.readString();
        this.vhlTypeId = in.readString();
        this.vhlTypeName = in.readString();
        this.vhlColorName = in.readString();
        this.vhlColorId = in.readString();
        this.vhlTStatus = in.readString();
        this.isExist = in.readByte() != 0;
        this.userId = in.readString();
        this.recordStatus = in.readString();
        this.userName = in.readString();
        this.sex = in.readString();
        this.mobilePhone = in.readString();
        this.vhlStatus = in.readString();
        this.isTest = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<BindCarInfoBean> CREATOR = new Creator<BindCarInfoBean>() {
        @Override
        public BindCarInfoBean createFromParcel(Parcel source) {
            return new BindCarInfoBean(source);
        }

        @Override
        public BindCarInfoBean[] newArray(int size) {
            return new BindCarInfoBean[size];
        }
    };
}
