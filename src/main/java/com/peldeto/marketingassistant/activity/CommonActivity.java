/*
 * Declares the callbacks a host activity provides: channel and main component names, navigation by
 * plate number, and starting a payment for an order.
 */
package com.peldeto.marketingassistant.activity;

public interface CommonActivity {
    public String getChannelName();

    public String getMainComponentName();
    /**
     * 跳转到车险
     * @param carNo 车牌号
     */
    public void navigateToCarInter(String carNo);

    /**
     * 开始、结束Activity
     */
    public void startOrEndActivity(String carNo);

    /**
     * 发起支付
     */
    public void startPay(String payOrderInfo, String orderNumber);
}
