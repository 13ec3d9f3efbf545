/*
 * Shared codes for remote-control responses, result strings, air-conditioning schedule states and
 * door lock commands.
 */
package com.peldeto.component.rc.constant;

/**
 * @Description: rc常量
 */
public class RcConst {
    public static final String RRMOTE_CONTROL_SUCCESS = "200";//远控操作成功
    public static final String RRMOTE_CONTROL_WAITING = "C00220"; // 远控执行中

    public static final String RC_RESULT_SUCCESS = "success";//结果返回 成功
    public static final String RC_RESULT_FAIL = "fail";
    public static final String RC_RESULT_TIMEOUT = "timeout";

    //开始空调时间段设置状态  0：关，1：开，2：结束 ，8：待激活
    public static final int AC_OFF = 0;
    public static final int AC_ON = 1;
    public static final int AC_FINISH = 2;
    /**
     * The schedule states are not contiguous: 8 marks a program awaiting activation, so a range
     * check of 0 to 2 would miss it.
     */
    public static final int AC_PROGRAMMED_ACTIVITE = 8;
    //车门锁门
    public static final String RC_DOOR_LOCK = "1";
    //车门解锁
    public static final String RC_DOOR_UNLOCK = "0";
}
