/*
 * Map update screen. It shows the bought update count, the activation code count, and how many
 * permission records can still yield a code. When a VIN exists, initData fires three presenter
 * requests, and their callbacks fill mGetCodeCount, mapActiveListCode, mapPermissionDetailList and
 * mLeaveCount. onClick reads these to decide where to navigate; a click before the responses
 * arrive sees the zero or null defaults. The activity registers with EventBus in initView and
 * unregisters in onDestroy, and an event aimed at MapGetActiveActivity re-runs all three requests.
 */
package com.peldeto.component.ui.lovecar.mapupdate.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.bean.mapupdate.MapActiveListCodeBean;
import com.peldeto.component.bean.mapupdate.MapPermissionDetail;
import com.peldeto.component.bean.mapupdate.MapUpdateCountBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.ui.lovecar.mapupdate.list.MapUpdateAdapter;
import com.peldeto.component.ui.lovecar.mapupdate.list.MapUpdateListActivity;
import com.peldeto.component.ui.lovecar.mapupdate.obtain.MapGetActiveActivity;
import com.peldeto.component.ui.scheme.SchemeUtils;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.DrawableTextView;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ums.UmsAgent;

@SuppressWarnings("all")
public class MapUpdateActivity extends BaseMVPActivity<MapUpdatePresenter> implements View.OnClickListener {
    TextView mTvTitle;
    TextView mTvRight;
    TextView mTvBuyCount;
    TextView mTvGetCount;
    TextView mTvCanGetCount;
    DrawableTextView mDtvGetCode;
    RelativeLayout mRlMapUpdateShow;
    RecyclerView mRvCode;
    /**
     * Parsed from the count response. Zero makes the code row show a toast instead of opening the
     * list.
     */
    private int mGetCodeCount;
    private boolean mHaveNotExpiredCode;
    private boolean mValidaGetCode;
    /**
     * Counts the permission records whose status is "1". Above zero, the get row opens
     * MapGetActiveActivity.
     */
    private int mLeaveCount;
    //地图信息的参数
    private MapPermissionDetail mapPermissionDetailList;
    //激活码列表
    private ArrayList<MapActiveListCodeBean> mapActiveListCode;
    /**
     * A new adapter is created on every successful code-list response.
     */
    private MapUpdateAdapter mMapUpdateAdapter;

