/*
 * Hosts the driving behaviour report screen: a back button, a title and a SlidingTabLayout bound
 * to a ViewPager of two fragments. The fragment pair depends on the vehicle type reported by
 * LoginManager, and a fixed string array supplies the tab titles. Lifecycle hooks report resume
 * and pause to UmsAgent, and the status bar is styled through ImmersionBar.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.customview.OnTabSelectListener;
import com.peldeto.component.customview.SlidingTabLayout;
import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.util.LoginManager;
import com.peldeto.library.R;

import java.util.ArrayList;

import ums.UmsAgent;

public class DrivingBehaviorReportActivity extends BaseActivity implements OnTabSelectListener, View.OnClickListener {
    public static final int SCREEN_SHOT_GONE = 1;
    public static final int SCREEN_SHOT_VISIBLE = 0;
    private ImageView ivBack;
    private TextView tvTitle;
    private SlidingTabLayout dsStl;
    private ViewPager dsVp;
    private ArrayList<Fragment> fragments;

    /**
     * Starts the screen with no extras, so the fragment choice comes only from LoginManager when
     * initView runs.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DrivingBehaviorReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_driving_behaviour_report;
    }

    @Override
    public void initView() {
        // Must run first: it assigns tvTitle, dsStl and dsVp, which the following lines
        // dereference.
        initViewClick();
        tvTitle.setText(getString(R.string.ds_driving_behaviour_report));
        fragments = new ArrayList<>();
        // Electric or hybrid vehicles get the Phev fragments, all others the Fuel fragments; in
        // both cases the weekly fragment is added before the monthly one.
        if (LoginManager.getInstance().isElectricVel() || LoginManager.getInstance().isHybridVel()) {
            fragments.add(new WeeklyReportPhevFragment());
            fragments.add(new MonthlyReportPhevFragment());
        } else {
            fragments.add(new WeeklyReportFuelFragment());
            fragments.add(new MonthlyReportFuelFragment());
        }
        // Titles are paired with fragments by index, so the array order must follow the
        // weekly-then-monthly order above.
        String[] titles = getResources().getStringArray(R.array.ds_driving_behavior_tab);
        dsStl.setViewPager(dsVp, titles, getSupportFragmentManager(), fragments);
    }

    private void initViewClick() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        dsStl = findViewById(R.id.ds_stl);
        dsVp = findViewById(R.id.ds_vp);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause each report to UmsAgent after the super call, keeping the two calls
        // paired.
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }


    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.ds_gray_1A1B1B).fitsSystemWindows(true).init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Taps that NoDoubleClickUtil flags as a fast repeat on this view id are ignored before
        // any action runs.
        if (NoDoubleClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
