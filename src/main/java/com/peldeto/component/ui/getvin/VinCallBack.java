/*
 * Receives either a vin and vhlTStatus pair, or an error message.
 */
package com.peldeto.component.ui.getvin;

public interface VinCallBack {

    void onResultSuccess(String vin,String vhlTStatus);


    void onResultFailed(String msg);
}
