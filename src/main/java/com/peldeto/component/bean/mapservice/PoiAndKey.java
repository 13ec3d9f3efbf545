/*
 * Pairs an AMap PoiItem with its search keyword and favourite state so the pair can travel between
 * screens in a Bundle; writeToParcel and the Parcel constructor, reached through CREATOR, must
 * keep the same field order.
 */
package com.peldeto.component.bean.mapservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;

/**
 * A searched POI with the keyword that found it, and its favourite state (id is the server's
 * favourite id, "" when not collected). Put into bundles as a Parcelable.
 */
public class PoiAndKey implements Parcelable {
    private PoiItem poiItem;
    private String keyWord;
    private String id;
    private boolean isCollect;

    /**
     * A new pair starts not collected, with id "" rather than null.
     */
    public PoiAndKey(PoiItem poiItem, String keyWord) {
        this.poiItem = poiItem;
        this.keyWord = keyWord;
        this.id = "";
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes poiItem, keyWord, id and then the flag as a single byte, 1 for collected and 0
        // for not; the Parcel constructor must read them back in exactly this order.
        dest.writeParcelable(this.poiItem, flags);
        dest.writeString(this.keyWord);
        dest.writeString(this.id);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
    }

    protected PoiAndKey(Parcel in) {
        // Reads in write order; PoiItem's class loader is passed so the nested Parcelable can be
        // rebuilt, and any nonzero byte reads back as collected.
        this.poiItem = in.readParcelable(PoiItem.class.getClassLoader());
        this.keyWord = in.readString();
        this.id = in.readString();
        this.isCollect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PoiAndKey> CREATOR = new Parcelable.Creator<PoiAndKey>() {
        @Override
        public PoiAndKey createFromParcel(Parcel source) {
            return new PoiAndKey(source);
        }

        @Override
        public PoiAndKey[] newArray(int size) {
            return new PoiAndKey[size];
        }
    };
}
