package com.peldeto.component.rc.bean;

/**
 * Answer of a remote control command: the id its result is polled with.
 */
public class RequestIdBean {
    /**
     * Stays null unless the answer sets it; check before polling.
     */
    private String requestId;

    public String getRequestId() {
        return requestId;
    }
}
