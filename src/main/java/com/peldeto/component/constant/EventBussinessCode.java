package com.peldeto.component.constant;

/**
 * description: 事件业务代码
 */
public class EventBussinessCode {

    //提交订单
    public static final String ORDER_SUBMIT = "ORDER_SUBMIT";
    //订单支付
    public static final String ORDER_PAYMENT = "ORDER_PAYMENT";
    //发送POI
    public static final String SEND_POI = "SEND_POI";
    //查找车辆
    public static final String FIND_MY_CAR = "FIND_MY_CAR";
    //采集POI
    public static final String COLLECT_POI = "COLLECT_POI";
    //取消订单
    public static final String CANCEL_ORDER = "CANCEL_ORDER";
    //撰写评论
    public static final String WRITES_COMMENT = "WRITES_COMMENT";
    //poi 搜索
    public static final String POI_SEARCH = "POI_SEARCH";
}
