/*
 * Event with no fields: its type alone is the message, and it is created through the empty
 * constructor.
 */
package com.peldeto.component.bean.event.auth;

/**
 * 获取车辆事件
 */
public class GetCarEvent {

    public GetCarEvent(){

    }
}
