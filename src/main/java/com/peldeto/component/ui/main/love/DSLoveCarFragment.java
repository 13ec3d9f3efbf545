/*
 * Drives the car home screen: a paged grid of service menu items, the car's location, mileage,
 * fuel and battery, condition summary, and a row of remote-control shortcuts. Pull-to-refresh
 * reads the stored vin and fires three presenter queries, and the view callbacks below receive
 * each outcome and fill their own text views independently. Most clicks first pass
 * checkRcFunctionEnable; remote actions go through RcHandler, whose result toasts are anchored at
 * the view chosen by getRcViewLocationAt. initView must run before anything else here, because it
 * finds every view and creates the adapter and RcHandler, and onDestroy releases RcHandler.
 */
package com.peldeto.component.ui.main.love;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldeto.component.adapter.MenuAdapter;
import com.peldeto.component.bean.event.auth.GetCarEvent;
import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.bean.velservice.velcondition.VelSnapshotBean;
import com.peldeto.component.bean.velservices.MenuBean;
import com.peldeto.component.constant.ServiceCode;
import com.peldeto.component.customview.HorizontalPageLayoutManager;
import com.peldeto.component.customview.MyRecyclerView;
import com.peldeto.component.customview.PagingScrollHelper;
import com.peldeto.component.library.base.BaseMVPFragment;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.glide.ImageLoader;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.rc.constant.RemoteControlAction;
import com.peldeto.component.rc.handler.RcHandler;
import com.peldeto.component.rc.module.fuel.RcFuelActivity;
import com.peldeto.component.rc.module.hybrid.RcHybridActivity;
import com.peldeto.component.ui.lovecar.cartrack.list.CarTrackListActivity;
import com.peldeto.component.ui.lovecar.cartrack.report.DrivingBehaviorReportActivity;
import com.peldeto.component.ui.lovecar.flowquery.FlowQueryActivity;
import com.peldeto.component.ui.lovecar.mapupdate.display.MapUpdateActivity;
import com.peldeto.component.ui.lovecar.onekeydial.OnKeyDialDialogFragment;
import com.peldeto.component.ui.lovecar.vehicletracing.VelhicleTracingActivity;
import com.peldeto.component.ui.lovecar.velcondition.VelConditionReportActivity;
import com.peldeto.component.ui.lovecar.wifimanage.WifiManageActivity;
import com.peldeto.component.ui.main.DSMainFragment;
import com.peldeto.component.ui.usercenter.servicedetail.ServiceDetailActivity;
import com.peldeto.component.util.PermissionUtil;
import com.peldeto.component.widget.DrawableTextView;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for DSLoveCarPresenter and as click listener both for menu grid items and for
 * its own buttons, all of which are routed through onClick.
 */
public class DSLoveCarFragment extends BaseMVPFragment<DSLoveCarPresenter> implements MenuAdapter.OnMenuItemClickListener, DSLoveCarView, View.OnClickListener {

    //Login data error/No login pull back layout
    private LinearLayout dsLoginReloadLl;
    /**
     * Its click is handled in onClick, which asks the parent DSMainFragment to log in again.
     */
    private Button dsLoginReloadBtn;
    //Refresh control
    private SwipeRefreshLayout srlRefresh;
    //Recycler View
    private MyRecyclerView dsRvList;
    //Menu data Adapter
    private MenuAdapter menuAdapter;
    //Page indicator dot views
    private List<ImageView> dotViewLists;
    //Dot object
    private LinearLayout dsDots;
    //Location layout
    private LinearLayout rlLocation;
    //My vehicle location
    private TextView dsLoveCarLocationTv;
    //My vehicle location icon
    private ImageView dsLoveCarLocationNextIv;
    //Cumulative mileage
    private TextView dsMilesTv;
    //Status analysis
    private TextView dsConditionTv;
    //Remaining fuel
    private TextView dsRemainOilTv;
    //Remaining electricity
    private TextView dsRemainElectricTv;
    //remaining fuel layout
    private LinearLayout llRemainOil;
    //remaining electricity layout
    private LinearLayout llRemainElectric;
    //remote short cut menu layout
    private LinearLayout llDsRcMainShortcutRootView;
    //remote object control initialize
    private RcHandler mRcHandler = null;
    //Vehicle image
    private ImageView daCarIv;

