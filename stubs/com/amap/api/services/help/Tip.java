/* Stand-in for AMap search services (com.amap.api.services): the served SDK needs AMap servers; only the members this app calls. */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String poiID;
    private final String name;
    private final String address;
    private final String district;
    private final LatLonPoint point;

    public Tip(String poiID, String name, String address, String district, LatLonPoint point) {
        this.poiID = poiID;
        this.name = name;
        this.address = address;
        this.district = district;
        this.point = point;
    }

    public String getPoiID() {
        return poiID;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    /** Null for a tip that is a keyword rather than a place. */
    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public String toString() {
        return name;
    }
}
