/*
 * Callbacks the presenter uses to report whether the license upload and the activation cancel
 * succeeded or failed.
 */
package com.peldeto.component.ui.usercenter.realname.additional.secondhand;

import com.peldeto.component.library.basemvp.BaseView;

public interface AddtionalSecondHandLicenseView extends BaseView {
    void additionalRecordingSecondHandLicenseSuccess();

    void additionalRecordingSecondHandLicenseFailed(String message);

    void cancelActivateSuccess();

    void cancelActivateFailed(String message);
}
