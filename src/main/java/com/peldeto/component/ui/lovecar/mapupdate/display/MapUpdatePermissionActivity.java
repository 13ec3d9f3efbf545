/*
 * Shows the map update permissions passed in by launch, either as a list drawn by
 * MapUpdatePermissionAdapter or as an empty-state panel. launch stores the MapPermissionDetail
 * under the extra key "map_permission_list", and initView reads it back with that same key, so the
 * two must change together. While the list is built, initView counts the entries whose status is
 * not-yet-obtained. That count sets the main button's label and decides where onClick sends the
 * user: to MapGetActiveActivity when it is above zero, otherwise to the shop path.
 */
package com.peldeto.component.ui.lovecar.mapupdate.display;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.bean.mapupdate.MapPermissionDetail;
import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.ui.lovecar.mapupdate.obtain.MapGetActiveActivity;
import com.peldeto.component.ui.scheme.SchemeUtils;
import com.peldeto.library.R;

public class MapUpdatePermissionActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView rvPermission;
    LinearLayout llEmptyData;
    RelativeLayout llPermissionList;
    Button btGetActiveCode;
    TextView btBuyPermission;
    TextView tvTitle;
    private MapPermissionDetail mapPermissionDetail;
    private MapUpdatePermissionAdapter mapUpdatePermissionAdapter;
    /**
     * Number of list entries whose record status equals NOT_HAVE_ACTIVE_CODE; it stays 0 when the
     * detail or its list is empty.
     */
    private int getActiveCodeCount = 0;

    public static void launch(Context context, MapPermissionDetail mapPermissionDetailList) {
        Intent mIntent = new Intent(context, MapUpdatePermissionActivity.class);
        mIntent.putExtra("map_permission_list", mapPermissionDetailList);
        context.startActivity(mIntent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_map_update_permission;
    }

    @Override
    public void initView() {
        // Must run first, because the view fields used below stay null until it assigns them.
        initViewClick();
        tvTitle.setText("权限");
        btBuyPermission.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btBuyPermission.setText(getResources().getString(R.string.go_shop) );
        mapPermissionDetail = getIntent().getParcelableExtra("map_permission_list");

        // A missing detail and a detail with an empty list both show the empty panel and hide the
        // list; in that case the adapter is never created.
        if (EmptyUtils.isEmpty(mapPermissionDetail) || EmptyUtils.isEmpty(mapPermissionDetail.getMapCountDetailList())) {
            // 没有权限，显示没有权限页面
            llEmptyData.setVisibility(View.VISIBLE);
            llPermissionList.setVisibility(View.GONE);
        } else {
            mapUpdatePermissionAdapter = new MapUpdatePermissionAdapter(this, R.layout.activity_map_permission_item);
            rvPermission.setLayoutManager(new LinearLayoutManager(this));
            mapUpdatePermissionAdapter.setDatas(mapPermissionDetail.getMapCountDetailList());
            rvPermission.setAdapter(mapUpdatePermissionAdapter);

            // Inside this loop the name mapPermissionDetail refers to each list entry, not to the
            // field. Example: statuses "1", "2", "1" give a count of 2, and statuses "2", "3" give
            // 0.
            for (MapPermissionDetail.MapCountDetailListBean mapPermissionDetail : mapPermissionDetail.getMapCountDetailList()) {
                if (MapUpdatePermissionAdapter.NOT_HAVE_ACTIVE_CODE.equals(mapPermissionDetail.getRecordStatus())) {
                    getActiveCodeCount++;
                }
            }
            // When no entry still needs a code, the button is relabelled with buy_permission,
            // which matches onClick sending a zero count to the shop.
            if (getActiveCodeCount == 0) {
                btGetActiveCode.setText(getString(R.string.buy_permission));
            }

        }

    }


    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        rvPermission = findViewById(R.id.rv_permission);
        llPermissionList = findViewById(R.id.ll_permission_list);
        llEmptyData = findViewById(R.id.ll_empty_data);
        btGetActiveCode = findViewById(R.id.bt_get_active_code);
        btBuyPermission = findViewById(R.id.bt_buy_permission);
        ImageView ivBack = findViewById(R.id.iv_back);

        ivBack.setOnClickListener(this);
        btGetActiveCode.setOnClickListener(this);
        btBuyPermission.setOnClickListener(this);
    }


    @Override
    public void initData() {

    }

    /**
     * The shop opens only when the detail and its map item are both present; otherwise a short
     * toast says there is no product ID.
     */
    private void goProductDetailActivity() {
        // 立即购买 跳转商城

        if (mapPermissionDetail != null && mapPermissionDetail.getMapItem() != null) {
            SchemeUtils.launchSHuPaoOfShop(this);
        } else {
            CustomToast.showShort("没有商品ID");

        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.with(this)
                .statusBarColor(R.color.ds_gray_1A1B1B)
                .fitsSystemWindows(true)
                .init();
    }

    // 是否设置透明状态栏
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_get_active_code) {
            // Same count as in initView: above zero opens the active code screen, and zero goes to
            // the shop path, which also covers the empty-state case.
            if (getActiveCodeCount > 0) {
                openActivity(MapGetActiveActivity.class);

            } else {
                goProductDetailActivity();
            }
        } else if (id == R.id.bt_buy_permission) {
            goProductDetailActivity();
        }
    }
}
