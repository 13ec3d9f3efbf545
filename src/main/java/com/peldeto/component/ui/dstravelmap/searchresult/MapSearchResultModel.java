/*
 * Wraps the map service endpoints for POI favorites, POI push and car position, one method per
 * call. Each method gets the MapService proxy from the shared BaseHttpRequest, composes an RxUtil
 * transformer and subscribes a CommonSubscriber. That subscriber's onError and onSuccess are
 * translated into the caller's HttpResultCallback. The returned Subscription lets the caller
 * cancel the request; the presenter in this package adds each one to its rxManager.
 */
package com.peldeto.component.ui.dstravelmap.searchresult;

import android.content.Context;

import com.peldeto.component.apiservice.MapService;
import com.peldeto.component.bean.mapservice.FindCarBean;
import com.peldeto.component.bean.mapservice.PushPoiBean;
import com.peldeto.component.bean.mapservice.PushPoiResultBean;
import com.peldeto.component.bean.mapservice.gasandpark.CheckFavoriteBean;
import com.peldeto.component.bean.mapservice.poifavorite.AddPoiFavoriteBean;
import com.peldeto.component.bean.mapservice.poifavorite.CheckIsFavoriteBean;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.util.Util;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class MapSearchResultModel extends BaseModel {
    /**
     * 添加收藏夹记录
     * @param context
     * @param poiFavoriteBean
     * @param callback
     * @return
     */
    public Subscription addPoiFavorites(Context context, AddPoiFavoriteBean poiFavoriteBean, HttpResultCallback<String> callback){
        // The Context is used only to build the LoadingDialog handed to the subscriber.
        return BaseHttpRequest.getInstance()
                .createApi(MapService.class)
                .addPoiFavorites(poiFavoriteBean)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<Map<String, String>>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Map<String, String> map) {
                        // A map that EmptyUtils treats as empty reports success with an empty
                        // string; a non-empty map without an "id" key reports success with null,
                        // since Map.get returns null for a missing key.
                        if(EmptyUtils.isNotEmpty(map)){
                            String id = map.get("id");
                            callback.onResultSuccess(id);
                        }else {
                            callback.onResultSuccess("");
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * 查询poi是否收藏
     * @param id
     * @param callback
     * @return
     */
    public Subscription checkPoiIsCollect(String id,HttpResultCallback<String> callback){
        // The favorite lookup is keyed by both the POI id and the vehicle VIN from Util.getVin().
        CheckIsFavoriteBean checkIsFavoriteBean=new CheckIsFavoriteBean(id, Util.getVin());
        return BaseHttpRequest.getInstance()
                .createApi(MapService.class)
                .checkPoiIsCollect(checkIsFavoriteBean)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<CheckFavoriteBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(CheckFavoriteBean data) {
                        // Success with an id means collected and success with "" means not
                        // collected. For example, result "false" with id "12" gives "", and result
                        // "true" with an empty id also gives "". Errors go to onResultFailed, so
                        // callers can tell them apart from not collected.
                        if("true".equals(data.getResult())&&EmptyUtils.isNotEmpty(data.getId())){
                            callback.onResultSuccess(data.getId());
                        }else {
                            callback.onResultSuccess("");
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * 取消收藏
     * @param context
     * @param id
     * @param callback
     */
    public Subscription cancelCollectedPoi(Context context, String id, HttpResultCallback<Boolean> callback){
        // The delete request body is the single-entry map {"id": id}.
        Map<String,String> map=new HashMap<>();
        map.put("id",id);
        return BaseHttpRequest.getInstance()
                .createApi(MapService.class)
                .deletePoiFavoritesById(map)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<String>>(new LoadingDialog(context)) {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<String> baseResponse) {
                        // A response that arrives with any code other than "200" is reported as
                        // success(false); only errors seen by the subscriber reach onResultFailed.
                        if ("200".equals(baseResponse.getCode())){
                            callback.onResultSuccess(true);
                        }else {
                            callback.onResultSuccess(false);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * 推送poi给服务器
     * @param context
     * @param poiBean
     */
    public Subscription pushPoi(Context context, PushPoiBean poiBean,HttpResultCallback<String> callback){
        return BaseHttpRequest.getInstance()
                .createApi(MapService.class)
                .pushPoi(poiBean)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<PushPoiResultBean>>() {
                    // Errors are delivered as onResultSuccess(null), the same as a rejected
                    // response, so this method never calls onResultFailed.
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultSuccess(null);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<PushPoiResultBean> baseResponse) {
                        // A request id is returned only when the code is "200", the data is
                        // present and its requestId is non-empty; that id is what pollingPushPoi
                        // takes.
                        if ("200".equals(baseResponse.getCode())&&EmptyUtils.isNotEmpty(baseResponse.getData())
                                &&EmptyUtils.isNotEmpty(baseResponse.getData().getRequestId())){
                            String requestId = baseResponse.getData().getRequestId();
                            callback.onResultSuccess(requestId);
                        }else {
                            callback.onResultSuccess(null);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * 轮询poi推送给服务器的结果
     * @param requestId
     * @param callback
     */
    public Subscription pollingPushPoi(String requestId, HttpResultCallback<Boolean> callback){
        return BaseHttpRequest.getInstance()
                .createApi(MapService.class)
                .pollingPushPoi(requestId)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<Boolean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // As with pushPoi, failures become onResultSuccess(null), so the callback
                        // sees TRUE or FALSE from the data, or null for an error, a non-200 code
                        // or absent data.
                        callback.onResultSuccess(null);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<Boolean> baseResponse) {
                        if ("200".equals(baseResponse.getCode())){
                            callback.onResultSuccess(baseResponse.getData());
                        }else {
                            callback.onResultSuccess(null);
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * 获取车辆位置信息
     * @param context
     * @param mIsClickFind
     * @param vin
     * @param callback
     * @return
     */
    public Subscription getCarLocation(Context context, boolean mIsClickFind, String vin, HttpResultCallback<FindCarBean> callback){
        return BaseHttpRequest.getInstance()
                .createApi(MapService.class)
                .findCarPosition(vin)
                .compose(RxUtil.io_main())
                .subscribe(new CommonSubscriber<BaseResponse<FindCarBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<FindCarBean> result) {
                        // Unlike the push calls, a non-200 code goes to onResultFailed with the
                        // server message, so callers handle transport and server failures in one
                        // place.
                        if ("200".equals(result.getCode())) {
                            callback.onResultSuccess(result.getData());
                        }else {
                            callback.onResultFailed(result.getMsg());
                        }
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}
