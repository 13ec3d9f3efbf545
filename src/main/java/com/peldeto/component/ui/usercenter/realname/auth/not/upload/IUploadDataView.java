/*
 * Callbacks the upload presenter uses to report the server message on success or the error text on
 * failure.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not.upload;

import com.peldeto.component.library.basemvp.BaseView;

/**
 * 描述   上传信息view
 */
public interface IUploadDataView extends BaseView {

    void onUploadDataFailed(String errMsg);

    void onUploadDataSuccess(String msg);

}
