/*
 * Base for photo upload screens that use an AdditionalPresenter; createPresenter gives every
 * subclass a new one.
 */
package com.peldeto.component.ui.usercenter.realname.additional;

import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadActivity;

/**
 * 补录资料界面的基类：拍照上传（UploadActivity）加补录与取消激活的请求（AdditionalPresenter）。
 */
public abstract class AdditionalActivity extends UploadActivity<AdditionalPresenter> implements IAdditionalView {

    @Override
    public AdditionalPresenter createPresenter() {
        return new AdditionalPresenter();
    }
}