    /**
     * Any exception from startActivity is caught and only its stack trace is printed, so the
     * caller continues normally.
     */
    public static void launch(Context context) {
        try {
            Intent i = new Intent(context, MapUpdateActivity.class);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MapUpdatePresenter createPresenter() {
        return new MapUpdatePresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_map_update;
    }

    @Override
    public void initView() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This assigns the view fields, so it must come before the setText calls below.
        initViewClick();

        mTvTitle.setText(R.string.map_update);
        mTvRight.setText(R.string.help);
        mTvRight.setVisibility(View.VISIBLE);
    }

    private void initViewClick() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvBuyCount = findViewById(R.id.tv_buy_count);
        mTvGetCount = findViewById(R.id.tv_get_count);
        mTvCanGetCount = findViewById(R.id.tv_can_get_count);
        mDtvGetCode = findViewById(R.id.dtv_get_code);
        mRlMapUpdateShow = findViewById(R.id.rl_map_update_show);
        mRvCode = findViewById(R.id.rv_code);

        ImageView ivBack = findViewById(R.id.iv_back);
        RelativeLayout rlMapUpdateGet = findViewById(R.id.rl_map_update_get);
        LinearLayout llPermissionList = findViewById(R.id.ll_permission_list);
        LinearLayout llGetCode = findViewById(R.id.ll_get_code);

        ivBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        rlMapUpdateGet.setOnClickListener(this);
        llGetCode.setOnClickListener(this);
        llPermissionList.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // These zero placeholders stay until the responses arrive. The third line gets an int
        // where the others get strings, which matches how getMapPermissonListSuccess passes
        // mLeaveCount.
        mTvBuyCount.setText(String.format(getResources().getString(R.string.number_time), "0"));
        mTvGetCount.setText(String.format(getResources().getString(R.string.number_count), "0"));
        mTvCanGetCount.setText(String.format(getResources().getString(R.string.rest_active_count), 0));

        // Without a VIN no request is made. mLeaveCount and mGetCodeCount then stay 0 and
        // mapPermissionDetailList stays null.
        if (Util.haveVin()) {
            //需要请求三个接口,1。地图更新剩余激活次数和激活码数量
            mPresenter.queryMapCountDetailCount(this, Util.getVin());
            //2.获取激活码的列表
            mPresenter.getActivieCodeList(this);
            //3.获取地图升级物理权限列表
            mPresenter.queryMapCountDetail(this, Util.getVin());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    /**
     * 进入商品详情
     */
    private void goProductDetailActivity() {
        // Three cases end in the "not online" toast: no permission detail, no map item, or a
        // negative item id.
        if (mapPermissionDetailList != null) {
            if (mapPermissionDetailList.getMapItem() != null) {
                Bundle bundle = new Bundle();
                // Example: a map item of "-1" gives the toast, while "5" opens the shop. A
                // non-numeric value makes Integer.parseInt throw NumberFormatException.
                int itemId = Integer.parseInt(mapPermissionDetailList.getMapItem());
                if (itemId < 0) {
                    CustomToast.showShort(R.string.map_commodity_no_online);
                    return;
                }

                SchemeUtils.launchSHuPaoOfShop(this);
            } else {
                CustomToast.showShort(R.string.map_commodity_no_online);
            }
        } else {
            CustomToast.showShort(R.string.map_commodity_no_online);
        }
    }

    /*
     * 请求地图升级物理权限
     * */
    public void getMapPermissonListSuccess(MapPermissionDetail data) {
        //判断地图升级物理权限是否有剩余剩余可获得激活码
        this.mapPermissionDetailList = data;
        // The loop below needs a non-null list; iterating a null list would throw
        // NullPointerException.
        List<MapPermissionDetail.MapCountDetailListBean> mapCounts = data.getMapCountDetailList();
        //遍历地图升级物理列表
        mLeaveCount = 0;
        for (MapPermissionDetail.MapCountDetailListBean mapPermissionDetail : mapCounts) {
            //获取地图升级物理权限列表的状态
            String recordStatus = mapPermissionDetail.getRecordStatus();
            // Example: statuses "1", "2", "1" give mLeaveCount 2, which is shown through
            // rest_active_count.
            if ("1".equals(recordStatus)) {
                mLeaveCount++;
            }
        }
        //显示地图列表结果
        mTvCanGetCount.setText(String.format(getResources().getString(R.string.rest_active_count), mLeaveCount));
    }

    /**
     * Nothing changes here, so the previous count and permission detail remain.
     */
    public void getMapPermissionListEmpty() {

    }

    //获取地图升级上方剩余,没有过期数量,没有使用数量
    public void getMapUpdateCountSuccess(MapUpdateCountBean data) {
        //获取次数,购买后的总次数
        //获取可获激活码个数,已经购买的数量
        //没有使用的激活码数
        mGetCodeCount = data.getActivationCodeCount() == null ? 0 : Integer.parseInt(data.getActivationCodeCount());
        // A missing count is treated as 0, and zero removes the drawable from the get-code row.
        // This method does not set the drawable again when a later count is non-zero.
        if (mGetCodeCount == 0) {
            mDtvGetCode.setDrawable(null);
        }
        mTvBuyCount.setText(String.format(getResources().getString(R.string.number_time), data.getMapCount()));
        // This shows the raw string from the bean, not the parsed mGetCodeCount.
        mTvGetCount.setText(String.format(getResources().getString(R.string.number_count), data.getActivationCodeCount()));
    }

    /**
     * The count is reset to 0 so a click on the code row afterwards shows the shop toast.
     */
    public void getMapUpdateCountEmpty() {
        mGetCodeCount = 0;
        mDtvGetCode.setDrawable(null);
        mTvBuyCount.setText(String.format(getResources().getString(R.string.number_time), "0"));
        mTvGetCount.setText(String.format(getResources().getString(R.string.number_count), "0"));
    }

    /**
     * The same list object is kept in mapActiveListCode so it can be passed on to
     * MapUpdateListActivity.
     */
    public void getActiveCodeListSuccess(ArrayList<MapActiveListCodeBean> data) {
        mapActiveListCode = data;
        mMapUpdateAdapter = new MapUpdateAdapter(this, R.layout.adapter_map_update_list);
        mRvCode.setLayoutManager(new LinearLayoutManager(this));
        mRvCode.setAdapter(mMapUpdateAdapter);
        mMapUpdateAdapter.setDatas(data);
    }

    /**
     * The previous list stays in place; if no list ever arrived, mapActiveListCode stays null.
     */
    public void getActiveCodeListEmpty() {
    }

    /**
     * MAIN delivery runs the presenter calls below on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveCode(Events<String> item) {
        // Only events aimed at the get-code screen refresh the counts, the code list and the
        // permission records.
        if (MapGetActiveActivity.class.getSimpleName().equals(item.getTarget())) {
            //如果包括则进行刷新
            mPresenter.queryMapCountDetailCount(this, Util.getVin());
            mPresenter.getActivieCodeList(this);
            mPresenter.queryMapCountDetail(this, Util.getVin());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching an activity that is already destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Colours the status bar, and fitsSystemWindows lays the content out below it.
        ImmersionBar.with(MapUpdateActivity.this)
                .statusBarColor(R.color.ds_gray_1A1B1B)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // A quick repeat click on the same view id is dropped before any branch runs.
        if (NoDoubleClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }

        // These branches read the state filled by the callbacks. For example, with mLeaveCount 0
        // the get row opens MapUpdatePermissionActivity with mapPermissionDetailList, which is
        // null if the permission request has not returned.
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_right) {
            //跳转帮助界面
            openActivity(MapUpdateHelpActivity.class);
        } else if (i == R.id.rl_map_update_get) {
            //获取激活码
            if (mLeaveCount > 0) {
                //如果大于0才能进入活激活界面
                openActivity(MapGetActiveActivity.class);
            } else {
                //否则进入了地图升级剩余次数界面
                MapUpdatePermissionActivity.launch(MapUpdateActivity.this, mapPermissionDetailList);
            }
        } else if (i == R.id.ll_get_code) {
            //点击查看激活码
            if (mGetCodeCount == 0) {
                //可获激活码0个
                CustomToast.showShort("请前往商城购买地图升级商品");

            } else {
                //可获激活码个数大于0个
                Intent intent = new Intent(this, MapUpdateListActivity.class);
                // mapActiveListCode can still be null here if the count arrived but the list
                // request has not succeeded.
                intent.putParcelableArrayListExtra("active_code_list", mapActiveListCode);
                startActivity(intent);
            }
        } else if (i == R.id.ll_permission_list) {
            //进入地图升级物理权限界面
            MapUpdatePermissionActivity.launch(MapUpdateActivity.this, mapPermissionDetailList);
        }
    }
}
