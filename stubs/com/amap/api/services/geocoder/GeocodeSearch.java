/* Stand-in for AMap search services (com.amap.api.services): the served SDK needs AMap servers; only the members this app calls. */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.Delivery;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

/**
 * Reverse geocode over the stand-in's data: the nearest city (within 100 km) and district, and the nearest
 * place within the query's radius, as "province city district address(place)". Outside every city the address
 * is empty. Answers come later on the main looper.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        Delivery.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(query, regeocode(query)), 1000);
            }
        });
    }

    /** Also used by the location client for the fix's address. */
    public static RegeocodeAddress regeocode(RegeocodeQuery query) {
        // The query's latLonType is never read, so a GPS point is used as given; AMap's service
        // reads the point in the coordinate system that type names.
        LatLonPoint pt = query.getPoint();
        StandInData data = StandInData.get();
        StandInData.City city = data.cityAt(pt.getLatitude(), pt.getLongitude());
        if (city == null) {
            return new RegeocodeAddress("", "", "", "", "", "");
        }
        StandInData.District district = StandInData.districtAt(city, pt.getLatitude(), pt.getLongitude());
        StandInData.Place near = null;
        double nearD = Math.max(query.getRadius(), 0);
        for (StandInData.Place p : data.places) {
            double d = StandInData.distance(pt.getLatitude(), pt.getLongitude(), p.lat, p.lon);
            if (d <= nearD) {
                near = p;
                nearD = d;
            }
        }
        String province = city.province;
        String districtName = district == null ? "" : district.name;
        StringBuilder sb = new StringBuilder(province);
        if (!city.name.equals(province)) sb.append(city.name);
        sb.append(districtName);
        if (near != null) sb.append(near.address).append(near.name);
        return new RegeocodeAddress(sb.toString(), province, city.name, districtName, city.citycode, city.adcode);
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
