package com.peldeto.component.bean.usercenter.realname.result;

/**
 * Used in UserCenterService's signatures only; no caller reads it.
 */
public class RealNameResult {
}
