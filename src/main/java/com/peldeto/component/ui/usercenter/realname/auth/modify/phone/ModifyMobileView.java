/*
 * Callbacks through which the presenter reports the outcome of the code request and of the
 * verification to the screen.
 */
package com.peldeto.component.ui.usercenter.realname.auth.modify.phone;

import com.peldeto.component.library.basemvp.BaseView;

public interface ModifyMobileView extends BaseView {
    void onGetRandomCodeSuccess(String result);

    void onGetRandomCodeFailed(String errMessage);

    void onVerifyMobileSuccess();

    void onVerifyMobileFailed(String errMessage);
}
