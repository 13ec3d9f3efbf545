/*
 * Callback pair for a car position lookup, success with coordinates and address text or failure,
 * each echoing the click flag.
 */
package com.peldeto.component.ui.dstravelmap.searchresult;

public interface OnFindCarLocationListener {
    void onGetCarLocationSuccess(double latitude, double longitude, String address, String addressName, boolean mIsClickFind);

    void onGetCarLocationFail(boolean mIsClickFind);
}
