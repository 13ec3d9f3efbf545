/*
 * Callbacks the presenter uses to report submit and cancel outcomes to the license and invoice
 * activities, one success and one failure method each.
 */
package com.peldeto.component.ui.usercenter.realname.additional.license;

import com.peldeto.component.library.basemvp.BaseView;

public interface AddtionalLicenseAndInvoiceView extends BaseView {

    void additionalRecordingInvoiceSuccess();

    void additionalRecordingInvoiceFailed(String errMsg);

    void cancelActivateSuccess();

    void cancelActivateFailed(String errMsg);

}
