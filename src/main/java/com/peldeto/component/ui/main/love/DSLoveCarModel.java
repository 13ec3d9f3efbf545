/*
 * Wraps three vehicle requests for one VIN: the car's position, the condition report and the home
 * snapshot. Each request is created through BaseHttpRequest, switched onto threads by an RxUtil
 * transformer and subscribed with a CommonSubscriber that forwards the outcome to the caller's
 * HttpResultCallback. Each method returns the Subscription so the caller can hold and cancel it.
 * The position and snapshot calls unwrap a BaseResponse envelope and check its code themselves,
 * while the report call hands its result straight through. onFinish is empty in all three.
 */
package com.peldeto.component.ui.main.love;

import com.peldeto.component.apiservice.MapService;
import com.peldeto.component.apiservice.VelSerivce;
import com.peldeto.component.bean.mapservice.FindCarBean;
import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.component.bean.velservice.velcondition.VelSnapshotBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;

import rx.Subscription;

public class DSLoveCarModel extends BaseModel {

    public Subscription getCarLocation(String vin, final HttpResultCallback<FindCarBean> callback){
        // The transformer is typed on the whole BaseResponse envelope, so onSuccess receives the
        // envelope and must read its code and data itself.
        return BaseHttpRequest.getInstance().createApi(MapService.class)
                .findCarPosition(vin)
                .compose(RxUtil.<BaseResponse<FindCarBean>>io_main())
                .subscribe(new CommonSubscriber<BaseResponse<FindCarBean>>(){

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<FindCarBean> response) {
                        // Only the exact string code "200" counts as success. Any other code sends
                        // the server's message to onResultFailed. On success the data is forwarded
                        // without a null check, so the receiver has to allow for null.
                        if ("200".equals(response.getCode())){
                            callback.onResultSuccess(response.getData());
                        }else {
                            callback.onResultFailed(response.getMsg());
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /*查询车况报告*/
    public Subscription queryVelConditionReport(String vin, final HttpResultCallback<VelConditionReport> callback) {
        return BaseHttpRequest.getInstance().createApi(VelSerivce.class)
                .queryVelConditionReport(vin)
                .compose(RxUtil.<VelConditionReport>apply())
                .subscribe(new CommonSubscriber<VelConditionReport>(){

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(VelConditionReport velConditionReport) {
                        callback.onResultSuccess(velConditionReport);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    public Subscription getHomeVelSnapshotData(String vin, final HttpResultCallback<VelSnapshotBean> callback){
        return BaseHttpRequest.getInstance().createApi(VelSerivce.class)
                .queryHomeVelSnapshot(vin)
                .compose(RxUtil.<BaseResponse<VelSnapshotBean>>io_main())
                .subscribe(new CommonSubscriber<BaseResponse<VelSnapshotBean>>(){

                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<VelSnapshotBean> response) {
                        // Success needs both code "200" and data that EmptyUtils counts as
                        // non-empty. Any other case, including "200" with empty data, fails with
                        // an empty message rather than the server's message.
                        if ("200".equals(response.getCode())&& EmptyUtils.isNotEmpty(response.getData())){
                            callback.onResultSuccess(response.getData());
                        }else {
                            callback.onResultFailed("");
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

}
