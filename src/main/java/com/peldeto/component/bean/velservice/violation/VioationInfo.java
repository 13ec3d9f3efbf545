/*
 * Models a violation query result for one vehicle. The outer VioationInfo carries a status and
 * several identifying strings, plus a list of ViloationInfoBean entries with one entry per
 * violation. Only the inner entry implements Parcelable, so single entries can be handed between
 * Android components in a Parcel. writeToParcel and the Parcel constructor must handle the same
 * twelve strings in the same order, because a Parcel stores values by position and carries no
 * field names.
 */
package com.peldeto.component.bean.velservice.violation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VioationInfo {

    private String status;
    private String vin;
    private String vhlLisence;
    private String doptCode;
    private String belongPlace;
    /**
     * The list is null until set. The setter keeps the caller's list itself, so later changes to
     * that list show up here.
     */
    private List<ViloationInfoBean> viloationInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVhlLisence() {
        return vhlLisence;
    }

    public void setVhlLisence(String vhlLisence) {
        this.vhlLisence = vhlLisence;
    }

    public String getDoptCode() {
        return doptCode;
    }

    public void setDoptCode(String doptCode) {
        this.doptCode = doptCode;
    }

    public String getBelongPlace() {
        return belongPlace;
    }

    public void setBelongPlace(String belongPlace) {
        this.belongPlace = belongPlace;
    }

    public List<ViloationInfoBean> getViloationInfo() {
        return viloationInfo;
    }

    public void setViloationInfo(List<ViloationInfoBean> viloationInfo) {
        this.viloationInfo = viloationInfo;
    }

    /**
     * Every field is a string, including fine, point, handled and pushYn, so callers must parse or
     * compare these values as text.
     */
    public static class ViloationInfoBean implements Parcelable{

        private String violationsDetailId;
        private String vin;
        private String address;
        private String agency;
        private String fine;
        private String handled;
        private String point;
        private String time;
        private String violationType;
        private String pushTime;
        private String pushYn;
        private String vhlLisence;

        public String getViolationsDetailId() {
            return violationsDetailId;
        }

        public void setViolationsDetailId(String violationsDetailId) {
            this.violationsDetailId = violationsDetailId;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAgency() {
            return agency;
        }

        public void setAgency(String agency) {
            this.agency = agency;
        }

        public String getFine() {
            return fine;
        }

        public void setFine(String fine) {
            this.fine = fine;
        }

        public String getHandled() {
            return handled;
        }

        public void setHandled(String handled) {
            this.handled = handled;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getViolationType() {
            return violationType;
        }

        public void setViolationType(String violationType) {
            this.violationType = violationType;
        }


        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getPushYn() {
            return pushYn;
        }

        public void setPushYn(String pushYn) {
            this.pushYn = pushYn;
        }

        public String getVhlLisence() {
            return vhlLisence;
        }

        public void setVhlLisence(String vhlLisence) {
            this.vhlLisence = vhlLisence;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.violationsDetailId);
            dest.writeString(this.vin);
            dest.writeString(this.address);
            dest.writeString(this.agency);
            dest.writeString(this.fine);
            dest.writeString(this.handled);
            dest.writeString(this.point);
            dest.writeString(this.time);
            dest.writeString(this.violationType);
            dest.writeString(this.pushTime);
            dest.writeString(this.pushYn);
            dest.writeString(this.vhlLisence);
        }

        /**
         * Declaring the Parcel constructor removes the implicit no-arg one, so this keeps plain
         * construction available.
         */
        public ViloationInfoBean() {
        }

        /**
         * Reads the strings in exactly the order writeToParcel wrote them. For example, address
         * was written third, so the third string read becomes address.
         */
        protected ViloationInfoBean(Parcel in) {
            this.violationsDetailId = in.readString();
            this.vin = in.readString();
            this.address = in.readString();
            this.agency = in.readString();
            this.fine = in.readString();
            this.handled = in.readString();
            this.point = in.readString();
            this.time = in.readString();
            this.violationType = in.readString();
            this.pushTime = in.readString();
            this.pushYn = in.readString();
            this.vhlLisence = in.readString();
        }

        /**
         * Android finds this factory by name to rebuild entries from a Parcel, so it must stay
         * public static final and be named exactly CREATOR.
         */
        public static final Parcelable.Creator<ViloationInfoBean> CREATOR = new Parcelable.Creator<ViloationInfoBean>() {
            @Override
            public ViloationInfoBean createFromParcel(Parcel source) {
                return new ViloationInfoBean(source);
            }

            @Override
            public ViloationInfoBean[] newArray(int size) {
                return new ViloationInfoBean[size];
            }
        };
    }
}
