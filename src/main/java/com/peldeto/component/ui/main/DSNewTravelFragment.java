/*
 * Hosts the travel map screen that shows the car's position, a single searched point of interest
 * (POI), its favourite status and sending it to the car. MapSearchResultPresenter does the network
 * work and reports back through the listener methods here, and EventBus events deliver POIs from
 * the search page, the favourites list and the map search helper. Every POI passes through init,
 * then the favourite check, then setInfo, which draws the marker and the result panel. The shared
 * state is mCurrentPoi, mLatLng and mPoiMarkers, plus a car position cached in preferences under
 * "view_car_location" that ShowCarLocation and setInfo read back. Sending a POI to the car is a
 * push followed by timed polling for the car's answer.
 */
package com.peldeto.component.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.peldeto.component.amap.location.AmapLocation;
import com.peldeto.component.amap.navi.AmapNavi;
import com.peldeto.component.amap.overlay.AmapOverlay;
import com.peldeto.component.amap.search.AmapSearch;
import com.peldeto.component.amap.util.AmapUtil;
import com.peldeto.component.amap.util.MapFragment;
import com.peldeto.component.bean.event.auth.GetCarEvent;
import com.peldeto.component.bean.event.auth.SearchPOIEvent;
import com.peldeto.component.bean.mapservice.CarLocationBean;
import com.peldeto.component.bean.mapservice.PoiAndKey;
import com.peldeto.component.bean.mapservice.PushPoiBean;
import com.peldeto.component.bean.mapservice.gasandpark.CPStationBean;
import com.peldeto.component.bean.mapservice.gasandpark.GasListBean;
import com.peldeto.component.bean.mapservice.poifavorite.AddPoiFavoriteBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorResultBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavoriteBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.constant.ServiceCode;
import com.peldeto.component.library.base.view.LoadingDialog;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.dstravelmap.geofence.GeofenceListActivity;
import com.peldeto.component.ui.dstravelmap.poifavorite.PoiFavoriteActivity;
import com.peldeto.component.ui.dstravelmap.poifavorite.PoiFavoriteAdapter;
import com.peldeto.component.ui.dstravelmap.searchpoi.DSMapSearchActivity;
import com.peldeto.component.ui.dstravelmap.searchresult.MapSearchResultPresenter;
import com.peldeto.component.ui.dstravelmap.searchresult.OnFindCarLocationListener;
import com.peldeto.component.ui.dstravelmap.searchresult.OnPoiListener;
import com.peldeto.component.util.MapUtil;
import com.peldeto.component.util.PermissionUtil;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.MapSendPoiDialog;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ums.UmsAgent;

/**
 * Acts as the presenter's view, so the car-location, favourite and push results come back through
 * the overridden callbacks below. It also handles marker and POI taps, button clicks and the send
 * dialog's callbacks.
 */
