/* Stand-in for AMap (com.amap.api.maps): the map SDK cannot run on a JVM; only the members this app calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera change, worked out against the map's camera and size when applied. */
public abstract class CameraUpdate {
    abstract CameraPosition apply(AMap map);
}
