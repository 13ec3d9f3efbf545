/*
 * Everything here is read-only except the status, which setMessageTypeStatus switches between OPEN
 * ("1") and CLOSE ("0") so a toggle can change the local copy.
 */
package com.peldeto.component.bean.usercenter.msg;

/**
 * A message type the user can subscribe to; messageTypeStatus is OPEN or CLOSE.
 */
public class MessageType {
    /**
     * Status values are strings, so compare them with equals, not ==.
     */
    public static final String OPEN = "1";
    public static final String CLOSE = "0";

    private String messageTypeId;
    private String messageTypeName;
    private String messageTypeStatus;

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public String getMessageTypeStatus() {
        return messageTypeStatus;
    }

    public void setMessageTypeStatus(String messageTypeStatus) {
        this.messageTypeStatus = messageTypeStatus;
    }
}
