/*
 * Holds the identity-check fields for one owner and makes them Parcelable. writeToParcel and the
 * Parcel constructor share one order that starts with username and ends with vin, unlike the
 * declaration order. CREATOR rebuilds instances from that stream.
 */
package com.peldeto.component.bean.usercenter.realname;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All ten fields are Strings with plain accessors, so any of them may be null; nothing here checks
 * ownercerttype against the codes noted beside it.
 */
public class RealNameinfo implements Parcelable{
    private String vin;
    private String username;
    private String gender;
    private String ownercerttype;//证件类型 01：身份证,：02护照
    private String ownercertid;//证件号
    private String ownercertaddr;//住址
    private String pic1;//身份证/护照正面照片，
    private String pic2;//反面照片(如有)
    private String facepic;//人脸识别图片（如有）
    private String servnumber;//手机号

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOwnercerttype() {
        return ownercerttype;
    }

    public void setOwnercerttype(String ownercerttype) {
        this.ownercerttype = ownercerttype;
    }

    public String getOwnercertid() {
        return ownercertid;
    }

    public void setOwnercertid(String ownercertid) {
        this.ownercertid = ownercertid;
    }

    public String getOwnercertaddr() {
        return ownercertaddr;
    }

    public void setOwnercertaddr(String ownercertaddr) {
        this.ownercertaddr = ownercertaddr;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getFacepic() {
        return facepic;
    }

    public void setFacepic(String facepic) {
        this.facepic = facepic;
    }

    public String getServnumber() {
        return servnumber;
    }

    public void setServnumber(String servnumber) {
        this.servnumber = servnumber;
    }


    /**
     * No-argument constructor leaves every field null; values are filled through the setters.
     */
    public RealNameinfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.gender);
        dest.writeString(this.ownercerttype);
        dest.writeString(this.ownercertid);
        dest.writeString(this.ownercertaddr);
        dest.writeString(this.pic1);
        dest.writeString(this.pic2);
        dest.writeString(this.facepic);
        dest.writeString(this.servnumber);
        dest.writeString(this.vin);
    }

    /**
     * Reads the ten strings back in write order. Parcel strings keep nulls, so an unset field
     * stays null after the round trip.
     */
    protected RealNameinfo(Parcel in) {
        this.username = in.readString();
        this.gender = in.readString();
        this.ownercerttype = in.readString();
        this.ownercertid = in.readString();
        this.ownercertaddr = in.readString();
        this.pic1 = in.readString();
        this.pic2 = in.readString();
        this.facepic = in.readString();
        this.servnumber = in.readString();
        this.vin = in.readString();
    }

    /**
     * The static factory Parcelable requires: it delegates to the protected constructor, and
     * newArray returns an array with every slot null.
     */
    public static final Creator<RealNameinfo> CREATOR = new Creator<RealNameinfo>() {
        @Override
        public RealNameinfo createFromParcel(Parcel source) {
            return new RealNameinfo(source);
        }

        @Override
        public RealNameinfo[] newArray(int size) {
            return new RealNameinfo[size];
        }
    };
}
