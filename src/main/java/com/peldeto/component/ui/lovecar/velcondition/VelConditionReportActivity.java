/*
 * Shows a vehicle condition report. initData asks the presenter to fetch it, and the result comes
 * back through setVelConditionReport or onDataEmpty. A report sets the status banner from its
 * overall alert priority and fills a two-column grid with one cell per vehicle system. Tapping a
 * cell that is not healthy opens a bottom sheet that lists that system's alert records, through
 * onItemClick and showReportDescDialog. The view fields are looked up in initView, so any callback
 * that uses them must come after it.
 */
package com.peldeto.component.ui.lovecar.velcondition;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.util.ArrayList;

import ums.UmsAgent;

public class VelConditionReportActivity extends BaseMVPActivity<VelConditionReportPresenter> implements VelConditionReportView, VelConditionReportAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * These views are bound by findViewById in initViewClick, not by injection, so they stay null
     * until initView has run.
     */
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlHeathStatus;
    TextView tvHealthStatus;
    RecyclerView rlvVelAlert;
    NestedScrollView svCondition;
    TextView tvDataTime;

    private VelConditionReportAdapter velConditionReportAdapter;

    @Override
    public VelConditionReportPresenter createPresenter() {
        return new VelConditionReportPresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_vel_condition_report;
    }

    @Override
    public void initView() {
        initViewClick();
        tvTitle.setText(R.string.ds_vel_condition_report);
        // Turning off the grid's own nested scrolling lets it scroll together with the enclosing
        // NestedScrollView as one page.
        rlvVelAlert.setNestedScrollingEnabled(false);
        setEmptyLayout(svCondition, R.layout.ds_layout_empty_data);
        // The activity is passed in as the click listener, so a grid tap reaches onItemClick.
        velConditionReportAdapter = new VelConditionReportAdapter(this, R.layout.ds_item_vel_condition_report, this);
        // Two columns lay alerts out in pairs, for example five systems give three rows with one
        // cell in the last.
        rlvVelAlert.setLayoutManager(new GridLayoutManager(this, 2));
        rlvVelAlert.setAdapter(velConditionReportAdapter);
    }

    /**
     * Must run first in initView, because the lines after it dereference tvTitle and rlvVelAlert.
     */
    private void initViewClick() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvHealthStatus = (TextView) findViewById(R.id.tv_health_status);
        rlHeathStatus = (RelativeLayout) findViewById(R.id.rl_heath_status);
        rlvVelAlert = (RecyclerView) findViewById(R.id.rlv_vel_alert);
        svCondition = (NestedScrollView) findViewById(R.id.sv_condition);
        tvDataTime = (TextView) findViewById(R.id.tv_data_time);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The fetch runs asynchronously, so the screen is filled later by setVelConditionReport or
        // onDataEmpty, not here.
        mPresenter.getVelConditionReport(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmsAgent.onPause below, so each visible period of the screen is bracketed by
        // the two calls.
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    @Override
    public void setVelConditionReport(VelConditionReport velConditionReport) {
        // Only a null report or a null alert list counts as no data. An empty but non-null list
        // still sets the banner and leaves the grid empty.
        if (velConditionReport == null || velConditionReport.getHealthAlerts() == null) {
            showEmptyLayout();
            tvDataTime.setText("暂无数据");
            return;
        }

        tvDataTime.setText("本报告为" + Util.getWeekDate() + "数据");
        String alertStatus = velConditionReport.getAlertPriority();
        // Each comparison calls equals on the constant, so a null priority matches none of them
        // and falls through to the unknown branch without throwing.
        if (VelConditionReport.HEALTH_STATUS.equals(alertStatus)) {
            rlHeathStatus.setBackground(getResources().getDrawable(R.mipmap.ds_bg_healthy));
            tvHealthStatus.setText("健康");
            tvHealthStatus.setTextColor(getResources().getColor(R.color.ds_auth_process_succ));
        } else if (VelConditionReport.LOW_STATUS.equals(alertStatus)) {
            rlHeathStatus.setBackground(getResources().getDrawable(R.mipmap.ds_bg_need_check));
            tvHealthStatus.setText("需检查");
            tvHealthStatus.setTextColor(getResources().getColor(R.color.ds_yellow_E98E17));
        } else if (VelConditionReport.HIHG_STATUS.equals(alertStatus)) {
            rlHeathStatus.setBackground(getResources().getDrawable(R.mipmap.ds_bg_need_maintenance));
            tvHealthStatus.setText("需维修");
            tvHealthStatus.setTextColor(getResources().getColor(R.color.ds_auth_process_fail));
        } else {
            tvHealthStatus.setText("未知");
            tvHealthStatus.setTextColor(getResources().getColor(R.color.white));
        }
        ArrayList<VelConditionReport.HealthAlertsBean> alertsBeans = velConditionReport.getHealthAlerts();
        velConditionReportAdapter.addAll(alertsBeans);
    }

    @Override
    public void onDataEmpty() {
        showEmptyLayout();
    }

    @Override
    public void onItemClick(VelConditionReport.HealthAlertsBean healthAlertsBean) {

        showReportDescDialog(healthAlertsBean);
    }

    /**
     * Builds a new BottomSheetDialog on every tap, filled from the tapped alert's system name and
     * record list.
     */
    public void showReportDescDialog(VelConditionReport.HealthAlertsBean healthAlertsBean) {

        BottomSheetDialog mDialog = new BottomSheetDialog(this);
        mDialog.setContentView(R.layout.ds_layout_vel_condition_report_desc);

        LinearLayout llParent = mDialog.findViewById(R.id.ll_parent);
        if (llParent != null) {
            // The parent of ll_parent is the sheet container. Clearing its background means only
            // the layout's own background is drawn.
            View view = (View) llParent.getParent();
            if (view != null) {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        TextView tvSystemName = mDialog.findViewById(R.id.tv_vel_system_name);
        ImageView ivClose = mDialog.findViewById(R.id.iv_close);
        RecyclerView rvReportDesc = mDialog.findViewById(R.id.rv_report_desc);

        ivClose.setOnClickListener(v -> mDialog.dismiss());
        VelConditionReportDescAdapter velConditionReportDescAdapter = new VelConditionReportDescAdapter(this, R.layout.ds_item_vel_condition_report_desc);
        // With a null record list the sheet still opens, showing the system name over an empty
        // list.
        if (healthAlertsBean.getRecord() != null) {
            velConditionReportDescAdapter.addAll(healthAlertsBean.getRecord());
        }

        tvSystemName.setText(healthAlertsBean.getVehicleSystemName());
        // A vertical LinearLayoutManager is required, because a RecyclerView lays out no rows
        // without one.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReportDesc.setLayoutManager(manager);
        rvReportDesc.setAdapter(velConditionReportDescAdapter);

        mDialog.show();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows(true) keeps the content below the tinted status bar instead of drawing
        // under it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.ds_gray_1A1B1B)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onClick(View view) {
        // The back icon is the only view registered with this listener, so this check routes its
        // click to finish.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
