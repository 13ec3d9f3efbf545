/*
 * Navigation helper for a map. getInstance creates it on the first call and afterwards returns
 * that same object, whatever map or context is passed.
 */
package com.peldeto.component.amap.navi;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.peldeto.component.amap.util.AmapResource;

/**
 * 高德地图导航实现 		
 */
public class AmapNavi extends AmapResource implements INavi { //extend class only
	public static AmapNavi mAmapNavi;

	public AmapNavi(AMap amap, Context ctx) {
		super(amap, ctx);
	}

	public static AmapNavi getInstance(AMap amap, Context ctx) {
		if (mAmapNavi == null) {
			synchronized (AmapNavi.class) {
				if (mAmapNavi == null) {
					mAmapNavi = new AmapNavi(amap, ctx);
				}
			}
		}
		return mAmapNavi;
	}
}
