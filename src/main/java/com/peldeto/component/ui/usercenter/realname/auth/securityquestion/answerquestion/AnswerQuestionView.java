/*
 * Callbacks a view gets from the security-question answer flow: the question list or an error
 * message when loading questions, and a request id or an error message when the answers are
 * checked.
 */
package com.peldeto.component.ui.usercenter.realname.auth.securityquestion.answerquestion;

import com.peldeto.component.bean.usercenter.realname.CustomerQuestion;
import com.peldeto.component.library.basemvp.BaseView;

import java.util.List;

public interface AnswerQuestionView extends BaseView {
    /**
     * 获取安全问题成功
     *
     * @param securityQuestions
     */
    void getSecurityQuestionSuccess(List<CustomerQuestion.SecurityQuestion> securityQuestions);

    /**
     * 获取安全问题失败
     *
     * @param errMsg
     */
    void getSecurityQuestionFailed(String errMsg);

    /**
     * 验证安全问题成功
     *
     * @param requestId
     */
    void onVerifyCustomerSecurityQuestionAnswerSuccess(String requestId);

    /**
     * 验证安全问题失败
     *
     * @param errMsg
     */
    void onVerifyCustomerSecurityQuestionAnswerFailed(String errMsg);
}