    @Override
    public int setLayoutRes() {
        return R.layout.fragment_ds_love_car;
    }

    /**
     * Every view field, the adapter and mRcHandler are assigned here, so refreshMenuData, the
     * click handlers and the presenter callbacks all depend on this having run first.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        initViewClick(rootView);
        menuAdapter = new MenuAdapter(getContext(), R.layout.layout_ds_item_menu, this);
        // The (1, 4) arguments line up with initDotsView, which counts one page for every four
        // menu items.
        HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 4);
        dsRvList.setLayoutManager(horizontalPageLayoutManager);
        dsRvList.setAdapter(menuAdapter);
        // A pull re-reads the stored vin; the spinner is stopped either at once by refreshData or
        // later by onRefreshFinish.
        srlRefresh.setOnRefreshListener(() -> {
            LogUtils.i("触发刷新");
            refreshData();
        });
        // getRcViewLocationAt is called again inside each callback, so every toast is anchored at
        // the current parent's view rather than one captured at setup.
        mRcHandler = new RcHandler();
        mRcHandler.setIRcHandlerListener(new RcHandler.IRcHandlerListener() {
            @Override
            public void onRcActionSuccess(RemoteControlAction remoteControlAction) {
                mRcHandler.showTopSuccessToast(getActivity(), getRcViewLocationAt());
            }

            @Override
            public void onRcActionFailed(RemoteControlAction remoteControlAction, String message) {
                mRcHandler.showTopFailedToast(getActivity(), getRcViewLocationAt(), message);
            }

            @Override
            public void onRcActionCancelProgress() {
                mRcHandler.showTopTimeOutToast(getActivity(), getRcViewLocationAt());
            }
        });
    }

    /**
     * The report and remote shortcut views stay local because only their click listeners are
     * needed, and every listener points to onClick.
     */
    private void initViewClick(View rootView) {
        dsLoginReloadLl = rootView.findViewById(R.id.ds_login_reload_ll);
        dsLoginReloadBtn = rootView.findViewById(R.id.ds_login_reload_btn);
        srlRefresh = rootView.findViewById(R.id.srl_refresh);
        dsRvList = rootView.findViewById(R.id.ds_rv_list);
        dsDots = rootView.findViewById(R.id.ds_dots);
        rlLocation = rootView.findViewById(R.id.rl_location);
        dsLoveCarLocationTv = rootView.findViewById(R.id.ds_tv_location);
        dsLoveCarLocationNextIv = rootView.findViewById(R.id.ds_iv_location_next);
        dsMilesTv = rootView.findViewById(R.id.ds_tv_miles);
        dsConditionTv = rootView.findViewById(R.id.ds_tv_condition);
        dsRemainOilTv = rootView.findViewById(R.id.ds_tv_remain_oil);
        dsRemainElectricTv = rootView.findViewById(R.id.ds_tv_remain_electric);
        llRemainOil = rootView.findViewById(R.id.ds_ll_remain_oil);
        llRemainElectric = rootView.findViewById(R.id.ds_ll_remain_electric);
        llDsRcMainShortcutRootView = rootView.findViewById(R.id.ds_rc_main_shortcut_root_view_ll);
        DrawableTextView dsDtvCondition = rootView.findViewById(R.id.ds_dtv_condition);
        DrawableTextView dsDtvFlow = rootView.findViewById(R.id.ds_dtv_flow);
        DrawableTextView dsDtvDriving = rootView.findViewById(R.id.ds_dtv_driving);
        DrawableTextView dsDtvTrack = rootView.findViewById(R.id.ds_dtv_track);

        DrawableTextView dsRcMainLight = rootView.findViewById(R.id.ds_rc_main_light);
        DrawableTextView dsRcMainHorn = rootView.findViewById(R.id.ds_rc_main_horn);
        DrawableTextView dsRcMainOpen = rootView.findViewById(R.id.ds_rc_main_open);
        DrawableTextView dsRcMainClose = rootView.findViewById(R.id.ds_rc_main_close);
        daCarIv = rootView.findViewById(R.id.da_car_iv);

        dsDtvCondition.setOnClickListener(this);
        dsDtvFlow.setOnClickListener(this);
        dsDtvDriving.setOnClickListener(this);
        dsDtvTrack.setOnClickListener(this);
        dsRcMainLight.setOnClickListener(this);
        dsRcMainHorn.setOnClickListener(this);
        dsRcMainOpen.setOnClickListener(this);
        dsRcMainClose.setOnClickListener(this);
        dsLoginReloadBtn.setOnClickListener(this);
    }

