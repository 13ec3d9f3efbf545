/* Stand-in for AMap location (com.amap.api.location): no GPS or AMap servers here; the position comes from a setting. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * Reports the device position of the stand-in's data (system property amap.location=lat,lon overrides it)
 * on the main looper: a first fix right after startLocation, then one each interval unless the option
 * asks for a single fix. The option is copied when set, so later changes to it need another
 * setLocationOption. Address, city and province come from the stand-in's reverse geocode.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean destroyed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started || destroyed) return;
            AMapLocation fix = fix(option.isNeedAddress());
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) listener.onLocationChanged(fix);
        }
    };

    /**
     * The context is ignored in this stub, unlike AMap, which needs it to reach the device's
     * location services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option.clone();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed) return;
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private static AMapLocation fix(boolean needAddress) {
        double[] pos = StandInData.get().devicePosition();
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(pos[0]);
        location.setLongitude(pos[1]);
        // Accuracy is always 30 m here; AMap reports each fix's measured accuracy.
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        if (needAddress) {
            RegeocodeAddress a = GeocodeSearch.regeocode(new RegeocodeQuery(new LatLonPoint(pos[0], pos[1]), 200, GeocodeSearch.AMAP));
            location.setProvince(a.getProvince());
            location.setCity(a.getCity());
            location.setDistrict(a.getDistrict());
            location.setAddress(a.getFormatAddress());
            location.setCityCode(a.getCityCode());
            location.setAdCode(a.getAdCode());
        }
        return location;
    }
}
