/*
 * Callbacks for supplementary-data screens: one success/failure pair for submissions and one for
 * cancelling an activation.
 */
package com.peldeto.component.ui.usercenter.realname.additional;

import com.peldeto.component.library.basemvp.BaseView;

public interface IAdditionalView extends BaseView {
    void onAdditionalSuccess(String data);
    void onAdditionalFailed(String msg);
    void cancelActivateSuccess();
    void cancelActivateFailed(String msg);
}
