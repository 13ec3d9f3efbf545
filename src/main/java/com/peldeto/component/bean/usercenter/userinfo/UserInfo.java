package com.peldeto.component.bean.usercenter.userinfo;

/**
 * Used in UserCenterService's signatures only; no caller reads it.
 */
public class UserInfo {
}
