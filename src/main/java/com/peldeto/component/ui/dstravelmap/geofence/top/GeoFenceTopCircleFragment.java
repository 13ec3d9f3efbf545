/*
 * Drives the top overlay of the geofence map screen, based on a geo type read from the arguments
 * or from a GeoFenceEvent. In one mode it shows a fixed circle with a centre marker, a search bar
 * and map buttons; in the other it hides the circle and marker and empties both containers. The
 * search bar swaps between a tappable text view and an editable AutoCompleteTextView inside the
 * same FrameLayout. Typing fires AMap input tips that fill a dropdown, while the search button
 * goes through GeoFenceTopCirclePresenter to a nearby POI search and comes back through
 * onLoadDataSuccess or onLoadDataEmpty. The car button fetches the car position, stores it under
 * the preference key view_car_location and redraws the car marker, and onTextChanged later reads
 * that key to choose the search city and centre.
 */
package com.peldeto.component.ui.dstravelmap.geofence.top;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.peldeto.component.amap.location.AmapLocation;
import com.peldeto.component.amap.util.HomeDataHelper;
import com.peldeto.component.bean.mapservice.CarLocationBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.constant.ServiceCode;
import com.peldeto.component.library.base.BaseMVPFragment;
import com.peldeto.component.library.base.view.NoDoubleClickListener;
import com.peldeto.component.library.base.view.NoItemDoubleClickListener;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.basemvp.LoadDataView;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.KeyboardUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.SizeUtils;
import com.peldeto.component.ui.dstravelmap.GeofenceActivity;
import com.peldeto.component.ui.dstravelmap.geofence.GeoFenceCircleCompleteEvent;
import com.peldeto.component.ui.dstravelmap.geofence.GeoFenceEvent;
import com.peldeto.component.ui.dstravelmap.geofence.GeoFenceMapFragment;
import com.peldeto.component.util.PermissionUtil;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.GeofenceCircle;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click, text and input-tip listener, as the car-location callback, and as the
 * view that receives the presenter's POI search results.
 */
