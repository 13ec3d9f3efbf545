/*
 * Callback for reverse geocoding; the address is empty when none was found.
 */
package com.peldeto.component.amap.search;

public interface OnRegeocodeSuccessListener {

    /**
     * 设置逆地址编码
     *
     * @param address
     */
    void getRegeoAddress(String address);
}
