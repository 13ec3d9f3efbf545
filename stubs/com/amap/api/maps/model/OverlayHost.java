/* Stand-in for AMap (com.amap.api.maps): the map SDK cannot run on a JVM; only the members this app calls. */
package com.amap.api.maps.model;

/** The map that holds an overlay: told when one is removed or changes. */
public interface OverlayHost {
    void removeOverlay(Object overlay);

    void overlayChanged();
}
