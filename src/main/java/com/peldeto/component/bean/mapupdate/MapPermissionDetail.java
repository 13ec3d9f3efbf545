/*
 * Parcelable model of one map item name and its list of MapCountDetailListBean records, so the
 * whole structure can be written into an Android Parcel and rebuilt from one. The outer
 * writeToParcel writes the string and then the list, and the Parcel constructor reads them back in
 * that order into a freshly created ArrayList. Each nested record parcels its nine strings in a
 * fixed order that its own constructor mirrors. The two CREATOR fields rebuild the outer object
 * and each nested record.
 */
package com.peldeto.component.bean.mapupdate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MapPermissionDetail implements Parcelable {

    private String mapItem;
    /**
     * Holds the detail records; it stays null until set, unless the object came from a Parcel, in
     * which case the constructor always supplies a list.
     */
    private List<MapCountDetailListBean> MapCountDetailList;

    public String getMapItem() {
        return mapItem;
    }

    public void setMapItem(String mapItem) {
        this.mapItem = mapItem;
    }

    public List<MapCountDetailListBean> getMapCountDetailList() {
        return MapCountDetailList;
    }

    public void setMapCountDetailList(List<MapCountDetailListBean> MapCountDetailList) {
        this.MapCountDetailList = MapCountDetailList;
    }

    @Override
    public int describeContents() {
        // Returns 0 since neither field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mapItem);
        // Each element is Parcelable, so writeList writes every record through its own
        // writeToParcel along with its type.
        dest.writeList(this.MapCountDetailList);
    }

    public MapPermissionDetail() {
    }

    protected MapPermissionDetail(Parcel in) {
        this.mapItem = in.readString();
        // A new ArrayList is created before reading because readList only adds into an existing
        // list; a list that was written as null therefore comes back as an empty list.
        this.MapCountDetailList = new ArrayList<MapCountDetailListBean>();
        // The nested class's class loader is passed so readList can find MapCountDetailListBean
        // and its CREATOR for each element.
        in.readList(this.MapCountDetailList, MapCountDetailListBean.class.getClassLoader());
    }

    /**
     * Android reads this static CREATOR to rebuild MapPermissionDetail objects; createFromParcel
     * delegates to the protected Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<MapPermissionDetail> CREATOR = new Parcelable.Creator<MapPermissionDetail>() {
        @Override
        public MapPermissionDetail createFromParcel(Parcel source) {
            return new MapPermissionDetail(source);
        }

        @Override
        public MapPermissionDetail[] newArray(int size) {
            return new MapPermissionDetail[size];
        }
    };

    /**
     * One detail record under a map item, made only of strings: id, item name, create and update
     * times, record status, vin, expiry time, getDate and prescription. No value is parsed or
     * checked, so the times keep whatever text format they were set with.
     */
    public static class MapCountDetailListBean implements Parcelable {

        private String id;
        private String itemName;
        private String createTime;
        private String updateTime;
        private String recordStatus;
        private String vin;
        private String expiredTime;
        private String getDate;
        private String prescription;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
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

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getGetDate() {
            return getDate;
        }

        public void setGetDate(String getDate) {
            this.getDate = getDate;
        }

        public String getPrescription() {
            return prescription;
        }

        public void setPrescription(String prescription) {
            this.prescription = prescription;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the nine strings in declaration order; null strings are allowed and read back
            // as null.
            dest.writeString(this.id);
            dest.writeString(this.itemName);
            dest.writeString(this.createTime);
            dest.writeString(this.updateTime);
            dest.writeString(this.recordStatus);
            dest.writeString(this.vin);
            dest.writeString(this.expiredTime);
            dest.writeString(this.getDate);
            dest.writeString(this.prescription);
        }

        public MapCountDetailListBean() {
        }

        /**
         * Reads the nine strings in the order writeToParcel wrote them; adding or moving a field
         * on only one side would shift every later field into the wrong slot.
         */
        protected MapCountDetailListBean(Parcel in) {
            this.id = in.readString();
            this.itemName = in.readString();
            this.createTime = in.readString();
            this.updateTime = in.readString();
            this.recordStatus = in.readString();
            this.vin = in.readString();
            this.expiredTime = in.readString();
            this.getDate = in.readString();
            this.prescription = in.readString();
        }

        /**
         * Used to rebuild each nested record, including when the outer list is read back from a
         * Parcel.
         */
        public static final Parcelable.Creator<MapCountDetailListBean> CREATOR = new Parcelable.Creator<MapCountDetailListBean>() {
            @Override
            public MapCountDetailListBean createFromParcel(Parcel source) {
                return new MapCountDetailListBean(source);
            }

            @Override
            public MapCountDetailListBean[] newArray(int size) {
                return new MapCountDetailListBean[size];
            }
        };
    }
}
