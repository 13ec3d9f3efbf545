/*
 * Wraps two map-service favorites requests in Rx subscriptions and turns their outcomes into
 * HttpResultCallback calls. getPoiFavoritesList reports an empty result separately from a filled
 * one. deleteCollectedPoi runs with a LoadingDialog built on the given context and reports its
 * outcome as a boolean. Each method returns its Subscription so the caller can keep track of the
 * running request.
 */
package com.peldeto.component.ui.dstravelmap.poifavorite;

import android.content.Context;

import com.peldeto.component.apiservice.MapService;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorRequstBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorResultBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class PoiFavoriteModel extends BaseModel {
    /**
     * Only the else branch calls onResultSuccess, so the callback's success path always receives a
     * non-null response with a non-empty result; a null or empty response goes to onResultEmpty.
     */
    public Subscription getPoiFavoritesList(PoiFavorRequstBean poiFavorRequstBean, final HttpResultCallback<PoiFavorResultBean> callback) {
        Subscription subscription = BaseHttpRequest.getInstance().createApi(MapService.class)
                .getPoiFavoritesList(poiFavorRequstBean)
                .compose(RxUtil.<PoiFavorResultBean>apply())
                .subscribe(new CommonSubscriber<PoiFavorResultBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        // The error message is handed to the callback unchanged.
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(PoiFavorResultBean poiFavorResultBean) {
                        if(poiFavorResultBean==null||EmptyUtils.isEmpty(poiFavorResultBean.getResult())){
                            callback.onResultEmpty();
                        } else {
                            callback.onResultSuccess(poiFavorResultBean);
                        }
                    }

                    // onFinish does nothing, so the callback methods are the only completion
                    // signal.
                    @Override
                    protected void onFinish() {
                    }

                });
        return subscription;
    }

    /**
     * The context is used only to build the LoadingDialog passed to the subscriber.
     */
    public Subscription deleteCollectedPoi(Context context, String serverId, final HttpResultCallback<Boolean> callback) {
        Map<String,String> map = new HashMap<>();
        // The server id is sent as the single "id" entry of the request map.
        map.put("id",serverId);
        Subscription subscription = BaseHttpRequest.getInstance().createApi(MapService.class)
                .deletePoiFavoritesById(map)
                .compose(RxUtil.<BaseResponse<String>>io_main())
                .subscribe(new CommonSubscriber<BaseResponse<String>>(new LoadingDialog(context)) {

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<String> baseResponse) {
                        // A response whose code is not the string "200" is reported as
                        // onResultSuccess(false) rather than as a failure; onResultFailed is
                        // reached only through onError. Comparing from the literal also handles a
                        // null code without throwing.
                        if("200".equals(baseResponse.getCode())) {
                            callback.onResultSuccess(true);
                        } else {
                            callback.onResultSuccess(false);
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }

                });
        return subscription;
    }
}
