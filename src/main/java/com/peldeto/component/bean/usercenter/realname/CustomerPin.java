package com.peldeto.component.bean.usercenter.realname;

/**
 * Body of the set and reset PIN calls; requestId proves the preceding verification.
 */
public class CustomerPin {
    /**
     * A String, so leading zeros survive, for example "0123".
     */
    private String pin;
    private String requestId;
    private String userId;

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
