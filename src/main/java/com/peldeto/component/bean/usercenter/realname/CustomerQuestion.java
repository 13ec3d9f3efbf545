/*
 * Request body for the security question calls, filled only through setters: the car's vin, the
 * user and request ids, credentialsNumAfterSix and the list of chosen questions. Each nested
 * SecurityQuestion pairs a question id with its answer.
 */
package com.peldeto.component.bean.usercenter.realname;

import java.util.List;

/**
 * Body of the security question add, update and verify calls: the chosen questions with their
 * answers.
 */
public class CustomerQuestion {
    private String vin;
    private String userId;
    private String requestId;
    private String credentialsNumAfterSix;
    /**
     * Order and duplicates are kept as the caller supplies them; nothing here checks them.
     */
    private List<SecurityQuestion> customerSecurityQuestion;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCredentialsNumAfterSix(String credentialsNumAfterSix) {
        this.credentialsNumAfterSix = credentialsNumAfterSix;
    }

    public void setCustomerSecurityQuestion(List<SecurityQuestion> customerSecurityQuestion) {
        this.customerSecurityQuestion = customerSecurityQuestion;
    }

    /**
     * One of the customer's questions: sent with its answer, read back with its text.
     */
    public static class SecurityQuestion {
        private String securityQuestionId;
        private String securityQuestionContent;
        private String securityQuestionAnswer;

        /**
         * Fills only the id and the answer, so securityQuestionContent stays null for questions
         * built here and its getter returns null for them.
         */
        public SecurityQuestion(String securityQuestionId, String securityQuestionAnswer) {
            this.securityQuestionId = securityQuestionId;
            this.securityQuestionAnswer = securityQuestionAnswer;
        }

        public String getSecurityQuestionId() {
            return securityQuestionId;
        }

        public String getSecurityQuestionContent() {
            return securityQuestionContent;
        }
    }
}
