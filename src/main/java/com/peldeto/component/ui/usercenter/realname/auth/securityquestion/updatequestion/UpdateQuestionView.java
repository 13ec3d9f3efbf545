/*
 * Callbacks UpdateQuestionPresenter uses to report loading the question list and saving the
 * answers; a save reports an error message on failure and nothing on success.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion;

import com.peldeto.component.bean.usercenter.realname.SecurityQuestion;
import com.peldeto.component.library.basemvp.BaseView;

import java.util.List;

public interface UpdateQuestionView extends BaseView {
    /**
     * 获取安全问题成功
     *
     * @param securityQuestions
     */
    void getSecurityQuestionSuccess(List<SecurityQuestion> securityQuestions);

    /**
     * 获取安全问题失败
     *
     * @param errMsg
     */
    void getSecurityQuestionFailed(String errMsg);

    /**
     * 修改安全问题成功
     *
     */
    void onUpdateSecurityQuestionSuccess();

    /**
     * 修改安全问题失败
     *
     * @param errMsg
     */
    void onUpdateSecurityQuestionFailed(String errMsg);
}
