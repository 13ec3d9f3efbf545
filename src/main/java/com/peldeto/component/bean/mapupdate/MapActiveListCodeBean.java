/*
 * Pairs an issued activation code with its issue date and can only be read; it is Parcelable so a
 * list of them can ride in an Intent, and writeToParcel and the Parcel constructor must keep
 * checkCode before getDate.
 */
package com.peldeto.component.bean.mapupdate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A map activation code already issued and the date it was issued; passed on to the list screen
 * as a Parcelable.
 */
public class MapActiveListCodeBean implements Parcelable {
    private String checkCode;
    /**
     * The issue date, kept as a string exactly as received.
     */
    private String getDate;

    public String getCheckCode() {
        return checkCode;
    }

    public String getGetDate() {
        return getDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.checkCode);
        dest.writeString(this.getDate);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping the two reads would put the
     * date into checkCode.
     */
    protected MapActiveListCodeBean(Parcel in) {
        this.checkCode = in.readString();
        this.getDate = in.readString();
    }

    public static final Parcelable.Creator<MapActiveListCodeBean> CREATOR = new Parcelable.Creator<MapActiveListCodeBean>() {
        @Override
        public MapActiveListCodeBean createFromParcel(Parcel source) {
            return new MapActiveListCodeBean(source);
        }

        @Override
        public MapActiveListCodeBean[] newArray(int size) {
            return new MapActiveListCodeBean[size];
        }
    };
}
