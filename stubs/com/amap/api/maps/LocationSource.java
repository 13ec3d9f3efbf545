/* Stand-in for AMap (com.amap.api.maps): the map SDK cannot run on a JVM; only the members this app calls. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
