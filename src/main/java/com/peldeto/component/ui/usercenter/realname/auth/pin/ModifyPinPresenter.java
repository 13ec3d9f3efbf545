/*
 * Bridges ModifyPinActivity and ModifyPinModel: resetCustomerPin starts the request and maps its
 * result onto the LoadDataView. The subscription is added to rxManager, so the base presenter
 * manages it together with its others.
 */
package com.peldeto.component.ui.usercenter.realname.auth.pin;

import com.peldeto.component.bean.usercenter.realname.CustomerPin;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.basemvp.LoadDataView;
import com.peldeto.component.library.net.HttpResultCallback;

public class ModifyPinPresenter extends BasePresenter<LoadDataView, ModifyPinModel> {

    @Override
    protected ModifyPinModel createModel() {
        return new ModifyPinModel();
    }

    public void resetCustomerPin(CustomerPin pinBean) {
        // The response string is discarded; the view learns of success only through
        // onLoadDataSuccess(null), and of failure through showError with the model's message.
        rxManager.add(mModel.resetCustomerPin(pinBean, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.onLoadDataSuccess(null);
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
