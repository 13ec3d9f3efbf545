package com.peldeto.component.amap.util;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.peldeto.component.amap.location.AmapLocation;
import com.peldeto.component.amap.location.ILocation;
import com.peldeto.component.amap.overlay.AmapOverlay;
import com.peldeto.component.amap.overlay.IOverlay;
import com.peldeto.component.amap.search.AmapSearch;
import com.peldeto.component.amap.search.ISearch;

/**
 * 高德地图创建工具class
 */
public class AmapHelper {

    /**
     * Returns the map's shared instance, not a new helper per call.
     */
    public ILocation createLocationHelper(AMap amap,Context mContext){
            return AmapLocation.getInstance(amap,mContext);
    }

    /**
     * Returns the map's shared AmapSearch. The amap and context matter only on its creation.
     */
    public ISearch createSearchHelper(AMap amap,Context mContext){
            return AmapSearch.getInstance(amap,mContext);
    }

    /**
     * Returns a shared overlay helper, like the other create methods.
     */
    public IOverlay createOverlayHelper(AMap amap,Context mContext){
        return AmapOverlay.getInstance(amap,mContext);
    }
}
