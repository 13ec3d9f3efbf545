/*
 * Shows one recorded trip on an AMap map with its summary figures. initData reads a TrackDetail
 * from the "trip_route" extra, fills in addresses, times and statistics, and keeps the trip id.
 * Once the map has loaded, the presenter fetches the trip's points and calls onLoadDataSuccess or
 * onLoadDataEmpty. formatCoordinate turns the points into a LatLng list and bounds. drawAndMoveMap
 * then adds start and end markers, plus either a polyline fitted to the bounds or, when all points
 * coincide, a close view of that point. The share button merges a map capture with a screenshot
 * and sends it through the share chooser once storage permission is held.
 */
package com.peldeto.component.ui.lovecar.cartrack.each.newtrack;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.peldeto.component.bean.track.EachTrackBean;
import com.peldeto.component.bean.track.TrackDetail;
import com.peldeto.component.bean.track.TrackPointBean;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.basemvp.LoadDataView;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SizeUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.ui.lovecar.cartrack.each.CarTrackPresenter;
import com.peldeto.component.util.LoginManager;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomShareDialog;
import com.peldeto.component.widget.calendar.utils.TimeUtil;
import com.peldeto.library.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CarTrackActivity extends BaseMVPActivity<CarTrackPresenter> implements AMap.OnMapLoadedListener, LoadDataView<EachTrackBean>, AMap.OnCameraChangeListener, View.OnClickListener {

    MapView mMapView;
    ImageView mIvBack;
    TextView mTvTitle;
    TextView mTvRight;
    TextView mTvStartTime;
    TextView mTvStartPos;
    TextView mTvEndTime;
    TextView mTvEndPos;

    private AMap mAMap;
    private String mTripId;
    private LatLng mFirstLatLng;
    /**
     * Holds the last camera zoom seen in onCameraChange. The initial 10.0f doubles as a sign that
     * no camera change has been reported, which drawAndMoveMap checks.
     */
    private float zoom = 10.0f;
    /**
     * isMapMoved turns true on the first camera change. isSamePoi starts true and is cleared in
     * formatCoordinate as soon as any point differs from the first, which decides between a
     * polyline and a single-point view.
     */
    private boolean isMapMoved, isSamePoi = true;
    /**
     * Start and end positions come from the TrackDetail coordinates in setTrackInfo, or failing
     * that from the first and last track points in formatCoordinate.
     */
    private LatLng startLatLng;
    private LatLng endLatLng;
    /**
     * Set on the one redraw drawAndMoveMap allows itself, so the camera callback cannot trigger it
     * a second time.
     */
    private boolean isReload;

    LinearLayout mLlEachTrack;
    TextView tvTrackTime;
    TextView tvMiles;
    TextView tvFuelConsumption;
    TextView tvPowerConsumption;
    RelativeLayout rlPowerConsumption;
    TextView tvHarshAcceleration;
    TextView tvHarshDeceleration;
    TextView tvAvgSpeed;
    TextView tvTotalTime;
    RelativeLayout dsOilConsumption;

    private Subscription mSubscription;
    /**
     * Request code for the storage permission, matched again in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE = 1000;
    private CustomShareDialog shareDialog;


    /**
     * mapBitmap holds the latest map capture from the share button. shotScreen is that capture
     * merged with a screenshot, as saved for sharing.
     */
    private Bitmap mapBitmap, shotScreen;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are looked up before initMap, which needs mMapView to be bound.
        initViewClick();
        initMap(savedInstanceState);
    }

    private void initViewClick() {
        mMapView = findViewById(R.id.mv_amap);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvStartPos = findViewById(R.id.tv_start_pos);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvEndPos = findViewById(R.id.tv_end_pos);

        mLlEachTrack = findViewById(R.id.ll_each_track);
        tvTrackTime = findViewById(R.id.tv_track_time);
        tvMiles = findViewById(R.id.tv_miles);
        tvTotalTime = findViewById(R.id.tv_total_time);
        tvFuelConsumption = findViewById(R.id.tv_fuel_consumption);
        tvPowerConsumption = findViewById(R.id.tv_power_consumption);
        rlPowerConsumption = findViewById(R.id.rl_power_consumption);
        tvHarshAcceleration = findViewById(R.id.tv_harsh_acceleration);
        tvHarshDeceleration = findViewById(R.id.tv_harsh_deceleration);
        tvAvgSpeed = findViewById(R.id.tv_avg_speed);

        dsOilConsumption = findViewById(R.id.ds_oil_consumption);

        mIvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }


    private void initMap(Bundle savedInstanceState) {
        // The map view receives onCreate with the saved state before getMap is used. The other
        // lifecycle calls are forwarded to it further down.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        setUpMap();
    }

    private void setUpMap() {
        mAMap.setMapType(1);
        // 设置是否显示3D楼块效果，默认是true
        mAMap.showBuildings(true);
        // 显示地图文字
        mAMap.showMapText(true);
        mAMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放按钮
        // With every gesture off the user cannot pan or zoom, so the camera is placed by
        // moveToPoiLocation and by the animation in drawAndMoveMap.
        mAMap.getUiSettings().setAllGesturesEnabled(false);//禁用所有手势

        // onMapLoaded starts the track request, so no points are fetched or drawn before the map
        // is ready.
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnCameraChangeListener(this);
    }

    @Override
    public void initView() {
        showLoading();
        mTvTitle.setText(R.string.ds_car_track_title);
        mTvRight.setText(R.string.ds_car_track_share);
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The trip summary arrives as a Parcelable under "trip_route". Without it no trip id
            // is stored, and onMapLoaded requests nothing.
            TrackDetail trackDetail = bundle.getParcelable("trip_route");
            if (EmptyUtils.isNotEmpty(trackDetail)) {
                setTrackInfo(trackDetail);
                mTripId = trackDetail.getTripId();
            }

        }
    }


    /**
     * 画出起点，终点
     *
     * @param startLatLng 起点坐标
     * @param endLatLng   终点坐标
     */
    private void drawMapRoute(LatLng startLatLng, LatLng endLatLng) {

        View viewStart = LayoutInflater.from(this).inflate(R.layout.ds_view_track_start, null);
        // Both end markers keep the default anchor, not the centred one.
        addMarkerToMap(startLatLng, viewStart, false);//起始点

        View viewEnd = LayoutInflater.from(this).inflate(R.layout.ds_view_track_end, null);
        addMarkerToMap(endLatLng, viewEnd, false);//终点

    }

    /**
     * 将定位图标添加到地图上
     */
    public void addMarkerToMap(LatLng latLng, View view, boolean isCenter) {
        MarkerOptions mMarkerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view))
                .position(latLng);
        // Only centred markers move the anchor to the icon's middle; otherwise the default anchor
        // applies.
        if (isCenter) {
            mMarkerOption.anchor(0.5f, 0.5f);//锚点设置为图标中心
        }
        mAMap.addMarker(mMarkerOption);
    }


    /**
     * amap根据地图状态移动地图
     *
     * @param zoom 缩放系数
     */
    public void moveToPoiLocation(LatLng latLng, float zoom) {
        if (latLng == null) {
            return;
        }
        // A value of -1 in either coordinate is treated as no position and leaves the camera where
        // it is.
        if (latLng.latitude == -1 || latLng.longitude == -1) {
            return;
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }


    /**
     * 画出轨迹线
     */
    private void drawMapRoute(ArrayList<LatLng> latLngs) {
        // The line is 6 dp wide, converted to pixels so it keeps the same size across screen
        // densities.
        int widthValue = SizeUtils.dp2px(6);
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.width(widthValue)
                .color(Color.argb(255, 181, 30, 66))
                .addAll(latLngs);


        mAMap.addPolyline(polylineOptions);
    }


    /*
    1.显示行程规划
    2.显示行程开始和结束时间
    3.显示行程概览，行车时间，里程数，燃油消耗，电量消耗（如果有的话）
    4.显示行程数据，急加速，急减速，平均速度
     */
    private void setTrackInfo(TrackDetail trackDetail) {

        List<TrackDetail.NewCoordinatesBean> coordinates = trackDetail.getNewCoordinates();
        //设置小行程起点和目的地信息
        if (EmptyUtils.isNotEmpty(coordinates)) {
            // Entry 0 gives the start, and each later entry overwrites the end, so with three
            // entries the end comes from entry 2. The loop stops at the first empty entry. With a
            // single entry endLatLng stays null, and formatCoordinate then takes both start and
            // end from the track points.
            for (int i = 0; i < coordinates.size(); i++) {
                TrackDetail.NewCoordinatesBean newCoordinatesBean = coordinates.get(i);
                if (EmptyUtils.isEmpty(newCoordinatesBean)) {
                    break;
                }
                if (i == 0) {
                    mTvStartPos.setText(newCoordinatesBean.getAddress());
                    startLatLng = new LatLng(newCoordinatesBean.getLat(), newCoordinatesBean.getLon());
                } else {
                    mTvEndPos.setText(newCoordinatesBean.getAddress());
                    endLatLng = new LatLng(newCoordinatesBean.getLat(), newCoordinatesBean.getLon());
                }
            }
        }

        DateFormat dataFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        // formatTrackTime turns the start and end times into millisecond values, which
        // millis2String shows as HH:mm:ss. Their difference is the trip duration, so 08:00:00 to
        // 08:30:00 gives 1,800,000 ms.
        long start = Util.formatTrackTime(trackDetail.getStartTime());
        long end = Util.formatTrackTime(trackDetail.getEndTime());
        mTvStartTime.setText(TimeUtils.millis2String(start, dataFormat));
        mTvEndTime.setText(TimeUtils.millis2String(end, dataFormat));
        setTrackData(trackDetail, end - start);
    }


    private void setTrackData(TrackDetail trackDetail, long mill) {
        tvHarshDeceleration.setText(Util.getTextString(trackDetail.getHarshDecelerationTimes(), this));
        tvHarshAcceleration.setText(Util.getTextString(trackDetail.getHarshAccelerationTimes(), this));
        tvMiles.setText(Util.getTextString(trackDetail.getMileage(), getResources().getString(R.string.ds_unit_km), this));
        tvTotalTime.setText(Util.getTextString(TimeUtils.getFitTimeSpanNew(mill), this));
        tvFuelConsumption.setText(Util.getTextString((trackDetail.getFuelConsumed()), getResources().getString(R.string.ds_unit_l), this));
        tvAvgSpeed.setText(Util.getTextString(trackDetail.getAverageSpeed(), this));
        // The power row is shown only for electric and hybrid vehicles. For other vehicles its
        // visibility stays as the layout sets it.
        if (LoginManager.getInstance().isElectricVel() || LoginManager.getInstance().isHybridVel()) {
            rlPowerConsumption.setVisibility(View.VISIBLE);
            String socConsumed = trackDetail.getSocConsumed();
            if (StringUtils.isEmpty(socConsumed)) {
                tvPowerConsumption.setText(getResources().getString(R.string.ds_remain_no_date));
            } else {
                try {
                    // The consumed share is rounded down, so "12.7" shows as 12 followed by the
                    // percent unit. An empty or unparsable value shows the no-data text.
                    double powerValue = Double.valueOf(socConsumed);
                    int value = (int) Math.floor(powerValue);
                    tvPowerConsumption.setText(value + getResources().getString(R.string.ds_unit_percent));
                } catch (Exception e) {
                    tvPowerConsumption.setText(getResources().getString(R.string.ds_remain_no_date));
                }
            }
            // Fully electric vehicles hide the fuel row, while hybrids keep both the fuel and
            // power rows.
            if (LoginManager.getInstance().isElectricVel()){
                dsOilConsumption.setVisibility(View.GONE);
            }
        }

        // The heading date comes from the start time and includes the weekday through the EEEE
        // pattern.
        Date date = Util.formatTrackDate(trackDetail.getStartTime());
        tvTrackTime.setText(TimeUtil.dateText(date.getTime(), "yyyy/MM/dd EEEE"));


    }


    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_track_new;
    }

    @Override
    public CarTrackPresenter createPresenter() {
        return new CarTrackPresenter();
    }

    @Override
    public void onLoadDataSuccess(EachTrackBean trackBean) {
        List<EachTrackBean.RecordBean> list = trackBean.getRecord();
        // A non-empty record list goes to formatCoordinate, whose subscriber hides the loading
        // indicator when it ends.
        if (EmptyUtils.isNotEmpty(list)) {
            formatCoordinate(list);
        } else {
            CustomToast.showShort("未获取到具体轨迹信息");
        }
    }

    @Override
    public void onLoadDataEmpty() {
        // Reached both for an empty reply and for a failed request, since the presenter routes
        // both here.
        hideLoading();
        CustomToast.showShort("未获取到具体轨迹信息");
    }

    /**
     * 转垂所有需要的坐标点
     */
    private void formatCoordinate(List<EachTrackBean.RecordBean> recordBeans) {
        // Because observeOn comes before map, the conversion runs on the main thread, where it
        // updates mFirstLatLng, isSamePoi and the start and end fields shared with drawAndMoveMap.
        // The subscription is kept so onDestroy can cancel it.
        mSubscription = Observable.just(recordBeans)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<EachTrackBean.RecordBean>, TrackPointBean>() {
                    @Override
                    public TrackPointBean call(List<EachTrackBean.RecordBean> recordBeans) {
                        ArrayList<LatLng> latLngs = new ArrayList<>();
                        LatLngBounds.Builder b = LatLngBounds.builder();
                        for (int i = 0; i < recordBeans.size(); i++) {
                            EachTrackBean.RecordBean recordBean = recordBeans.get(i);
                            LatLng latLng = new LatLng(recordBean.getLat(), recordBean.getLon());
                            // The first point is remembered across the loop, and any later point
                            // that differs from it clears isSamePoi; three identical points leave
                            // it true.
                            if (mFirstLatLng == null) {
                                mFirstLatLng = latLng;
                            }
                            if (isSamePoi && !mFirstLatLng.equals(latLng)) {
                                isSamePoi = false;
                            }
                            latLngs.add(latLng);
                            b.include(latLng);
                        }

                        //如果起点和终点为空则将轨迹点的首尾设置为起点和终点
                        if (EmptyUtils.isEmpty(startLatLng) || EmptyUtils.isEmpty(endLatLng)) {
                            // The caller passes only a non-empty list, so index 0 and the last
                            // index exist. Both ends are replaced even if only one of them was
                            // missing.
                            startLatLng = latLngs.get(0);
                            endLatLng = latLngs.get(latLngs.size() - 1);

                        }
                        // Start and end may come from TrackDetail rather than from the points, so
                        // they are added to the bounds too and stay in view when the camera fits
                        // the bounds.
                        b.include(startLatLng);
                        b.include(endLatLng);
                        return new TrackPointBean(latLngs, b.build());
                    }
                })
                .subscribe(new CommonSubscriber<TrackPointBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failure in the conversion hides the loading indicator and shows a
                        // conversion error instead of drawing.
                        hideLoading();
                        CustomToast.showShort("数据转换异常");
                    }

                    @Override
                    protected void onSuccess(TrackPointBean trackPointBean) {
                        drawAndMoveMap(trackPointBean);
                    }

                    @Override
                    protected void onFinish() {
                        // Also hides the loading indicator after a successful draw.
                        hideLoading();
                    }
                });
    }


    private void drawAndMoveMap(final TrackPointBean trackPointBean) {
        // Nothing is drawn without points or without both end positions.
        if (EmptyUtils.isEmpty(trackPointBean.getLatLngs()) || EmptyUtils.isEmpty(startLatLng) || EmptyUtils.isEmpty(endLatLng)) {
            return;
        }
        drawMapRoute(startLatLng, endLatLng);
        // When every point equals the first, no line is drawn and the camera centres on that point
        // at zoom 15.
        if (isSamePoi) {
            moveToPoiLocation(mFirstLatLng, 15);
        } else {
            drawMapRoute(trackPointBean.getLatLngs());
            // The camera animates to fit the bounds with 200 px of padding.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(trackPointBean.getLatLngBounds(), 200), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    // If the animation ends or is cancelled while onCameraChange has never fired
                    // and zoom still holds its initial 10, the whole draw and move runs once more.
                    // isReload limits this to a single retry.
                    if (!isMapMoved && zoom == 10.f && !isReload) {
                        isReload = true;
                        drawAndMoveMap(trackPointBean);
                    }
                }

                @Override
                public void onCancel() {
                    if (!isMapMoved && zoom == 10.f && !isReload) {
                        isReload = true;
                        drawAndMoveMap(trackPointBean);
                    }
                }
            });
        }
    }

    /**
     * Util.combineBitmap merges a screenshot of this screen with the map capture held in
     * mapBitmap.
     */
    private void sharePic() {
        //将截屏和地图缩略图合并
        shotScreen = Util.combineBitmap(Util.shotScreen(this), mapBitmap);
        // insertImage writes the bitmap to the shared image store and returns its content URI as
        // text, or null when saving fails.
        String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), shotScreen, null, null);
        if (imagePath == null) {
            CustomToast.showShort("图片保存失败");
            return;
        }
        Uri uri = Uri.parse(imagePath);

        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("image/*");
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        share_intent = Intent.createChooser(share_intent, "分享");
        startActivity(share_intent);
    }

    /**
     * Returns true when the permission was missing and has just been requested, and false when it
     * is already granted. Callers therefore share at once only on false.
     */
    private boolean checkPermission(int requestCode) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView gets the activity's lifecycle calls forwarded to it, and onPause,
        // onSaveInstanceState and onDestroy follow the same pattern.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the point conversion if it is still pending when the activity is destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mMapView.onDestroy();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The first camera change marks the map as moved, and every change records the zoom that
        // drawAndMoveMap compares with 10.
        if (!isMapMoved) {
            isMapMoved = true;
        }
        zoom = cameraPosition.zoom;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers the request made by checkPermission from the share button. The map capture is
        // shared only if it was already stored.
        if (requestCode == WRITE_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mapBitmap != null) {
                    sharePic();
                }
            } else {
                CustomToast.showShort("请在手机设置中打开储存权限");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A fast repeat tap on the same view is ignored.
        if (NoDoubleClickUtil.isFastDoubleClick(view.getId())) {//防重复点击
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {//分享
            shareDialog = new CustomShareDialog(CarTrackActivity.this);
            // The capture arrives through a callback, and only the two-argument form is handled.
            // It stores the bitmap and shares at once if storage permission is already held, or
            // otherwise after onRequestPermissionsResult grants it.
            mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {
                    mapBitmap = bitmap;
                    if (!checkPermission(WRITE_EXTERNAL_STORAGE)) {
                        sharePic();
                    }
                }
            });
        }
    }


    @Override
    public void onMapLoaded() {
        // The track is requested only after the map has loaded and only when initData found a trip
        // id, so drawAndMoveMap works on a loaded map.
        if (EmptyUtils.isNotEmpty(mTripId)) {
            mPresenter.getEachTrack(this, mTripId);
        }
    }
}
