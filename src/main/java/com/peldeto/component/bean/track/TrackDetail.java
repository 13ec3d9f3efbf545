/*
 * Carries one trip's details and its list of coordinate points between Android components by
 * implementing Parcelable. writeToParcel and the protected Parcel constructor must handle the
 * fields in exactly the same order, first thirteen strings and then the typed list of
 * NewCoordinatesBean. The static CREATOR fields are what the framework uses to rebuild instances,
 * and the list is rebuilt through NewCoordinatesBean.CREATOR, so the nested class's read and write
 * orders must agree as well. A new field has to be added at the same position in both methods.
 */
package com.peldeto.component.bean.track;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrackDetail implements Parcelable {
    private String vin;
    private String tripId;
    private String mileage;
    private String startTime;
    private String endTime;
    private String averageSpeed;
    private String fuelConsumed;
    private String autoBrakeTimes;/*次*/
    private String accMilage;
    private String harshAccelerationTimes;/*次*/
    private String harshDecelerationTimes;/*次*/
    private String harshTurnTimes;/*次*/
    private String socConsumed;/*消耗电量*/



    /**
     * Null until set; writeTypedList accepts null and createTypedArrayList then returns null, so a
     * missing list survives the round trip as null rather than as an empty list.
     */
    private List<NewCoordinatesBean> newCoordinates;

    public String getSocConsumed() {
        return socConsumed;
    }

    public void setSocConsumed(String socConsumed) {
        this.socConsumed = socConsumed;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getFuelConsumed() {
        return fuelConsumed;
    }

    public void setFuelConsumed(String fuelConsumed) {
        this.fuelConsumed = fuelConsumed;
    }

    public List<NewCoordinatesBean> getNewCoordinates() {
        return newCoordinates;
    }

    public void setNewCoordinates(List<NewCoordinatesBean> newCoordinates) {
        this.newCoordinates = newCoordinates;
    }

    public String getAutoBrakeTimes() {
        return autoBrakeTimes;
    }

    public void setAutoBrakeTimes(String autoBrakeTimes) {
        this.autoBrakeTimes = autoBrakeTimes;
    }

    public String getAccMilage() {
        return accMilage;
    }

    public void setAccMilage(String accMilage) {
        this.accMilage = accMilage;
    }

    public String getHarshAccelerationTimes() {
        return harshAccelerationTimes;
    }

    public void setHarshAccelerationTimes(String harshAccelerationTimes) {
        this.harshAccelerationTimes = harshAccelerationTimes;
    }

    public String getHarshDecelerationTimes() {
        return harshDecelerationTimes;
    }

    public void setHarshDecelerationTimes(String harshDecelerationTimes) {
        this.harshDecelerationTimes = harshDecelerationTimes;
    }

    public String getHarshTurnTimes() {
        return harshTurnTimes;
    }

    public void setHarshTurnTimes(String harshTurnTimes) {
        this.harshTurnTimes = harshTurnTimes;
    }

    /**
     * One point of the route, parcelled on its own so that TrackDetail can write the whole list as
     * a typed list.
     */
    public static class NewCoordinatesBean implements Parcelable {
        private double lat;
        private double lon;
        private String address;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order lat, lon, address must match the Parcel constructor below; swapping the
            // two doubles would not fail but would silently exchange latitude and longitude.
            dest.writeDouble(this.lat);
            dest.writeDouble(this.lon);
            dest.writeString(this.address);
        }

        /**
         * Needed alongside the Parcel constructor so that points can be created empty and filled
         * through the setters.
         */
        public NewCoordinatesBean() {
        }

        /**
         * Protected so that it is normally reached through CREATOR; it reads in the same order
         * that writeToParcel writes.
         */
        protected NewCoordinatesBean(Parcel in) {
            this.lat = in.readDouble();
            this.lon = in.readDouble();
            this.address = in.readString();
        }

        /**
         * The framework looks up this public static field by name when unparcelling, and
         * TrackDetail's createTypedArrayList uses it once per list element.
         */
        public static final Creator<NewCoordinatesBean> CREATOR = new Creator<NewCoordinatesBean>() {
            @Override
            public NewCoordinatesBean createFromParcel(Parcel source) {
                return new NewCoordinatesBean(source);
            }

            @Override
            public NewCoordinatesBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, as the Creator contract
                // requires.
                return new NewCoordinatesBean[size];
            }
        };
    }

    /**
     * Kept next to the Parcel constructor so that an empty instance can be built and filled
     * through the setters.
     */
    public TrackDetail() {
    }

    @Override
    public int describeContents() {
        // Returns 0 since the parcel holds only strings and the point list, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The thirteen strings are written in declaration order; the constructor below reads them
        // back in this same sequence, and any mismatch shifts every later value into the wrong
        // field.
        dest.writeString(this.vin);
        dest.writeString(this.tripId);
        dest.writeString(this.mileage);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.averageSpeed);
        dest.writeString(this.fuelConsumed);
        dest.writeString(this.autoBrakeTimes);
        dest.writeString(this.accMilage);
        dest.writeString(this.harshAccelerationTimes);
        dest.writeString(this.harshDecelerationTimes);
        dest.writeString(this.harshTurnTimes);
        dest.writeString(this.socConsumed);
        // The list goes last, after every string, and the createTypedArrayList call at the end of
        // the constructor depends on that position.
        dest.writeTypedList(this.newCoordinates);
    }

    /**
     * Protected so that it is normally reached through CREATOR; each readString lines up with one
     * writeString above.
     */
    protected TrackDetail(Parcel in) {
        this.vin = in.readString();
        this.tripId = in.readString();
        this.mileage = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.averageSpeed = in.readString();
        this.fuelConsumed = in.readString();
        this.autoBrakeTimes = in.readString();
        this.accMilage = in.readString();
        this.harshAccelerationTimes = in.readString();
        this.harshDecelerationTimes = in.readString();
        this.harshTurnTimes = in.readString();
        this.socConsumed = in.readString();
        // Each element is rebuilt through NewCoordinatesBean.CREATOR, which reads two doubles and
        // a string per point.
        this.newCoordinates = in.createTypedArrayList(NewCoordinatesBean.CREATOR);
    }

    /**
     * Looked up by name when a TrackDetail is read from a parcel; it simply delegates to the
     * Parcel constructor.
     */
    public static final Creator<TrackDetail> CREATOR = new Creator<TrackDetail>() {
        @Override
        public TrackDetail createFromParcel(Parcel source) {
            return new TrackDetail(source);
        }

        @Override
        public TrackDetail[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new TrackDetail[size];
        }
    };
}
