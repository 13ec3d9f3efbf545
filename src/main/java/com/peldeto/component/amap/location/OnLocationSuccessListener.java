package com.peldeto.component.amap.location;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果监听
 */
public interface OnLocationSuccessListener {
	// 获取定位结果
	void getLocationInfo(AMapLocation aMapLocation);
}
