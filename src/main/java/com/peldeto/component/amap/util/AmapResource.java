/*
 * Base class that holds the map and context given to each AMap helper, plus an interval in
 * milliseconds (3000 by default) that subclasses can read or change.
 */
package com.peldeto.component.amap.util;

import android.content.Context;

import com.amap.api.maps.AMap;

public class AmapResource {

    private int interval=3000;//以ms为单位
    public AMap mAMap;
    public Context mContext;

    public AmapResource(AMap amap, Context context) {
        this.mAMap = amap;
        this.mContext = context;

    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }


}
