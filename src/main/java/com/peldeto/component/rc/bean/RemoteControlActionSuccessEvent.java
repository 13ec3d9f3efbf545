/*
 * Event object that ties a remote-control request id to the RemoteControlAction it performed, so
 * both can be read together. The constructor fills both fields, and setters allow either to be
 * replaced.
 */
package com.peldeto.component.rc.bean;

import com.peldeto.component.rc.constant.RemoteControlAction;

public class RemoteControlActionSuccessEvent {
    private String requestId;
    /**
     * Holds one of the enum's fifteen values, such as LOCK or CHARGING_ASAP, or null if null was
     * passed.
     */
    private RemoteControlAction remoteControlAction;

    public RemoteControlActionSuccessEvent(String requestId, RemoteControlAction remoteControlAction, String result) {
        this.requestId = requestId;
        this.remoteControlAction = remoteControlAction;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public RemoteControlAction getRemoteControlAction() {
        return remoteControlAction;
    }

    public void setRemoteControlAction(RemoteControlAction remoteControlAction) {
        this.remoteControlAction = remoteControlAction;
    }
}
