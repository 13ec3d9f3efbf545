/*
 * Callbacks that VINCheckPresenter drives. Each request ends in exactly one method of its
 * success/failure pair.
 */
package com.peldeto.component.ui.usercenter.realname.auth.vin;

import com.peldeto.component.bean.auth.VINCheckResultBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BaseView;

/**
 * VIN码检查View层
 */

public interface VINCheckView extends BaseView{

    /**
     * Receives the full response, not just its data.
     */
    void getQueryResult(BaseResponse<VINCheckResultBean> baseResponse);

    void getQueryResultFailed(String errMsg);

    void onRecognizeVinSuccess(String vin);

    void onRecognizeVinFailed(String msg);

}
