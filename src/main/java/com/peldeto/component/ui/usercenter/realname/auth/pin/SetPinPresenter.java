/*
 * Connects SetPinActivity to SetPinModel, turning the model's raw response into a success or an
 * error on the LoadDataView. The subscription is handed to rxManager, so the base presenter
 * handles it.
 */
package com.peldeto.component.ui.usercenter.realname.auth.pin;

import com.peldeto.component.bean.usercenter.realname.CustomerPin;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.basemvp.LoadDataView;
import com.peldeto.component.library.net.HttpResultCallback;

public class SetPinPresenter extends BasePresenter<LoadDataView, SetPinModel> {

    @Override
    protected SetPinModel createModel() {
        return new SetPinModel();
    }

    public void setCustomerPin(CustomerPin pinBean) {
        rxManager.add(mModel.setCustomerPin(pinBean, new HttpResultCallback<BaseResponse>() {
            @Override
            public void onResultSuccess(BaseResponse data) {
                // Success requires the response code to equal the string "200". Any other code,
                // null included, sends the server's message to showError, so the view still hides
                // its loading indicator.
                if ("200".equals(data.getCode())) {
                    mView.onLoadDataSuccess(null);
                } else {
                    mView.showError(data.getMsg());
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.showError(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }
}
