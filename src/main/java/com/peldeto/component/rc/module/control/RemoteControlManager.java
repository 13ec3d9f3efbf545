/*
 * Holds the last accepted PIN and decides when the user must enter it again: the prompt is needed
 * once 20 minutes have passed since the recorded time, or while the popup flag is set.
 */
package com.peldeto.component.rc.module.control;

import com.peldeto.component.library.utils.LogUtils;

public class RemoteControlManager {
    private static RemoteControlManager remoteControlManager;
    private String pin;

    private RemoteControlManager() {
        pinRecordTime = 0;
    }

    public static RemoteControlManager getInstence() {
        if (remoteControlManager == null) {
            remoteControlManager = new RemoteControlManager();
        }
        return remoteControlManager;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    private boolean isNeedPopupPinDialog = true;

    private long pinRecordTime;

    public void setNeedPopupPinDialog(boolean needPopupPinDialog) {
        isNeedPopupPinDialog = needPopupPinDialog;
    }

    public boolean isNeedPopupPinDialog() {
        return isNeedPopupPinDialog;
    }

    public void setPinRecordTime(long time) {
        // Moves the time only when the old window has expired, so repeated commands don't extend
        // it: recorded at minute 0, a call at minute 5 is ignored and one at minute 20 replaces
        // it. Because the field starts at 0, the first call with the current time always records.
        if (time - pinRecordTime >= 20 * 60 * 1000L)
            pinRecordTime = time;
    }

    public void reSetPinRecordTime(long time) {
        pinRecordTime = time;
    }


    public boolean isNeedInputPinCode() {
        LogUtils.iTag("cx---pinRecordTime",pinRecordTime);
        if (System.currentTimeMillis() - pinRecordTime >= 20 * 60 * 1000L || isNeedPopupPinDialog) {//20min
            return true;
        }
        return false;
    }

    public void clear() {
        // The next getInstence builds a fresh object with no PIN, time 0 and the popup flag on.
        remoteControlManager = null;
    }
}
