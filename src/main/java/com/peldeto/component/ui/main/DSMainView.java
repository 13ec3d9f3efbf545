package com.peldeto.component.ui.main;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;

/**
 * D星主界面接口回调
 */
public interface DSMainView {

    /**
     * 登录成功
     */
    void onLoginSuccess(LoginResponseBean response);

    /**
     * 登录失败
     */
    void onLoginFailed();
}
