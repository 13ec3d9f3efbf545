/*
 * Serializable event carrying one flag, showAuthDialog, which is set at construction and can be
 * changed afterwards through its setter.
 */
package com.peldeto.component.bean.event.auth;

import java.io.Serializable;

public class AddtionalCancelEvent implements Serializable {
    private boolean showAuthDialog;

    /**
     * The flag is the only state, and there is no no-argument constructor, so every sender must
     * choose its value.
     */
    public AddtionalCancelEvent(boolean showAuthDialog) {
        this.showAuthDialog = showAuthDialog;
    }

    public boolean isShowAuthDialog() {
        return showAuthDialog;
    }

    public void setShowAuthDialog(boolean showAuthDialog) {
        this.showAuthDialog = showAuthDialog;
    }
}
