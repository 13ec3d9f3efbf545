/*
 * Builds the request maps, calls VINCheckModel, and turns the replies into VINCheckView calls. A
 * reply counts as success only when its code string equals "200". Any other code is reported
 * through the failure method with the server message, the same way network errors are.
 */
package com.peldeto.component.ui.usercenter.realname.auth.vin;

import com.peldeto.component.bean.auth.VINCheckResultBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * mModel, mView and rxManager come from BasePresenter. createModel supplies the model.
 */
public class VINCheckPresenter extends BasePresenter<VINCheckView, VINCheckModel> {

    @Override
    protected VINCheckModel createModel() {
        return new VINCheckModel();
    }

    public void queryRealnameByVin(String vin) {
        Map<String,String> vinMap = new HashMap<>();
        // The single key is "vin". An empty or null vin is sent as given, with no check here.
        vinMap.put("vin",vin);
        Subscription subscription = mModel.queryVhlStatus(vinMap,new HttpResultCallback<BaseResponse<VINCheckResultBean>>() {
            @Override
            public void onResultSuccess(BaseResponse<VINCheckResultBean> baseResponse) {
                // The code is compared as a string. A numeric 200 sent as "200.0", for example,
                // would take the failure branch.
                if("200".equals(baseResponse.getCode())){
                    mView.getQueryResult(baseResponse);
                }else{
                    mView.getQueryResultFailed(baseResponse.getMsg());
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.getQueryResultFailed(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        });
        // Registering with rxManager lets the base presenter manage the request's subscription.
        rxManager.add(subscription);
    }

    public void recognizeVin(String vinBase64) {
        Map<String,String> vinBase64Map = new HashMap<>();
        // Expects the image already encoded as Base64. The key is "vinBase64".
        vinBase64Map.put("vinBase64",vinBase64);
        Subscription subscription = mModel.recognizeVin(vinBase64Map, new HttpResultCallback<BaseResponse<String>>() {
            @Override
            public void onResultSuccess(BaseResponse<String> result) {
                if ("200".equals(result.getCode())){
                    // Only the data string, the recognised VIN, goes to the view. The rest of the
                    // response is dropped.
                    mView.onRecognizeVinSuccess(result.getData());
                }else{
                    mView.onRecognizeVinFailed(result.getMsg());
                }
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.onRecognizeVinFailed(errMsg);
            }

            // Left empty. The model never calls it.
            @Override
            public void onResultEmpty() {

            }
        });
        rxManager.add(subscription);
    }
}
