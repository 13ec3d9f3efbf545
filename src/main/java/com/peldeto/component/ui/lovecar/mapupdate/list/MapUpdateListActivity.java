/*
 * Shows a read-only list of map activation codes that the launching screen passes in, with no
 * network request of its own. initView looks up the views, sets the title, reads the parcelable
 * list from the intent and, only when the list has entries, wires a vertical adapter and fills it.
 * The back icon closes the screen.
 */
package com.peldeto.component.ui.lovecar.mapupdate.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.bean.mapupdate.MapActiveListCodeBean;
import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.library.R;

import java.util.ArrayList;

public class MapUpdateListActivity extends BaseActivity implements View.OnClickListener {
    TextView mTvTitle;
    RecyclerView rvActiveCode;
    private ArrayList<MapActiveListCodeBean> mapActiveListCode;

    private MapUpdateAdapter mMapUpdateAdapter;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_map_update_list;
    }

    @Override
    public void initView() {
        initViewClick();
        mTvTitle.setText(R.string.active_code);
        // The key must match the one the launching screen used; a missing extra gives null here.
        mapActiveListCode = getIntent().getParcelableArrayListExtra("active_code_list");
        // For a null or empty list no layout manager or adapter is set, so the list stays blank.
        if (EmptyUtils.isNotEmpty(mapActiveListCode)) {
            mMapUpdateAdapter = new MapUpdateAdapter(MapUpdateListActivity.this, R.layout.adapter_map_update_list);
            rvActiveCode.setLayoutManager(new LinearLayoutManager(MapUpdateListActivity.this));
            rvActiveCode.setAdapter(mMapUpdateAdapter);
            mMapUpdateAdapter.addAll(mapActiveListCode);
        }
    }

    /**
     * Must run before any view field is used, since those fields stay null until they are looked
     * up here.
     */
    private void initViewClick() {
        mTvTitle = findViewById(R.id.tv_title);
        rvActiveCode = findViewById(R.id.rv_active_code);
        ImageView ivBack = findViewById(R.id.iv_back);

        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.ds_gray_1A1B1B)
                .fitsSystemWindows(true)//解决状态栏和布局重叠问题，使用该属性后，可以避免使用android:fitsSystemWindows=true属性造成的显示bug
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
