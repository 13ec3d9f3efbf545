package com.peldeto.component.constant;

/**
 * 异常码常量
 */

public class ErrorCodeConst {
    //http请求
    public static String TOKEN_ECEPTION = "ERROR1003";//Token过期
}
