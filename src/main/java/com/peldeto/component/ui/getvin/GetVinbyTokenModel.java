/*
 * Requests the vehicle vin and vhlTStatus for a token from UserCenterService and reports them
 * through a VinCallBack. The request goes through RxUtil.apply() and a CommonSubscriber. Its
 * onError and onSuccess forward to the callback given at construction. Its onFinish does nothing,
 * so the caller learns the outcome only through the callback.
 */
package com.peldeto.component.ui.getvin;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.VinByTokenDetail;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

/**
 * Each instance keeps its own token and callback; getVinByToken uses those of the instance it is
 * called on.
 */
public class GetVinbyTokenModel {

    private String token;
    private VinCallBack vinCallBack;

    public GetVinbyTokenModel(String token, VinCallBack vinCallBack) {
        this.token = token;
        this.vinCallBack = vinCallBack;
    }

    /**
     * Each call issues a separate request with the token held by this instance.
     */
    public void getVinByToken() {
        BaseHttpRequest.getInstance().createApi(UserCenterService.class).getVinByToken(token).compose(RxUtil.apply()).subscribe(
                new CommonSubscriber<VinByTokenDetail>() {
                    @Override
                    protected void onError(String errorMsg) {
                        vinCallBack.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(VinByTokenDetail vinByTokenDetail) {
                        // A null body still counts as success, and the callback receives two empty
                        // strings, so callers must read an empty vin as no result.
                        if (vinByTokenDetail != null)
                            vinCallBack.onResultSuccess(vinByTokenDetail.getVin(),vinByTokenDetail.getVhlTStatus());
                        else
                            vinCallBack.onResultSuccess("","");
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

    }
}
