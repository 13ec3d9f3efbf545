/* Stand-in for AMap location (com.amap.api.location): no GPS or AMap servers here; the position comes from a setting. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