public class DSNewTravelFragment extends MapFragment implements AMap.OnMarkerClickListener, AMap.OnPOIClickListener, OnFindCarLocationListener,
        OnPoiListener, View.OnClickListener, MapSendPoiDialog.OnToSendListener {
    /**
     * Paired with lastNewMarkerTag: when that flag is false, this marker's object is a
     * CPStationBean, and changeHighMarker draws it again in the plain style.
     */
    private Marker mHighLightMarker;//地图上要高亮显示的标记
    private List<Marker> mPoiMarkers;//屏幕上所有的poi标记
    /**
     * True when the highlighted marker came from highLightFavoriteMarker, so changeHighMarker only
     * removes it and does not draw a station marker in its place.
     */
    private boolean lastNewMarkerTag;
    private ImageView ivFinish;
    private TextView mAutoTvKeyword;
    private TextView mTvName;
    private TextView mTvAddress;
    private TextView mDrawableTextView;
    /**
     * Set only in init; the presenter callbacks, collectPoi and sendPoiToServer read it, so they
     * expect init to have run first.
     */
    private PoiAndKey mCurrentPoi;//当前搜索到的Poi
    /**
     * Map position of the shown POI, set in setInfo; collectPoi and the nearby-search button use
     * it as the POI's coordinates.
     */
    private LatLng mLatLng;
    private MapSendPoiDialog mMapSendPoiDialog;
    /**
     * Polls left for the push result. Each new request sets it back to 24, so with the 5 s delay
     * the fragment waits about 120 s before giving up.
     */
    private long pollingCount = 24;
    /**
     * Request id saved in onPushPoiToServer and reused by every delayed poll, since the posted
     * lambda reads the field, not a parameter.
     */
    private String mPushRequestId;
    private MapSearchResultPresenter mapSearchResultPresenter = new MapSearchResultPresenter();
    private ConstraintLayout flSendPoi;
    private LoadingDialog mDialog;
    private ConstraintLayout dsResultMapLayout;
    private ImageView dsIvCollect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode must be set before onViewCreated reads it; "search" makes the map listen for
        // POI taps and pan to the car once its position is known.
        type = "search";
        // Lets the presenter deliver its results through the listener methods of this fragment.
        mapSearchResultPresenter.setView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The registration is guarded because initView registers too, and EventBus throws when the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // In "track" mode no click listeners are attached and no car position is requested.
        if ("track".equals(type)) {
            return;
        }
        mAMap.setOnMarkerClickListener(this);
        if ("search".equals(type)) {//搜索页面
            //地图监听POI
            mAMap.setOnPOIClickListener(this);
            isFromBaseMap = true;
        } else {
            // Setting hasZoom here makes getLocationInfo skip its one-time camera move outside
            // search mode.
            hasZoom = true;
            isFromBaseMap = false;
        }
        // The request answers asynchronously through onGetCarLocationSuccess or
        // onGetCarLocationFail. The call that follows draws whatever position is already cached,
        // so the marker appears before the network answers.
        getCarLocation();//获取车辆位置信息
        ShowCarLocation();//显示车辆位置
    }

    /**
     * 显示车辆位置
     */
    private void ShowCarLocation() {
        // Without a VIN, the cache gets the no-position text, which later reads treat as "no car".
        // Any old car marker is removed and the map falls back to the user's location.
        if (!Util.haveVin()) {
            SPUtils.getInstance().put("view_car_location", mContext.getString(R.string.no_car_position));
            if (carLocationMarker != null) {
                carLocationMarker.remove();
            }
            moveToCurrentLocation();
            return;
        }
        // The preference holds either a serialized CarLocationBean or the no-car-position string,
        // so an empty value and that string both mean there is nothing to draw.
        String carInfo = SPUtils.getInstance().getString("view_car_location");
        if (EmptyUtils.isNotEmpty(carInfo) && !mContext.getString(R.string.no_car_position).equals(carInfo)) {
            //有车辆位置数据,则直接显示车辆位置
            CarLocationBean bean = Util.getBeanFromSP("view_car_location", CarLocationBean.class);
            // The marker is rebuilt only when it is missing or the car has moved; an unchanged
            // position just recentres the map on the user.
            if (carLocationMarker == null) {
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_car_location, null);
                carLocationMarker = addMarkToMap(latLng, view, true);
            } else if (bean.getLatitude() == carLocationMarker.getPosition().latitude && bean.getLongitude() == carLocationMarker.getPosition().longitude) {
                moveToCurrentLocation();
            } else {
                carLocationMarker.remove();
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_car_location, null);
                carLocationMarker = addMarkToMap(latLng, view, true);
            }
            // In search mode the camera then goes to the car, after any move to the user's
            // location made just above.
            if ("search".equals(type)) {//搜索界面
                //移动到车位置
                moveToCarLocation(getCarPosition());
            }
        } else {
            if (carLocationMarker != null) {
                carLocationMarker.remove();
            }
            moveToCurrentLocation();
        }
    }

    /**
     * Returns null when no car marker exists; callers use that to fall back to the user's
     * position.
     */
    private LatLng getCarPosition() {
        if (EmptyUtils.isEmpty(carLocationMarker)) {
            return null;
        }
        return carLocationMarker.getPosition();
    }

    private void moveToCarPosition(double lat, double lon) {
        // (-1, -1) is the value onGetCarLocationFail passes, so only when both coordinates are
        // negative does the fragment show the no-position toast.
        if (lat < 0 && lon < 0) {
            CustomToast.showShortSafe(mContext.getString(R.string.no_car_position));
        } else {
            if (carLocationMarker == null) {
                LatLng latLng = new LatLng(lat, lon);
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_car_location, null);
                carLocationMarker = addMarkToMap(latLng, view, true);
            } else if (lat != carLocationMarker.getPosition().latitude || lon != carLocationMarker.getPosition().longitude) {
                carLocationMarker.remove();
                LatLng latLng = new LatLng(lat, lon);
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_car_location, null);
                carLocationMarker = addMarkToMap(latLng, view, true);
            }
            moveToCarLocation(new LatLng(lat, lon));
        }
    }

    /**
     * 获取车辆位置
     */
    private void getCarLocation() {
        // Passes isClickFind false, so the success callback redraws through ShowCarLocation
        // instead of panning straight to the car.
        mapSearchResultPresenter.getCarLocation(mContext, false);
    }

    /**
     * Used by the find-car button: with isClickFind true, the callbacks pan to the car or show a
     * toast, and the tap is logged as an analytics event.
     */
    private void getCarLocation(boolean isClickFind) {
        mapSearchResultPresenter.getCarLocation(mContext, isClickFind);
        UmsAgent.onEvent(mContext, "FIND_MY_CAR");
    }

    @Override
    public void getLocationInfo(AMapLocation aMapLocation) {
        super.getLocationInfo(aMapLocation);
        // hasZoom limits the initial camera move to one time; outside search mode it is already
        // true from onViewCreated.
        if (hasZoom) {
            return;
        }
        hasZoom = true;
        if ("search".equals(type)) {
            //搜索界面
            if (EmptyUtils.isNotEmpty(getCarPosition())) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLng(getCarPosition()));
            } else if (EmptyUtils.isNotEmpty(aMapLocation) && aMapLocation.getLongitude() != -1 && aMapLocation.getLatitude() != -1) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only in "gas" mode do marker objects hold a CPStationBean. Returning false keeps the
        // map's default marker-click behaviour.
        if ("gas".equals(type)) {
            CPStationBean bean = (CPStationBean) marker.getObject();
            highLightMarker(marker, bean);
        }
        return false;
    }

    /**
     * 在地图上高亮显示点击的marker
     */
    public void highLightFavoriteMarker(Marker marker, boolean isNewMarker) {
        // Tapping the marker that is already highlighted does nothing, so the current highlight is
        // not redrawn.
        if (marker == mHighLightMarker) {
            return;
        }
        changeHighMarker();
        mHighLightMarker = marker;
        // Marks this highlight as coming from the favourites path, so changeHighMarker will later
        // remove it without drawing a station marker.
        lastNewMarkerTag = isNewMarker;
    }

    /**
     * 在地图上高亮显示点击的marker
     */
    private void highLightMarker(Marker marker, CPStationBean bean) {
        if (marker == mHighLightMarker) {
            return;
        }
        changeHighMarker();
        // The tapped marker is replaced by a highlighted copy at the station's coordinates;
        // coordinatey is used as latitude and coordinatex as longitude.
        marker.remove();//移除当前的marker
        GasListBean.StationsBean stationsBean = bean.getStationsBean();
        LatLng latLng = new LatLng(Double.valueOf(stationsBean.getCoordinatey()), Double.valueOf(stationsBean.getCoordinatex()));
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_gas_station_high, null);
        Marker newMarker = addMarkToMap(latLng, view, false);
        // The bean is copied to the new marker so changeHighMarker can rebuild the normal marker
        // from it later.
        newMarker.setObject(bean);
        mHighLightMarker = newMarker;
        lastNewMarkerTag = false;
    }


    /**
     * 改变之前的marker样式，改为非高亮
     */

    private void changeHighMarker() {
        if (mHighLightMarker != null) {
            // For a station highlight, a plain station marker is added at the same spot before the
            // highlighted one is removed. A favourites highlight is only removed.
            if (!lastNewMarkerTag) {
                CPStationBean cpStationBean = (CPStationBean) mHighLightMarker.getObject();
                GasListBean.StationsBean stationsBean = cpStationBean.getStationsBean();
                LatLng latLng = new LatLng(Double.valueOf(stationsBean.getCoordinatey()), Double.valueOf(stationsBean.getCoordinatex()));
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_gas_station, null);
                Marker oldMarker = addMarkToMap(latLng, view, false);
                oldMarker.setObject(cpStationBean);
            }
            mHighLightMarker.remove();
        }
    }


    @Override
    public void onPOIClick(Poi poi) {
        // POI taps count only while the close button of the result panel is visible, which setInfo
        // turns on and the close button turns off.
        if (ivFinish.getVisibility() == View.VISIBLE) {
            showPageLoading();
            searchByPoiId(poi.getPoiId());
        }
    }

    @Override
    public void onGetCarLocationSuccess(double latitude, double longitude, String address, String city, boolean isClickFind) {
        // The position is cached in preferences first, because ShowCarLocation and setInfo read
        // the car position back from there.
        CarLocationBean carLocationBean = new CarLocationBean(latitude, longitude, address, city);
        Util.putBeanToSp("view_car_location", carLocationBean);
        if (isClickFind) {
            moveToCarPosition(latitude, longitude);
        } else {
            ShowCarLocation();
        }
    }

    @Override
    public void onGetCarLocationFail(boolean isClickFind) {
        // Storing the no-position text marks the cache as empty for ShowCarLocation and setInfo.
        // Only a request from the button goes on to show a toast, through the (-1, -1) value.
        SPUtils.getInstance().put("view_car_location", mContext.getString(R.string.no_car_position));
        if (isClickFind) {
            moveToCarPosition(-1, -1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView already unregisters, so this check keeps unregistering to once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasCar(GetCarEvent getCarEvent) {
        // A car event asks for the position again and redraws from the cache, the same two steps
        // as onViewCreated.
        if (getCarEvent == null) {
            return;
        }
        getCarLocation();//获取车辆位置信息
        ShowCarLocation();//显示车辆位置
    }

    @Override
    public int setLayoutRes() {
        return R.layout.fragment_ds_travel_map;
    }

    @Override
    public void onAddPoiSuccess(String id) {
        // The returned id is kept so a later tap on the collect button can cancel this favourite.
        mCurrentPoi.setCollect(true);
        mCurrentPoi.setId(id);
        setCollectStatus();
    }

    @Override
    public void onPoiCollected(String collectId) {
        // An empty id from the server means the POI is not a favourite. In both cases the panel is
        // filled and the loading dialog closed, which ends the flow started in init.
        if (EmptyUtils.isEmpty(collectId)) {
            mCurrentPoi.setCollect(false);
        } else {
            mCurrentPoi.setCollect(true);
        }
        mCurrentPoi.setId(collectId);
        setCollectStatus();
        setInfo();
        cancelPageLoading();
    }

    @Override
    public void onPoiQueryFailed() {
        // If the favourite check fails, the POI is still shown, just marked as not collected.
        mCurrentPoi.setId("");
        mCurrentPoi.setCollect(false);
        setInfo();
        cancelPageLoading();
    }

    @Override
    public void onCancelCollectSuccess(boolean isCancel) {
        // When isCancel is false, the favourite state stays as it was and only a failure toast
        // appears.
        if (isCancel) {
            mCurrentPoi.setId("");
            mCurrentPoi.setCollect(false);
            setCollectStatus();
        } else {
            CustomToast.showShortSafe("操作失败！");
        }
    }

    @Override
    public void onPushPoiToServer(String requestId) {
        // A null id means the push itself failed, so the dialog reports failure and no polling
        // starts.
        if (requestId == null) {
            mMapSendPoiDialog.sendResult(false);
        } else {
            // the car's answer is polled: every 5 s, at most pollingCount times
            mPushRequestId = requestId;
            pollingCount = 24;
            mapSearchResultPresenter.pollingPushPoi(requestId);
        }
    }

    @Override
    public void onGetPushPoiResult(Boolean isPushSuccess) {
        // A null result reports failure to the dialog through cancelPolling(false), and true
        // reports success. False means the car has not answered yet, so the count drops by one and
        // another poll is scheduled.
        if (isPushSuccess == null) {
            cancelPolling(false);
        } else if (isPushSuccess) {
            cancelPolling(true);
        } else {
            pollingCount--;
            // When the count falls below 1, the dialog gets null instead of true or false; for
            // example, the 24th false result takes the count from 1 to 0 and ends here.
            if (pollingCount < 1) {
                cancelPolling(null);
                mMapSendPoiDialog.sendResult(null);
            } else if (mMapSendPoiDialog != null && mMapSendPoiDialog.isShowing() && getView() != null) {
                getView().postDelayed(() -> mapSearchResultPresenter.pollingPushPoi(mPushRequestId), 5000);
            }
        }
    }

    /**
     * Passes a non-null result to the dialog only while the dialog is showing; null does nothing.
     */
    private void cancelPolling(Boolean isSuccess) {
        if (isSuccess != null && mMapSendPoiDialog != null && mMapSendPoiDialog.isShowing()) {
            mMapSendPoiDialog.sendResult(isSuccess);
        }
    }

    private void setCollectStatus() {
        // Keeps the collect label and icon in step with mCurrentPoi after each change to its
        // favourite state.
        if (mCurrentPoi.isCollect()) {
            mDrawableTextView.setText(R.string.has_favourite);
            dsIvCollect.setImageResource(R.mipmap.ds_collect321);
        } else {
            mDrawableTextView.setText(R.string.favourite);
            dsIvCollect.setImageResource(R.mipmap.icon_collect);
        }
    }

    private void cancelPageLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated taps on the same view id within the utility's interval are ignored.
        if (NoDoubleClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // Every button needs the smart-trip service to be enabled; the geo-fence button also
        // checks its own service below.
        if (!PermissionUtil.checkServiceIsAble(getContext(), ServiceCode.SMART_TRIP.getCode())) {
            CustomToast.showShort("当前功能权限未开通");
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.ll_input_search) {
            // The search, favourites, send and collect actions stop when Util.checkIsVisitor
            // returns true.
            if (Util.checkIsVisitor()) {
                return;
            }
            LatLonPoint currentLonPoint = getCurrentLonPoint();
            LatLng carPosition = getCarPosition();
            // The search page gets both the user's and the car's position; carPosition is null
            // when no car marker exists.
            DSMapSearchActivity.launch(getActivity(), currentLonPoint, carPosition);
        } else if (viewId == R.id.iv_location) {
            if (!Util.isLocServiceEnable(getContext())) {
                CustomToast.showShort("请打开GPS定位服务");
                return;
            }
            moveToCurrentLocation();
        } else if (viewId == R.id.iv_map_favorite) {
            if (Util.checkIsVisitor()) {
                return;
            }
            // the favourite shown here, so the list can tell when it is deleted (onFavoriteDeleted)
            openActivity(PoiFavoriteActivity.class, "poi_id", mCurrentPoi == null ? null : mCurrentPoi.getId());
        } else if (viewId == R.id.iv_location_car) {
            getCarLocation(true);
        } else if (viewId == R.id.iv_ant_charginge) {
            // Opens the fixed URL with ACTION_VIEW, so the system picks an app that can handle it.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://qr.alipay.com/s6x04082xwqdvjzamu795ad");
            intent.setData(content_url);
            startActivity(intent);
        } else if (viewId == R.id.iv_geo_fence) {
            if (!PermissionUtil.checkServiceIsAble(getContext(), ServiceCode.GEO_FENCE.getCode())) {
                CustomToast.showShort("当前功能权限未开通");
                return;
            }
            openActivity(GeofenceListActivity.class);
        } else if (viewId == R.id.ds_send_poi_iv) {
            if (Util.checkIsVisitor()) {
                return;
            }
            // Sending needs a loaded POI. The dialog then calls sendPoiToServer or dialogDismiss
            // on this fragment, its listener.
            if (EmptyUtils.isEmpty(mCurrentPoi) || EmptyUtils.isEmpty(mCurrentPoi.getPoiItem())) {
                CustomToast.showShortSafe(R.string.no_all_info);
                return;
            }
            mMapSendPoiDialog = new MapSendPoiDialog(mContext, getPoiName());
            mMapSendPoiDialog.show();
            mMapSendPoiDialog.setSendListener(this);
        } else if (viewId == R.id.dtv_collect) {
            if (Util.checkIsVisitor()) {
                return;
            }
            collectPoi();
        } else if (viewId == R.id.dtv_search) {
            Bundle bundle = new Bundle();
            // mLatLng is set by setInfo, so this button relies on a result being shown; the search
            // runs around that point, labelled with the POI name.
            LatLonPoint latLonPoint = new LatLonPoint(mLatLng.latitude, mLatLng.longitude);
            bundle.putParcelable("latlon_point", latLonPoint);
            bundle.putBoolean("is_search_periphery", true);
            bundle.putString("poi_name", getPoiName());
            openActivity(DSMapSearchActivity.class, bundle);
        } else if (viewId == R.id.iv_finish) {
            // Clears the result: the POI markers, keyword and panel are reset, and the map goes
            // back to the user's location.
            removeMarkers(mPoiMarkers);
            ivFinish.setVisibility(View.INVISIBLE);
            mAutoTvKeyword.setText("");
            dsResultMapLayout.setVisibility(View.INVISIBLE);
            moveToCurrentLocation();
        } else if (viewId == R.id.autoTv_keyword) {
            LatLonPoint currentLonPoint1 = getCurrentLonPoint();
            LatLng carPosition1 = getCarPosition();
            // The car's position comes before the user's; with neither known, a toast asks the
            // user to try again later.
            LatLonPoint carPos=null;
            if (carPosition1 != null) {
                carPos = new LatLonPoint(carPosition1.latitude, carPosition1.longitude);
            }
            if (carPosition1 != null) {
                DSMapSearchActivity.launch(getActivity(), carPos);
            } else if (currentLonPoint1 != null) {
                DSMapSearchActivity.launch(getActivity(), currentLonPoint1);
            } else {
                CustomToast.showShort("暂无定位信息，请稍后再试");
            }
        }
    }

    private String getPoiName() {
        // Reads the title that setInfo writes, so the name is empty until a POI has been shown.
        return mTvName.getText().toString().trim();
    }

    public List<Marker> getPoiMarkers() {
        return mPoiMarkers;
    }

    private void setPoiMarkers(List<Marker> poiMarkers) {
        mPoiMarkers = poiMarkers;
    }


    @Override
    public void initView(View rootView, Bundle bundle) {
        super.initView(rootView, bundle);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImageView ivGeoFence = rootView.findViewById(R.id.iv_geo_fence);
        initViewClick(rootView);
        // The geo-fence button is hidden when PermissionUtil reports the service as absent. This
        // is separate from the check at click time, which asks whether the service is enabled.
        if (!PermissionUtil.checkServiceIsExist(getContext(), ServiceCode.GEO_FENCE.getCode())) {
            ivGeoFence.setVisibility(View.GONE);
        }
        // A stored status of "2" hides the send-to-car entry; INVISIBLE keeps its space in the
        // layout.
        String rccStatus = SPUtils.getInstance().getString("sp_rcc_status", "");
        if ("2".equals(rccStatus)) {
            flSendPoi.setVisibility(View.INVISIBLE);
        } else {
            flSendPoi.setVisibility(View.VISIBLE);
        }
    }

    /*绑定点击事件*/
    private void initViewClick(View rootView) {
        ConstraintLayout ll_input_search = rootView.findViewById(R.id.ll_input_search);
        ImageView iv_location = rootView.findViewById(R.id.iv_location);
        ImageView iv_map_favorite = rootView.findViewById(R.id.iv_map_favorite);
        ImageView iv_location_car = rootView.findViewById(R.id.iv_location_car);
        ImageView iv_geo_fence = rootView.findViewById(R.id.iv_geo_fence);
        ImageView dsSendPoiIv = rootView.findViewById(R.id.ds_send_poi_iv);
        TextView dtvSearch = rootView.findViewById(R.id.dtv_search);
        ivFinish = rootView.findViewById(R.id.iv_finish);
        mAutoTvKeyword = rootView.findViewById(R.id.autoTv_keyword);
        mTvName = rootView.findViewById(R.id.tv_name);
        mTvAddress = rootView.findViewById(R.id.tv_address);
        mDrawableTextView = rootView.findViewById(R.id.dtv_collect);
        dsIvCollect = rootView.findViewById(R.id.ds_iv_collect);
        flSendPoi = rootView.findViewById(R.id.ds_layout_send_poi);
        dsResultMapLayout = rootView.findViewById(R.id.ds_result_map_layout);
        ImageView iv_ant_charginge = rootView.findViewById(R.id.iv_ant_charginge);
        ll_input_search.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        iv_map_favorite.setOnClickListener(this);
        iv_location_car.setOnClickListener(this);
        iv_geo_fence.setOnClickListener(this);
        dtvSearch.setOnClickListener(this);
        dsSendPoiIv.setOnClickListener(this);
        iv_ant_charginge.setOnClickListener(this);
        ivFinish.setOnClickListener(this);
        mAutoTvKeyword.setOnClickListener(this);
        mDrawableTextView.setOnClickListener(this);
    }

    /**
     * 清除地图上得marker
     */
    public void removeMarkers() {
        // Removes the POI markers only if there are any, and always recentres the map on the user.
        List<Marker> poiMarkers = getPoiMarkers();
        if (EmptyUtils.isNotEmpty(poiMarkers)) {
            removeMarkers(poiMarkers);
        }
        moveToCurrentLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the last located position under "location_data", but only when the shared location
        // object, its fix and its address are all present.
        if (EmptyUtils.isNotEmpty(AmapLocation.mAmapLocation) &&
                EmptyUtils.isNotEmpty(AmapLocation.mAmapLocation.mAMapLocation) &&
                EmptyUtils.isNotEmpty(AmapLocation.mAmapLocation.mAMapLocation.getAddress())) {
            Util.putBeanToSp("location_data", MapUtil.covertAMapLocationToLocation(AmapLocation.mAmapLocation.mAMapLocation));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the map helpers' static instances so they are not kept after this view is gone.
        destoryStatic();
    }

    /**
     * 将所有的静态变量设置为Null
     */
    private void destoryStatic() {
        AmapLocation.mAmapLocation = null;
        AmapNavi.mAmapNavi = null;
        AmapOverlay.mAmapOverlay = null;
        AmapSearch.mAmapSearch = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewPoi(SearchPOIEvent searchPOIEvent) {
        if (searchPOIEvent == null) {
            return;
        }
        PoiAndKey poiAndKey = searchPOIEvent.getPoiAndKey();
        if (poiAndKey != null) {
            // Each new POI goes through init, which asks whether it is already a favourite before
            // the panel is drawn.
            init(poiAndKey);
        }
    }

    private void init(PoiAndKey poiAndKey) {
        // The loading dialog stays up until onPoiCollected or onPoiQueryFailed. mCurrentPoi is
        // replaced before the query so those callbacks update this POI.
        showPageLoading();
        mCurrentPoi = poiAndKey;
        PoiItem poiItem = poiAndKey.getPoiItem();
        mapSearchResultPresenter.checkPoiIsCollect(poiItem.getPoiId());
    }

    private void showPageLoading() {
        // A single dialog is created on first use and shown again later, never stacked.
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext);
            mDialog.show();
        } else {
            if (!mDialog.isShowing()) mDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickFavorite(Events<PoiFavoriteBean> events) {
        // Only events aimed at the favourites adapter with key 2 are handled. The favourite's
        // string coordinates are parsed into a PoiItem and shown the same way as a search result.
        if (PoiFavoriteAdapter.class.getSimpleName().equals(events.getTarget()) && 2 == events.getKey()) {
            PoiFavoriteBean poiFavoriteBean = events.getT();
            PoiFavorResultBean.ResultBean resultBean = poiFavoriteBean.getResultBean();
            PoiItem poiItem = new PoiItem(resultBean.getCpId(), new LatLonPoint(Double.valueOf(resultBean.getLatitude()),
                    Double.valueOf(resultBean.getLongitude())), resultBean.getPoiName(), resultBean.getAddress());
            PoiAndKey poiAndKey = new PoiAndKey(poiItem, resultBean.getPoiName());
            onShowFavoritePoi(poiAndKey);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteDeleted(Events<String> events) {
        // The favourite list deleted the favourite shown in the result panel.
        if (PoiFavoriteActivity.class.getSimpleName().equals(events.getTarget()) && mCurrentPoi != null
                && EmptyUtils.isNotEmpty(mCurrentPoi.getId()) && mCurrentPoi.getId().equals(events.getT())) {
            // Only the matching POI is reset: it stays on the map but is marked as not collected.
            mCurrentPoi.setId("");
            mCurrentPoi.setCollect(false);
            setCollectStatus();
        }
    }

    private void onShowFavoritePoi(PoiAndKey poiAndKey) {
        init(poiAndKey);
    }

    /**
     * 收藏Poi
     */
    private void collectPoi() {
        // A collected POI with an id is removed from favourites; otherwise it is added, using the
        // marker position that setInfo stored.
        if (EmptyUtils.isEmpty(mCurrentPoi)) {
            return;
        }
        if (mCurrentPoi.isCollect() && EmptyUtils.isNotEmpty(mCurrentPoi.getId())) {
            mapSearchResultPresenter.cancelCollectPoi(mContext, mCurrentPoi.getId());
        } else {
            PoiItem poiItem = mCurrentPoi.getPoiItem();
            if (EmptyUtils.isNotEmpty(poiItem) && EmptyUtils.isNotEmpty(mLatLng)) {
                AddPoiFavoriteBean addPoiFavoriteBean = new AddPoiFavoriteBean();
                addPoiFavoriteBean.setVin(Util.getVin());
                addPoiFavoriteBean.setPoiName(poiItem.getTitle());
                String address = poiItem.getSnippet();
                // The address is cut to 100 characters, so a 130-character snippet keeps its first
                // 100; a null address becomes an empty string.
                if (address == null) {
                    address = "";
                } else if (address.length() > 100) {
                    address = address.substring(0, 100);
                }
                addPoiFavoriteBean.setAddress(address);
                addPoiFavoriteBean.setTel(poiItem.getTel());
                addPoiFavoriteBean.setCpId(poiItem.getPoiId());
                addPoiFavoriteBean.setLongitude(String.valueOf(mLatLng.longitude));
                addPoiFavoriteBean.setLatitude(String.valueOf(mLatLng.latitude));
                addPoiFavoriteBean.setPoiType("amap");
                mapSearchResultPresenter.addPoiFavorites(mContext, addPoiFavoriteBean);
                UmsAgent.onEvent(mContext, "COLLECT_POI");
            } else {
                CustomToast.showShortSafe(R.string.no_all_info);
            }
        }
    }


    private void setInfo() {
        // Opens the result panel and its close button; this is what later lets map POI taps
        // through.
        ivFinish.setVisibility(View.VISIBLE);
        dsResultMapLayout.setVisibility(View.VISIBLE);
        PoiItem poiItem = mCurrentPoi.getPoiItem();
        //位置信息添加
        mPoiMarkers = getPoiMarkers();
        if (mPoiMarkers == null) {
            mPoiMarkers = new ArrayList<Marker>();
        }
        // Earlier POI markers are taken off the map before the new one is added, and the same list
        // object is reused.
        if (EmptyUtils.isNotEmpty(mPoiMarkers)) {
            //清除marker
            removeMarkers(mPoiMarkers);
        }
        // mLatLng is updated here and read later by collectPoi and the nearby-search button.
        mLatLng = AmapUtil.convertToLatLng(poiItem.getLatLonPoint());
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_map_poi, null);
        Marker marker = addMarkToMap(mLatLng, view, false);
        mPoiMarkers.add(marker);
        setPoiMarkers(mPoiMarkers);
        marker.setObject(poiItem);
        //将地图移动到poi的位置
        moveToPoiLocation(mLatLng);
        if (mCurrentPoi.getKeyWord() != null) {
            mAutoTvKeyword.setText(mCurrentPoi.getKeyWord());
        }
        mTvName.setText(poiItem.getTitle());
        String carInfo = SPUtils.getInstance().getString("view_car_location");
        LatLonPoint currentLonPoint;
        // The distance is measured from the cached car position when there is one, otherwise from
        // the user's location. With neither, the placeholder text stays.
        if (EmptyUtils.isNotEmpty(carInfo) && !mContext.getString(R.string.no_car_position).equals(carInfo)) {
            CarLocationBean carLocationBean = Util.getBeanFromSP("view_car_location", CarLocationBean.class);
            if (carLocationBean != null && EmptyUtils.isNotEmpty(carLocationBean.getLatitude())
                    && EmptyUtils.isNotEmpty(carLocationBean.getLongitude())) {
                currentLonPoint = new LatLonPoint(carLocationBean.getLatitude(), carLocationBean.getLongitude());
            } else {
                currentLonPoint = getCurrentLonPoint();
            }
        } else {
            currentLonPoint = getCurrentLonPoint();
        }
        String distan = "未知";
        if (!EmptyUtils.isEmpty(currentLonPoint)) {
            try {
                // calculateLineDistance returns metres, which formatResult turns into a km or m
                // label; an exception leaves the placeholder.
                float distance = AMapUtils.calculateLineDistance(mLatLng, AmapUtil.convertToLatLng(currentLonPoint));
                distan = formatResult(distance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mTvAddress.setText(distan + "  |   " + poiItem.getSnippet());
    }

    /**
     * Truncates to one decimal of a kilometre instead of rounding. For example, 1234.5 m becomes
     * "1.2345", cut to "1.2km".
     */
    private String formatResult(float num) {
        String number = String.valueOf(num / 1000);
        // A string with no decimal point is returned as it is, with km added.
        if (!number.contains(".")) {
            number = number + "km";
            return number;
        }
        String distanse = number.substring(0, number.lastIndexOf(".") + 2);
        // A value that truncates to "0.0" km falls back to metres: 56.7 m gives "0.0", then
        // "56.7", which is cut to "56m".
        if (Float.valueOf(distanse) == 0) {
            distanse = String.valueOf(num);
            // 不足100米时按整米显示
            distanse = distanse.substring(0, distanse.lastIndexOf("."));
            return distanse + "m";
        }
        return distanse + "km";
    }

    /**
     * 手动发送位置到车机
     */
    @Override
    public void sendPoiToServer() {
        // Builds the push from the POI's own coordinates, not mLatLng. The address is cut to 100
        // characters but may stay null.
        PushPoiBean poiBean = new PushPoiBean();
        PoiItem poiItem = mCurrentPoi.getPoiItem();
        poiBean.setVin(Util.getVin());
        poiBean.setDestinationPoiName(poiItem.getTitle());
        String address = poiItem.getSnippet();
        if (EmptyUtils.isNotEmpty(address) && address.length() > 100) {
            address = address.substring(0, 100);
        }
        poiBean.setAddress(address);

        if (EmptyUtils.isNotEmpty(poiItem.getTel())) {
            poiBean.setTel(poiItem.getTel());
        }
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        // A POI without coordinates is not sent, and the toast reports missing information.
        if (EmptyUtils.isEmpty(latLonPoint)) {
            CustomToast.showShortSafe(R.string.no_all_info);
            return;
        }
        poiBean.setDestinationLongitude(String.valueOf(latLonPoint.getLongitude()));
        poiBean.setDestinationLatitude(String.valueOf(latLonPoint.getLatitude()));
        // The presenter answers through onPushPoiToServer, which starts the polling.
        mapSearchResultPresenter.pushPoi(mContext, poiBean);
        UmsAgent.onEvent(mContext, "SEND_POI");
    }

    @Override
    public void dialogDismiss() {
        if (mMapSendPoiDialog != null && mMapSendPoiDialog.isShowing()) {
            mMapSendPoiDialog.dismiss();
        }
        // cancelPolling(null) sends nothing to the dialog; once the dialog is closed,
        // onGetPushPoiResult stops scheduling polls.
        cancelPolling(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPoiItem(Events<PoiItem> item) {
        // Only results from AmapSearch are handled; a null item just closes the loading dialog,
        // and a POI goes through init like any other.
        if (AmapSearch.class.getSimpleName().equals(item.getTarget())) {
            if (item.getT() != null) {
                PoiItem poiItem = item.getT();
                PoiAndKey poiAndKey = new PoiAndKey(poiItem, null);
                init(poiAndKey);
            } else {
                cancelPageLoading();
            }
        }
    }

}