public class GeoFenceTopCircleFragment extends BaseMVPFragment<GeoFenceTopCirclePresenter> implements LoadDataView<List<PoiItem>>,
        View.OnClickListener, TextWatcher, Inputtips.InputtipsListener, HomeDataHelper.OnFindCarLocationListener {

    /**
     * Cast from mContext in initView; its map fragment and loading indicator are used by the
     * search and car-location handling.
     */
    private GeofenceActivity mActivity;
    private ImageView mIvGeoBack;
    private ImageView mGeofenceCenterMarker;
    private GeofenceCircle mGeofenceCircle;
    /**
     * Only one of the two search layouts is attached to mFlEditInput at a time, and each is
     * inflated once and then reused.
     */
    private View mSearchTextview;
    private View mSearchEditview;
    private View mGeofenceButton;
    private LinearLayout mLlDelete;
    /**
     * Assigned only when the edit layout is first inflated, so it stays null until the search text
     * view has been tapped once.
     */
    private AutoCompleteTextView mAutoCompleteTextView;
    private GeoFenceMapFragment mMapFragment;
    private GeofenceSearchAdapter mGeofenceSearchAdapter;
    private FrameLayout mFlEditInput;
    private FrameLayout mFlButton;
    /**
     * City passed to input-tip queries; it starts empty and is recomputed on every text change.
     */
    private String mCurrentCity = "";
    private LinearLayout mLlEditInput;
    private int editInputBottom;

    @Override
    public int setLayoutRes() {
        return R.layout.fragment_genfence_top_circle;
    }

    private void initViewById(View rootView) {

        mFlEditInput = (FrameLayout) rootView.findViewById(R.id.fl_edit_input);
        mFlButton = (FrameLayout) rootView.findViewById(R.id.fl_button);
        mIvGeoBack = (ImageView) rootView.findViewById(R.id.iv_geo_back);
        mGeofenceCircle = (GeofenceCircle) rootView.findViewById(R.id.geo_circle);
        mGeofenceCenterMarker = (ImageView) rootView.findViewById(R.id.geo_center_marker);
        mIvGeoBack.setOnClickListener(this);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The guard avoids a second register call, which EventBus rejects; the matching unregister
        // is in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initViewById(rootView);
        Bundle bundle = getArguments();
        // Arguments are optional; without them nothing is shown or hidden until a GeoFenceEvent
        // arrives.
        if (bundle != null) {
            int geoType = bundle.getInt("geo_type");
            showViewByType(geoType);
        }
        // Throws ClassCastException unless the fragment is hosted by GeofenceActivity.
        mActivity = (GeofenceActivity) mContext;
        mMapFragment = mActivity.getGeoFenceMapFragment();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewSize();
    }

    private void getViewSize() {
        // Posting defers the read until the circle has been laid out, so getLeft and getTop return
        // real positions rather than 0.
        mGeofenceCircle.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(
                        new GeoFenceCircleCompleteEvent(
                                getCircleLeftMargin(),
                                getCircleTopMargin(),
                                mGeofenceCircle.getModifyWidth()
                        )
                );
            }
        });
    }

    /**
     * Position of the circle inside its parent, in pixels; returns 0 when called before the views
     * are bound.
     */
    public int getCircleLeftMargin(){
        if(mGeofenceCircle == null){
            return 0;
        }
        return mGeofenceCircle.getLeft();
    }

    public int getCircleTopMargin(){
        if(mGeofenceCircle == null){
            return 0;
        }
        return mGeofenceCircle.getTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGeoType(GeoFenceEvent item) {
        showViewByType(item.getGeoTye());
    }

    /**
     * Values 3 and 4 give the add layout and 1 and 2 the look/edit layout; any other value changes
     * nothing.
     */
    private void showViewByType(int geoType) {
        switch (geoType) {
            case 4:
                showGeofenceADDView();
                break;
            case 1:
            case 2:
                showGeofenceLookEditView();
                break;
            case 3:
                showGeofenceADDView();
                break;
        }
    }

    private void showGeofenceLookEditView() {
        addBackPos();
    }

    private void showGeofenceADDView() {
        addSearchTextView();
        addGeofenceButton();
    }

    /**
     * Empties both containers and hides the circle and centre marker, while the inflated views
     * stay cached in their fields for a later switch back.
     */
    private void addBackPos() {
        if (mFlEditInput.getChildCount() > 0) {
            mFlEditInput.removeAllViews();
        }
        if(mFlButton.getChildCount() > 0){
            mFlButton.removeAllViews();
        }
        mGeofenceCircle.setVisibility(View.INVISIBLE);
        mGeofenceCenterMarker.setVisibility(View.GONE);

    }

    /**
     * With a null parent on inflate, the layout params only exist after addView, so the margins
     * are adjusted after adding, on API 19 and above.
     */
    private void addSearchTextView() {

        if (mFlEditInput.getChildCount() > 0) {
            mFlEditInput.removeAllViews();
        }
        if (mSearchTextview == null) {
            mSearchTextview = LayoutInflater.from(mContext).inflate(R.layout.view_search_textview, null);
            initUITextViewSetting();
        }
        mFlEditInput.addView(mSearchTextview);
        mSearchTextview.requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSearchTextview.getLayoutParams();
            layoutParams.topMargin = SizeUtils.dp2px(10f);
            layoutParams.leftMargin = SizeUtils.dp2px(8f);
            layoutParams.rightMargin = SizeUtils.dp2px(8f);
        }

    }

    private void initUITextViewSetting() {
        mSearchTextview.findViewById(R.id.iv_back).setOnClickListener(this);
        mSearchTextview.findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Wires the edit layout once, on first inflation: the back, clear and search buttons, the
     * dropdown anchored to ll_edit_input, and this fragment as text watcher.
     */
    private void initUIEditViewSetting() {
        mSearchEditview.findViewById(R.id.iv_edit_back).setOnClickListener(this);
        mLlDelete = (LinearLayout) mSearchEditview.findViewById(R.id.ll_delete_text);
        mLlDelete.setOnClickListener(this);
        mSearchEditview.findViewById(R.id.btn_search).setOnClickListener(this);
        mAutoCompleteTextView = (AutoCompleteTextView) mSearchEditview.findViewById(R.id.autoTv_keyword);
        mLlEditInput = (LinearLayout) mSearchEditview.findViewById(R.id.ll_edit_input);
        mAutoCompleteTextView.setDropDownAnchor(R.id.ll_edit_input);
        // Runs on every layout pass of the input row and keeps the dropdown as wide as the row; a
        // width of 0 means the row is not measured yet, so it is skipped.
        mLlEditInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mInputViewWidth = mLlEditInput.getMeasuredWidth();
                if(mInputViewWidth != 0){
                    mAutoCompleteTextView.setDropDownWidth(mInputViewWidth);
                }
            }
        });
        mAutoCompleteTextView.setOnClickListener(this);

        mAutoCompleteTextView.addTextChangedListener(this);

    }


    /**
     * Replaces whatever is in mFlEditInput with the edit layout; the typed text survives because
     * the same view is reused.
     */
    private void addSearchEditView() {
        if (mFlEditInput.getChildCount() > 0) {
            mFlEditInput.removeAllViews();
        }
        if (mSearchEditview == null) {
            mSearchEditview = LayoutInflater.from(mContext).inflate(R.layout.view_search_editview, null);
            initUIEditViewSetting();
        }
        mFlEditInput.addView(mSearchEditview);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSearchEditview.getLayoutParams();
            layoutParams.topMargin = SizeUtils.dp2px(10f);
            layoutParams.leftMargin = SizeUtils.dp2px(8f);
            layoutParams.rightMargin = SizeUtils.dp2px(8f);
        }
    }

    /**
     * Attaches the cached button row with a 25dp top margin and shows the circle and centre marker
     * that addBackPos hides.
     */
    private void addGeofenceButton() {
        if(mFlButton.getChildCount() > 0){
            mFlButton.removeAllViews();
        }
        if (mGeofenceButton == null) {
            mGeofenceButton = LayoutInflater.from(mContext).inflate(R.layout.view_map_button, null);
            initUIButtonSetting();
        }
        mFlButton.addView(mGeofenceButton);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mGeofenceButton.getLayoutParams();
            layoutParams.topMargin = SizeUtils.dp2px(25f);
        }
        mGeofenceCircle.setVisibility(View.VISIBLE);
        mGeofenceCenterMarker.setVisibility(View.VISIBLE);
    }

    private void initUIButtonSetting() {
        mGeofenceButton.findViewById(R.id.iv_location_car).setOnClickListener(this);
        mGeofenceButton.findViewById(R.id.iv_location).setOnClickListener(this);
        mGeofenceButton.findViewById(R.id.iv_tip).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Repeated fast clicks on the same view id are dropped before any handling.
        if(NoDoubleClickUtil.isFastDoubleClick(v.getId())){
            return;
        }
        // library R ids are not constant, so no switch here
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.iv_geo_back) {
            ((GeofenceActivity) mContext).finish();
        } else if (id == R.id.iv_edit_back) {
            // Clearing the text also runs onTextChanged, which hides the delete button before the
            // text view is shown again.
            deleteAutoCompleteText();
            addSearchTextView();
        } else if (id == R.id.tv_search) {
            // addSearchEditView must run first, because on the first tap it is what creates
            // mAutoCompleteTextView for the keyboard call.
            addSearchEditView();
            KeyboardUtils.showSoftInput(mAutoCompleteTextView);
        } else if (id == R.id.btn_search) {
            doSearch();
        } else if (id == R.id.ll_delete_text) {
            deleteAutoCompleteText();
        } else if (id == R.id.iv_location_car) {
            // Without the service permission only a toast is shown and no location request is
            // made.
            if (!PermissionUtil.checkServiceIsAble(mContext, ServiceCode.HOME_SNAP_SHOT.getCode())) {
                CustomToast.showShort("未获取到权限");
                return;
            }
            getCarLocation();
        } else if (id == R.id.iv_location) {
            mMapFragment.moveToCurrentLocationDefaultLevel();
        } else if (id == R.id.iv_tip) {
            showHelpDialog();
        }
    }

    /**
     * Full-screen help dialog that closes through its cancel button or the back key, but not by
     * tapping outside.
     */
    private void showHelpDialog() {
        final Dialog dialog = new Dialog(mContext);
        final Window dialogWindow = dialog.getWindow();
        if(dialogWindow != null){
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View viewHelp = inflater.inflate(R.layout.dialog_geo_help, null);
        dialog.setContentView(viewHelp);
        viewHelp.findViewById(R.id.iv_dialog_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Width and height are applied after show(), overriding the layout's size so the dialog
        // window fills the screen.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
    }

    /**
     * Loading stays visible until one of the two HomeDataHelper callbacks below hides it.
     */
    private void getCarLocation() {
        mActivity.showLoading();
        HomeDataHelper homeDataHelper = new HomeDataHelper(true);
        homeDataHelper.setFindCarLocationListener(this);
        homeDataHelper.getCarLocation(mContext);
    }

    private void deleteAutoCompleteText() {
        // setText fires onTextChanged, which hides the delete button for the now empty text.
        mAutoCompleteTextView.setText("");
    }

    /**
     * Search centre taken from the stored car location in onTextChanged; once set, doSearch
     * prefers it over the map position.
     */
    private LatLonPoint mSearchLatLng;

    private void doSearch() {


        // Whitespace-only input counts as empty and only shows a warning toast.
        final String keyWord = mAutoCompleteTextView.getText().toString().trim();
        if (EmptyUtils.isEmpty(keyWord)) {
            CustomToast.showShortSafe(R.string.warning_search);
            return;
        }

        // Centre priority is the stored car position, then the map fragment's current point, then
        // a fixed coordinate; distance is always 0 and city null.
        if (mSearchLatLng != null) {
            mPresenter.searchPoi(mContext, keyWord, mSearchLatLng, 0, null);
            return;
        }

        LatLonPoint currentLonPoint = mActivity.getGeoFenceMapFragment().getCurrentLonPoint();
        if (currentLonPoint != null) {
            mPresenter.searchPoi(mContext, keyWord, currentLonPoint, 0, null);
        } else {
            // Fallback centre used when neither the car position nor the map's current point is
            // known.
            LatLonPoint mDefaultLatLng = new LatLonPoint(39.908676,116.397485);
            mPresenter.searchPoi(mContext, keyWord, mDefaultLatLng, 0, null);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke first refreshes mCurrentCity and possibly mSearchLatLng, then requests
        // tips for the trimmed text.
        String newText = s.toString().trim();
        String carInfo = SPUtils.getInstance().getString("view_car_location");
        // The preference holds either a serialized car location or the no_car_position text
        // written by onGetCarLocationFail, and only the former is parsed.
        if(EmptyUtils.isNotEmpty(carInfo) && !mContext.getString(R.string.no_car_position).equals(carInfo)){
            CarLocationBean carLocationBean = Util.getBeanFromSP("view_car_location", CarLocationBean.class);
            if(carLocationBean != null){
                // mSearchLatLng changes only when the car's city differs from mCurrentCity, so a
                // new car position in the same city keeps the old centre.
                if(!mCurrentCity.equals(carLocationBean.getCity())){
                    mCurrentCity = carLocationBean.getCity();
                    mSearchLatLng = new LatLonPoint(carLocationBean.getLatitude(), carLocationBean.getLongitude());
                }
            }

        }else if(AmapLocation.mAmapLocation != null && AmapLocation.mAmapLocation.mAMapLocation != null){
            mCurrentCity = AmapLocation.mAmapLocation.mAMapLocation.getCity();
        }else{
            mCurrentCity = "";
        }
        // Empty text hides the delete button and sends no tip request.
        if (EmptyUtils.isNotEmpty(newText)) {
            mLlDelete.setVisibility(View.VISIBLE);
            Inputtips inputTips;
            InputtipsQuery inputquery = new InputtipsQuery(newText, mCurrentCity);
            inputTips = new Inputtips(mContext, inputquery);
            inputTips.setInputtipsListener(this);
            // Results arrive asynchronously in onGetInputtips.
            inputTips.requestInputtipsAsyn();
        } else {
            mLlDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(final List<Tip> list, int code) {
        // Only code 1000 is handled; any other code leaves the previous adapter and dropdown
        // untouched.
        if (code == 1000) {
            List<PoiItem> listString = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Tip tip = list.get(i);

                PoiItem poiItem = new PoiItem(tip.getPoiID(), tip.getPoint(), tip.getName(), tip.getAddress());
                listString.add(poiItem);
            }
            // Each successful reply installs a new adapter and item listener, replacing those from
            // the previous reply or search.
            mGeofenceSearchAdapter = new GeofenceSearchAdapter(mContext);
            mAutoCompleteTextView.setAdapter(mGeofenceSearchAdapter);
            mAutoCompleteTextView.setThreshold(1);
            int mapHeight = mMapFragment.getMapHeight();
            // Height is 5/6 of the map height minus the input area's height; for example, a 1200px
            // map and a 120px input give (1200 - 120) * 5 / 6 = 900px, and otherwise the height is
            // a fixed 220dp.
            if(mapHeight>0 && editInputBottom>0){
                int heightMax = mapHeight - mFlEditInput.getMeasuredHeight();
                int height = heightMax * 5 / 6;
                mAutoCompleteTextView.setDropDownHeight(height);
            }else {
                mAutoCompleteTextView.setDropDownHeight(SizeUtils.dp2px(220f));
            }
            mAutoCompleteTextView.setOnItemClickListener(new NoItemDoubleClickListener() {
                @Override
                public void onNoItemDoubleClick(AdapterView<?> parent, View v, int position, long id) {
                    // Positions index the original Tip list, which matches listString because both
                    // are built in the same order.
                    LatLonPoint latLonPoint = list.get(position).getPoint();
                    KeyboardUtils.hideSoftInput(mAutoCompleteTextView);
                    if(latLonPoint!= null){
                        LatLng latLngPoint = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        mMapFragment.moveToLocationDefaultLevel(latLngPoint);
                    }

                }
            });
            mGeofenceSearchAdapter.setData(listString);
        }
    }

    /**
     * Shows presenter search results in the same dropdown used by input tips; an empty list clears
     * the adapter without opening the dropdown.
     */
    private void getSearchData(final List<PoiItem> data) {

        if (mGeofenceSearchAdapter == null) {
            mGeofenceSearchAdapter = new GeofenceSearchAdapter(mContext);
        }
        mGeofenceSearchAdapter.setData(data);

        if (EmptyUtils.isNotEmpty(data)) {

            mAutoCompleteTextView.showDropDown();

            mAutoCompleteTextView.setOnItemClickListener(new NoItemDoubleClickListener() {
                @Override
                public void onNoItemDoubleClick(AdapterView<?> parent, View v, int position, long id) {
                    // Reads from the captured result list, so positions refer to this search's
                    // data.
                    LatLonPoint latLonPoint = data.get(position).getLatLonPoint();
                    KeyboardUtils.hideSoftInput(mAutoCompleteTextView);
                    if(latLonPoint!= null){
                        LatLng latLngPoint = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        mMapFragment.moveToLocationDefaultLevel(latLngPoint);
                    }

                }
            });
        }
    }

    @Override
    public GeoFenceTopCirclePresenter createPresenter() {
        return new GeoFenceTopCirclePresenter();
    }

    @Override
    public void onLoadDataSuccess(List<PoiItem> result) {
        getSearchData(result);
    }

    /**
     * Shows a toast, then passes an empty list so the previous results are cleared.
     */
    @Override
    public void onLoadDataEmpty() {
        CustomToast.showShort(R.string.no_search_result);
        getSearchData(new ArrayList<PoiItem>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onGetCarLocationSuccess(double latitude, double longitude, String address, String city, boolean isClickFind) {
        mActivity.hideLoading();
        CarLocationBean carLocationBean = new CarLocationBean(latitude, longitude, address, city);
        // Uses the same key that onTextChanged reads to pick the search city and centre.
        Util.putBeanToSp("view_car_location", carLocationBean);
        // Broadcasts the car address, tagged with this class's simple name and the value 2.
        EventBus.getDefault().post(new Events<>(GeoFenceTopCircleFragment.class.getSimpleName(), 2, address));
        // A marker is created when none exists or replaced when its position differs; an unchanged
        // position keeps the existing marker.
        Marker carLocationMarker = mMapFragment.getCarLocationMarker();
        if (carLocationMarker == null) {
            LatLng latLng = new LatLng(latitude, longitude);
            //跟地图的设备位置 图标布局相同
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_car_location, null);
            mMapFragment.setNewCarMarker(mMapFragment.addMarkToMap(latLng,view,true));
        } else if (latitude != carLocationMarker.getPosition().latitude || longitude != carLocationMarker.getPosition().longitude) {
            //添加到新的经纬度，删除之前缓存的Marker
            carLocationMarker.remove();
            LatLng latLng = new LatLng(latitude, longitude);
            //跟地图的设备位置 图标布局相同
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_car_location, null);
            mMapFragment.setNewCarMarker(mMapFragment.addMarkToMap(latLng,view,true));
        }
        // The camera moves to the car in every case, even when the marker is kept.
        mMapFragment.moveToLocationDefaultLevel(new LatLng(latitude, longitude));
    }

    @Override
    public void onGetCarLocationFail(boolean isClickFind) {
        mActivity.hideLoading();
        // Overwrites any stored car location with the no_car_position text, which onTextChanged
        // treats as no car data.
        SPUtils.getInstance().put("view_car_location", mContext.getString(R.string.no_car_position));
        CustomToast.showShortSafe(mContext.getString(R.string.no_car_position));

    }
}
