package com.peldeto.component.bean.usercenter.realname;

/**
 * Used in UserCenterService's signatures only; no caller reads or fills it.
 */
public class RealNameQueryResult {
}
