package com.peldeto.component.library.net.observer;

import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;

/**
 * The usual request subscriber: like NoErrorMsgSubscriber (optional loading dialog, success,
 * error and finish callbacks), and the error message is also shown to the user as a toast.
 */
public abstract class CommonSubscriber<T> extends NoErrorMsgSubscriber<T> {

    public CommonSubscriber() {
        super();
    }

    public CommonSubscriber(LoadingDialog loadingDialog) {
        super(loadingDialog);
    }

    @Override
    public void doOnError(String errorMsg) {
        // A null or empty message shows no toast. super still runs, so the error and finish
        // callbacks fire.
        if (EmptyUtils.isNotEmpty(errorMsg)) {
            showToast(errorMsg);
        }
        super.doOnError(errorMsg);
    }
}
