/*
 * Hosts the geofence screen: it reads the fence type, an open flag and an optional GeoFenceBean
 * from the launch extras and sets the title and save button from the type. It then places a map
 * fragment, a top-circle fragment and an info fragment into two containers. The fragments are
 * created lazily by getters that store them in fields, so each gets its arguments only on its
 * first request. GeoFenceEvent posts arriving through EventBus update the stored type and title;
 * registration happens in initView and is undone in onDestroy. Saving is delegated to the info
 * fragment.
 */
package com.peldeto.component.ui.dstravelmap;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.model.LatLng;
import com.peldeto.component.bean.geofence.GeoFenceBean;
import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.utils.BarUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.ui.dstravelmap.geofence.GeoFenceEvent;
import com.peldeto.component.ui.dstravelmap.geofence.GeoFenceMapFragment;
import com.peldeto.component.ui.dstravelmap.geofence.info.GeoFenceInfoFragment;
import com.peldeto.component.ui.dstravelmap.geofence.top.GeoFenceTopCircleFragment;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 设置电子围栏界面
 **/
public class GeofenceActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvRight;
    private GeoFenceMapFragment mGeoFenceMapFragment;
    private GeoFenceTopCircleFragment mGeoFenceTopCircleFragment;
    private GeoFenceInfoFragment mGeoFenceInfoFragment;

    private boolean mHasOpen;
    /**
     * Type from the latest GeoFenceEvent only; initData does not write it, so it stays 0 until an
     * event arrives.
     */
    private int geoType;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_geofence;
    }

    private void initViewById() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewById();

        mTvRight.setText(R.string.geofence_save);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up: no fragments are added and the title keeps its layout
        // value.
        if (bundle != null) {
            // A missing geo_type reads as 0, which matches no title case.
            int type = bundle.getInt("geo_type");
            mHasOpen = bundle.getBoolean("geofence_open");
            setTitleWithGeoType(type);
            GeoFenceBean geoFenceBean = bundle.getParcelable("geofence_bean");
            // With a bean, its center and radius go to the map fragment and the bean itself goes
            // to the info fragment.
            if (geoFenceBean != null) {
                initFragment(type, geoFenceBean);
            } else {
                initFragment(type);
            }
        }
    }

    /**
     * Delivered on the main thread, so the title views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGeoType(GeoFenceEvent item) {
        geoType = item.getGeoTye();
        setTitleWithGeoType(item.getGeoTye());
    }

    public int getGeoType() {
        return geoType;
    }

    private void setTitleWithGeoType(int type) {
        // Types 1 and 2 show the my-geofence title with the save button hidden, 3 shows the add
        // title and 4 the edit title; any other value leaves both views as they are.
        switch (type) {
            case 1:
            case 2:
                setLookTitle();
                break;
            case 3:
                setAddTitle();
                break;
            case 4:
                setEditTitle();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks that the utility reports as too fast are dropped before any branch runs.
        if (NoDoubleClickUtil.isFastDoubleClick(viewId)) {
            return;
        } else if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_right) {
            // When the visitor check returns true, the save is skipped.
            if (Util.checkIsVisitorNoToast()) return;
            // The open flag from the launch extras is passed through; the no-argument getter
            // creates a fragment without arguments if none exists yet.
            getGeoFenceInfoFragment().saveGeofence(mHasOpen);
        }
    }

    private void setAddTitle() {
        mTvTitle.setText(R.string.add_geofence);
        mTvRight.setVisibility(View.VISIBLE);
    }

    private void setEditTitle() {
        mTvTitle.setText(R.string.edit_geofence);
        mTvRight.setVisibility(View.VISIBLE);
    }

    private void setLookTitle() {
        mTvTitle.setText(R.string.geofence_my);
        mTvRight.setVisibility(View.GONE);
    }

    public GeoFenceMapFragment getGeoFenceMapFragment(int type) {
        // Arguments are applied only when the fragment is first created; later calls with another
        // type return the existing fragment unchanged.
        synchronized (GeofenceActivity.class) {
            if (mGeoFenceMapFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "geofence");
                bundle.putInt("geo_type", type);
                mGeoFenceMapFragment = new GeoFenceMapFragment();
                mGeoFenceMapFragment.setArguments(bundle);
            }
        }
        return mGeoFenceMapFragment;
    }

    public GeoFenceMapFragment getGeoFenceMapFragment(int type,LatLng center,double radius) {
        synchronized (GeofenceActivity.class) {
            if (mGeoFenceMapFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "geofence");
                bundle.putInt("geo_type", type);
                // Only this overload passes the center and radius from the bean as arguments.
                bundle.putParcelable("geo_center",center);
                bundle.putDouble("geo_radius",radius);
                mGeoFenceMapFragment = new GeoFenceMapFragment();
                mGeoFenceMapFragment.setArguments(bundle);
            }
        }
        return mGeoFenceMapFragment;
    }

    public GeoFenceMapFragment getGeoFenceMapFragment() {
        // Unlike the other getters, this one never creates a fragment, and it returns null before
        // initFragment has run.
        if (mGeoFenceMapFragment != null) {
            return mGeoFenceMapFragment;
        } else {
            return null;
        }
    }

    public GeoFenceTopCircleFragment getGeoFenceTopCircleFragment(int type) {
        if (mGeoFenceTopCircleFragment == null) {
            mGeoFenceTopCircleFragment = new GeoFenceTopCircleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("geo_type", type);
            mGeoFenceTopCircleFragment.setArguments(bundle);
        }
        return mGeoFenceTopCircleFragment;
    }

    public GeoFenceTopCircleFragment getGeoFenceTopCircleFragment() {
        // Created without arguments, so it gets no geo_type.
        if (mGeoFenceTopCircleFragment == null) {
            mGeoFenceTopCircleFragment = new GeoFenceTopCircleFragment();
        }
        return mGeoFenceTopCircleFragment;
    }

    public GeoFenceInfoFragment getGeoFenceInfoFragment(int type, GeoFenceBean bean) {
        if (mGeoFenceInfoFragment == null) {
            mGeoFenceInfoFragment = new GeoFenceInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("geo_type", type);
            bundle.putParcelable("geofence_bean",bean);
            mGeoFenceInfoFragment.setArguments(bundle);
        }
        return mGeoFenceInfoFragment;
    }

    public GeoFenceInfoFragment getGeoFenceInfoFragment(int type) {
        if (mGeoFenceInfoFragment == null) {
            mGeoFenceInfoFragment = new GeoFenceInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("geo_type", type);
            mGeoFenceInfoFragment.setArguments(bundle);
        }
        return mGeoFenceInfoFragment;
    }

    public GeoFenceInfoFragment getGeoFenceInfoFragment() {
        if (mGeoFenceInfoFragment == null) {
            mGeoFenceInfoFragment = new GeoFenceInfoFragment();
        }
        return mGeoFenceInfoFragment;
    }
    /**
     * 设置顶部栏透明
     */
    private void initBar() {
        // Runs only on KITKAT (API 19) and later; older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BarUtils.setStatusBarAlpha(this,0);
            BarUtils.setStatusImmersive(this);
            BarUtils.setStatusBarLightMode(this, true);
        }

    }

    private void initFragment(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The getters already assign these fields, so this assignment stores the same object.
        mGeoFenceMapFragment = getGeoFenceMapFragment(type);

        mGeoFenceTopCircleFragment = getGeoFenceTopCircleFragment(type);

        mGeoFenceInfoFragment = getGeoFenceInfoFragment(type);

        fragmentManager.beginTransaction()
                .add(R.id.fl_content_map, mGeoFenceMapFragment)
                .commit();

        // The top-circle fragment goes into the same container as the map and is added after it,
        // in its own transaction.
        fragmentManager.beginTransaction()
                .add(R.id.fl_content_map, mGeoFenceTopCircleFragment)
                .commit();

        fragmentManager.beginTransaction()
                .add(R.id.fl_content_info, mGeoFenceInfoFragment)
                .commit();
    }

    private void initFragment(int type,GeoFenceBean bean) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        mGeoFenceMapFragment = getGeoFenceMapFragment(type,bean.getCenterLatLng(),bean.getRadius());

        mGeoFenceTopCircleFragment = getGeoFenceTopCircleFragment(type);

        mGeoFenceInfoFragment = getGeoFenceInfoFragment(type,bean);

        fragmentManager.beginTransaction()
                .add(R.id.fl_content_map, mGeoFenceMapFragment)
                .commit();

        fragmentManager.beginTransaction()
                .add(R.id.fl_content_map, mGeoFenceTopCircleFragment)
                .commit();

        fragmentManager.beginTransaction()
                .add(R.id.fl_content_info, mGeoFenceInfoFragment)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
