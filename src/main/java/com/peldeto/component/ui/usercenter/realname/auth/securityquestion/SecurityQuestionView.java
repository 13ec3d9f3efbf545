/*
 * Callbacks the presenter uses to report the question fetch and the answer save; the activity
 * hides its loading view in each of them.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion;

import com.peldeto.component.bean.usercenter.realname.SecurityQuestion;
import com.peldeto.component.library.basemvp.BaseView;

import java.util.List;

public interface SecurityQuestionView extends BaseView {

    void getSecurityQuestionSuccess(List<SecurityQuestion> data);

    void getSecurityQuestionFailed(String errMsg);

    void onSetCustomerSecurityQuestionSuccess();

    void onSetCustomerSecurityQuestionFailed(String errMsg);
}