    /**
     * With no stored vin there is nothing to query, so the spinner is closed here; otherwise it
     * stays on until onRefreshFinish.
     */
    private void refreshData() {
        String vin = SPUtils.getInstance().getString("vin", "");
        if (StringUtils.isEmpty(vin)) {
            closedRefreshLoading();
        } else {
            queryCarInfo(vin);
        }
    }

    private void closedRefreshLoading() {
        srlRefresh.setRefreshing(false);
    }

    /**
     * The two layouts always take opposite states: true shows the refresh content and hides the
     * login reload panel. INVISIBLE keeps each layout's space, so the screen does not reflow when
     * toggling.
     */
    public void setMainViewVis(boolean show) {
        dsLoginReloadLl.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        srlRefresh.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The same drawable is passed for all three fallback image arguments, so any state without a
     * loaded image shows that one picture.
     */
    public void setCarImg(String imgUrl) {
        ImageLoader.getInstanse().display(getActivity(), imgUrl, daCarIv, R.mipmap.ds_ds7, R.mipmap.ds_ds7, R.mipmap.ds_ds7);
    }

    /**
     * Dispatches on the item's service code. equals is called on the constant, so an item with a
     * null code matches nothing and the click is ignored. One-button call, map update and service
     * details open without the permission check that the other entries need.
     */
    @Override
    public void onItemClick(MenuBean menuBean, int position) {
        if (ServiceCode.STOLEN_ATTENTION.getCode().equals(menuBean.getServiceCode())) {
            if (checkRcFunctionEnable(menuBean.getServiceCode())) {
                VelhicleTracingActivity.launch(getActivity()); //Vehicle tracking
            }
        } else if (ServiceCode.WIFI_MANAGE.getCode().equals(menuBean.getServiceCode())) {
            if (checkRcFunctionEnable(menuBean.getServiceCode())) {
                openActivity(WifiManageActivity.class); //WIFI management
            }
        } else if (ServiceCode.ONE_BUTTON_CALL.getCode().equals(menuBean.getServiceCode())) {
            // Shown on the child fragment manager, so the dialog belongs to this fragment rather
            // than to the activity.
            OnKeyDialDialogFragment dialogFragment = OnKeyDialDialogFragment.newInstance();
            dialogFragment.show(getChildFragmentManager(), "dialog"); //One-key dial
        } else if (ServiceCode.FOLLOW_QUERY.getCode().equals(menuBean.getServiceCode())) {
            if (checkRcFunctionEnable(menuBean.getServiceCode())) {
                openActivity(FlowQueryActivity.class); //traffic query
            }
        } else if (ServiceCode.MAP_UPDATE.getCode().equals(menuBean.getServiceCode())) {
            MapUpdateActivity.launch(getActivity());  //Map upgrade
        } else if (ServiceCode.VEHINFO.getCode().equals(menuBean.getServiceCode())) {
            if (checkRcFunctionEnable(menuBean.getServiceCode())) {
                // VEHINFO leads to the remote-control screen, which intentRcControlUI chooses by
                // powertrain type.
                intentRcControlUI();  //Remote control
            }
        } else if (ServiceCode.RC_SERVICE.getCode().equals(menuBean.getServiceCode())) {
            ServiceDetailActivity.launch(getActivity());  //Service details
        }
    }

    /**
     * Picks the remote-control screen from the stored "dxd" value: the fuel type opens
     * RcFuelActivity, hybrid or electric open RcHybridActivity, and an empty or any other value
     * opens nothing.
     */
    private void intentRcControlUI() {
        String dxd = SPUtils.getInstance().getString("dxd", "");
        if (StringUtils.isEmpty(dxd)) {
            return;
        }
        if (LoginResponseBean.VEL_FUEL.equals(dxd)) {
            RcFuelActivity.launch(getActivity());
        } else if (LoginResponseBean.VEL_HYBRID.equals(dxd) || LoginResponseBean.VEL_ELECTRIC.equals(dxd)) {
            RcHybridActivity.launch(getActivity());
        }
    }

    /**
     * Every registered view ends up here; the fast-repeat check is keyed by view id, so quick taps
     * on two different buttons are not treated as one repeat.
     */
    @Override
    public void onClick(View view) {
        //Ignore repeated clicks that come too quickly.
        if (NoDoubleClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        int i = view.getId();
        if (i == R.id.ds_dtv_condition) { // jump to vehicle condition report
            if (checkRcFunctionEnable(ServiceCode.CAR_CONDITION_REPORT.getCode())) {
                openActivity(VelConditionReportActivity.class);
            }

        } else if (i == R.id.ds_dtv_driving) {// jump to the report page
            if (checkRcFunctionEnable(ServiceCode.DRIVE_BEHAVIOR.getCode())) {
                DrivingBehaviorReportActivity.launch(getActivity());
            }
        } else if (i == R.id.ds_dtv_track) {// jump to travel list
            if (checkRcFunctionEnable(ServiceCode.DRIVING_LOG.getCode())) {
                openActivity(CarTrackListActivity.class);
            }
        } else if (i == R.id.ds_dtv_flow) { // query traffic
            if (checkRcFunctionEnable(ServiceCode.FOLLOW_QUERY.getCode())) {
                openActivity(FlowQueryActivity.class);
            }
        } else if (i == R.id.ds_rc_main_light) {// topside short cut menu1-
            if (checkRcFunctionEnable(ServiceCode.RC_LIGHT.getCode())) {
                mRcHandler.doRcActionLight(getActivity(), getRcViewLocationAt());
            }
        } else if (i == R.id.ds_rc_main_horn) {// topside short cut menu2-
            if (checkRcFunctionEnable(ServiceCode.RC_WHISTLE.getCode())) {
                mRcHandler.doRcActionWhistle(getActivity(), getRcViewLocationAt());
            }
        } else if (i == R.id.ds_rc_main_open) {// topside short cut menu3-
            // Unlock and lock are both gated by the single RC_DOOR service code.
            if (checkRcFunctionEnable(ServiceCode.RC_DOOR.getCode())) {
                mRcHandler.doRcActionDoorUnLock(getActivity(), getRcViewLocationAt());
            }
        } else if (i == R.id.ds_rc_main_close) {// topside short cut menu4-
            if (checkRcFunctionEnable(ServiceCode.RC_DOOR.getCode())) {
                mRcHandler.doRcActionDoorLock(getActivity(), getRcViewLocationAt());
            }
        } else if (i == R.id.ds_login_reload_btn) {
            // Outside a DSMainFragment parent the reload button does nothing.
            Fragment fragment = getParentFragment();
            if (fragment instanceof DSMainFragment) {
                ((DSMainFragment) fragment).login();
            }
        }

    }

    /**
     * A null or empty list is ignored, leaving the old menu and dots in place. The rest is posted
     * to the list view so it runs on the UI thread after pending layout; the adapter check covers
     * a call before initView. Example: six items replace the adapter contents, build two dots and
     * attach a fresh paging helper.
     */
    public void refreshMenuData(ArrayList<MenuBean> menuBeans) {
        if (menuBeans == null || menuBeans.isEmpty()) {
            return;
        }
        dsRvList.post(() -> {
            if (menuAdapter != null) {
                menuAdapter.clearAllData();
                menuAdapter.addAll(menuBeans);
                initDotsView(menuBeans.size());
                // A new helper is made on each refresh, and its listener's lastIndex starts at 0,
                // matching the dot that initDotsView selects first.
                initPagingScroll();
            }
        });
    }


    /**
     * Only forwards the type string; the onDSLoveCarReportInfoFor callbacks below are where the
     * fuel and battery rows are shown or hidden.
     */
    public void showCarReportInfo(String dxd) {
        LogUtils.i("DSLoveCarFragment.showCarReportInfo(dxd = " + dxd + ")");
        mPresenter.showCarReportInfo(dxd);
    }

    /**
     * Query vehicle information, location, summary information, status analysis
     */
    public void queryCarInfo(String vin) {
        LogUtils.i("DSLoveCarFragment.queryCarInfo(vin = " + vin + ")");
        if (StringUtils.isEmpty(vin)) {
            return;
        }
        mPresenter.queryCarLocation(getActivity(), vin);
        mPresenter.queryHomeVelSnapshotData(vin);
        mPresenter.queryVelConditionReport(vin);
    }

    /**
     * The type argument is not read; any finished request stops the refresh spinner.
     */
    @Override
    public void onRefreshFinish(int type) {
        closedRefreshLoading();
    }

    /**
     * Only the address is displayed, formatted into a string resource; the coordinates and city
     * are not used. The location row becomes clickable only after a successful lookup.
     */
    @Override
    public void onDSLoveCarLocationSuccess(double latitude, double longitude, String address, String city) {
        LogUtils.i("DSLoveCarFragment.onDSLoveCarLocationSuccess(" + address + ")");
        dsLoveCarLocationTv.setText(String.format(getResources().getString(R.string.ds_main_car_location_success), address));
        dsLoveCarLocationNextIv.setVisibility(View.VISIBLE);
        rlLocation.setOnClickListener(v -> {
            LogUtils.i("跳转地图页面");
            Fragment fragment = getParentFragment();
            if (fragment == null) {
                return;
            }
            if (fragment instanceof DSMainFragment) {
                ((DSMainFragment) fragment).clickTravel();
                // Posted after the parent switches to the travel tab, and only when the parent is
                // a DSMainFragment.
                EventBus.getDefault().post(new GetCarEvent());
            }
        });

    }

    /**
     * Clears the click listener and hides the arrow, so a failed lookup leaves a row that cannot
     * open the map.
     */
    @Override
    public void onDSLoveCarLocationFailed(String errorMsg) {
        LogUtils.i("DSLoveCarFragment.onDSLoveCarLocationFailed(" + errorMsg + ")");
        dsLoveCarLocationTv.setText(getResources().getString(R.string.ds_main_car_location_failed));
        dsLoveCarLocationNextIv.setVisibility(View.GONE);
        rlLocation.setOnClickListener(null);
    }

    /**
     * The alert priority text is displayed exactly as received.
     */
    @Override
    public void onDSLoveCarVelConditionReportSuccess(String alertPriority) {
        LogUtils.i("DSLoveCarFragment.onDSLoveCarVelConditionReportSuccess(" + alertPriority + ")");
        dsConditionTv.setText(alertPriority);
    }

    @Override
    public void onDSLoveCarVelConditionReportFailed(String errorMsg) {
        LogUtils.i("DSLoveCarFragment.onDSLoveCarVelConditionReportFailed(" + errorMsg + ")");
        dsConditionTv.setText(getResources().getString(R.string.ds_remain_no_date));
    }

    /**
     * Each field falls back to the no-data string when empty, and percentages get a "%" suffix: a
     * fuel value of "35" shows as "35%". A null charging state also shows no data for electricity.
     */
    @Override
    public void onDSLoveCarVelSnapshotSuccess(VelSnapshotBean velSnapshotBean) {
        LogUtils.i("DSLoveCarFragment.onDSLoveCarVelSnapshotSuccess(" + velSnapshotBean.toString() + ")");
        dsMilesTv.setText(TextUtils.isEmpty(velSnapshotBean.getTotalMileage()) ? getResources().getString(R.string.ds_remain_no_date) : velSnapshotBean.getTotalMileage());
        dsRemainOilTv.setText(TextUtils.isEmpty(velSnapshotBean.getFuelOfLeft()) ? getResources().getString(R.string.ds_remain_no_date) : velSnapshotBean.getFuelOfLeft() + "%");
        if (velSnapshotBean.getCharging_state() != null) {
            dsRemainElectricTv.setText(TextUtils.isEmpty(velSnapshotBean.getCharging_state().getSoc_batt()) ? getResources().getString(R.string.ds_remain_no_date) : velSnapshotBean.getCharging_state().getSoc_batt() + "%");
        } else {
            dsRemainElectricTv.setText(getResources().getString(R.string.ds_remain_no_date));
        }
    }

    /**
     * All three snapshot fields are reset, so no stale value from an earlier success remains on
     * screen.
     */
    @Override
    public void onDSLoveCarVelSnapshotFailed(String errorMsg) {
        LogUtils.i("DSLoveCarFragment.onDSLoveCarVelSnapshotFailed(" + errorMsg + ")");
        dsMilesTv.setText(getResources().getString(R.string.ds_remain_no_date));
        dsRemainOilTv.setText(getResources().getString(R.string.ds_remain_no_date));
        dsRemainElectricTv.setText(getResources().getString(R.string.ds_remain_no_date));
    }

    @Override
    public DSLoveCarPresenter createPresenter() {
        return new DSLoveCarPresenter();
    }

    /**
     * Fuel shows only the fuel row; the default case below does the same, electric shows only the
     * battery row, and hybrid shows both.
     */
    @Override
    public void onDSLoveCarReportInfoForFuel() {
        llRemainOil.setVisibility(View.VISIBLE);
        llRemainElectric.setVisibility(View.GONE);
    }

    @Override
    public void onDSLoveCarReportInfoForElectric() {
        llRemainOil.setVisibility(View.GONE);
        llRemainElectric.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDSLoveCarReportInfoForHybrid() {
        llRemainOil.setVisibility(View.VISIBLE);
        llRemainElectric.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDSLoveCarReportInfoForDefault() {
        llRemainOil.setVisibility(View.VISIBLE);
        llRemainElectric.setVisibility(View.GONE);
    }

    /**
     * Shows or collapses the whole remote shortcut row; GONE frees its space.
     */
    @Override
    public void showRcShortcutMenu(boolean hasShow) {
        llDsRcMainShortcutRootView.setVisibility(hasShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Verify that remote control is enabled
     */
    private boolean checkRcFunctionEnable(String serviceCode) {
        if (!PermissionUtil.checkServiceIsAble(getActivity(), serviceCode)) {
            CustomToast.showShort(getResources().getString(R.string.rc_power_not_open));
            return false;
        }
        return true;
    }

    /**
     * The anchor for RcHandler actions and toasts: the parent's pop root view when hosted in
     * DSMainFragment, otherwise the location row.
     */
    private View getRcViewLocationAt() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof DSMainFragment) {
            return ((DSMainFragment) fragment).getDsMainPopRootView();
        }
        return rlLocation;
    }

    /**
     * Initialize the page indicator dots, one per page of four menu items
     */
    private void initDotsView(int listSize) {
        int pageSize = 0;
        if (listSize % 4 == 0) {
            pageSize = listSize / 4;
        } else {
            pageSize = listSize / 4 + 1;
        }
        if (pageSize == 1) {
            dsDots.setVisibility(View.GONE);
        } else {
            dsDots.setVisibility(View.VISIBLE);
        }
        dsDots.removeAllViews();
        // A new list replaces the old one, so indexes in the page listener always match the dots
        // just added.
        dotViewLists = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.leftMargin = 10;
            lp.rightMargin = 10;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The first page is where a fresh list starts, so its dot is the selected one.
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.ds_indicator_dot_select);
            } else {
                imageView.setBackgroundResource(R.mipmap.ds_indicator_dot_unselected);
            }
            dsDots.addView(imageView, lp);
            dotViewLists.add(imageView);
        }
    }

    /**
     * The listener moves the highlight from the previous page's dot to the new one, and it skips
     * repeats of the same page as well as an empty dot list. Example: scrolling from page 0 to
     * page 1 selects dot 1, clears dot 0 and sets lastIndex to 1.
     */
    private void initPagingScroll() {
        PagingScrollHelper pagingScrollHelper = new PagingScrollHelper();
        pagingScrollHelper.setOnPageChangeListener(new PagingScrollHelper.OnPageChangeListener() {
            private int lastIndex = 0;

            @Override
            public void onPageChange(int index) {
                if (index == lastIndex || EmptyUtils.isEmpty(dotViewLists)) {
                    return;
                }
                dotViewLists.get(index).setBackgroundResource(R.mipmap.ds_indicator_dot_select);
                dotViewLists.get(lastIndex).setBackgroundResource(R.mipmap.ds_indicator_dot_unselected);
                lastIndex = index;
            }
        });
        pagingScrollHelper.setUpRecycleView(dsRvList);
    }

    @Override
    public void onDestroy() {
        LogUtils.i("DSLoveCarFragment.onDestroy");
        super.onDestroy();
        // RcHandler is released after the base class has finished its own destroy work.
        mRcHandler.onDestroyRC();
    }
}
