/*
 * Callbacks AuthOwnerPresenter uses to report the code request and the code check; a successful
 * check delivers the request id, the others a result or error message.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion;

import com.peldeto.component.library.basemvp.BaseView;

public interface AuthOwnerView extends BaseView {
    /**
     * 获取随机验证码成功
     *
     * @param result
     */
    void onGetRandomCodeSuccess(String result);

    /**
     * 获取随机验证码失败
     *
     * @param errMsg
     */
    void onGetRandomCodeFailed(String errMsg);

    /**
     * 匹配修改安全问题验证码成功
     *
     * @param requestId
     */
    void onVerifyModifySecurityRandomCodeSuccess(String requestId);

    /**
     * 匹配修改安全问题验证码失败
     *
     * @param errMsg
     */
    void onVerifyModifySecurityRandomCodeFailed(String errMsg);
}
