/*
 * Parcelable model of one geofence, so it can be written into an Android Parcel and rebuilt from
 * one. The fields are the id, name, location text, on/off flag, active type and time, center
 * LatLng, start time and radius. writeToParcel and the protected Parcel constructor must handle
 * these fields in exactly the same order, and CREATOR is the static entry point Android uses to
 * rebuild instances. The public no-argument constructor leaves every field at its default so the
 * setters can fill it.
 */
package com.peldeto.component.bean.geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * 地理围栏
 */

public class GeoFenceBean implements Parcelable {
    /**
     * 地理围栏id
     */
    private String geofenceId;
    /**
     * 地理围栏名称
     */
    private String geofenceName;
    /**
     * geoFenceLocation:围栏位置
     */
    private String geoFenceLocation;
    /**
     * 围栏是否开启
     */
    private boolean isOpen;
    /**
     * 活动类型
     */
    private String activeType;
    /**
     * 活动时长
     */
    private int activeTime;
    /**
     * 地理围栏中心latLng
     */
    private LatLng centerLatLng;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * Radius has no doc comment and no unit fixed by this class; it is parcelled last, as a
     * double.
     */
    private double radius;

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public String getGeofenceName() {
        return geofenceName;
    }

    public void setGeofenceName(String geofenceName) {
        this.geofenceName = geofenceName;
    }

    public String getGeoFenceLocation() {
        return geoFenceLocation;
    }

    public void setGeoFenceLocation(String geoFenceLocation) {
        this.geoFenceLocation = geoFenceLocation;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public LatLng getCenterLatLng() {
        return centerLatLng;
    }

    public void setCenterLatLng(LatLng centerLatLng) {
        this.centerLatLng = centerLatLng;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public GeoFenceBean() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only content flag Parcelable
        // defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.geofenceId);
        dest.writeString(this.geofenceName);
        dest.writeString(this.geoFenceLocation);
        // isOpen is written as one byte, 1 for true and 0 for false; the Parcel constructor reads
        // any non-zero byte back as true.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeString(this.activeType);
        dest.writeInt(this.activeTime);
        // The LatLng is written as a nested Parcelable, so a null center is allowed and reads back
        // as null.
        dest.writeParcelable(this.centerLatLng, flags);
        dest.writeString(this.startTime);
        dest.writeDouble(this.radius);
    }

    /**
     * Reads fields in the order writeToParcel wrote them: three strings, the flag byte, a string,
     * an int, the LatLng, a string and the double. Reordering either side without the other shifts
     * every later value.
     */
    protected GeoFenceBean(Parcel in) {
        this.geofenceId = in.readString();
        this.geofenceName = in.readString();
        this.geoFenceLocation = in.readString();
        this.isOpen = in.readByte() != 0;
        this.activeType = in.readString();
        this.activeTime = in.readInt();
        // LatLng's class loader is passed so the nested object's class can be resolved while
        // unparcelling.
        this.centerLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.startTime = in.readString();
        this.radius = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR field to rebuild GeoFenceBean objects and arrays;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<GeoFenceBean> CREATOR = new Parcelable.Creator<GeoFenceBean>() {
        @Override
        public GeoFenceBean createFromParcel(Parcel source) {
            return new GeoFenceBean(source);
        }

        @Override
        public GeoFenceBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the Parcel machinery to fill.
            return new GeoFenceBean[size];
        }
    };
}
