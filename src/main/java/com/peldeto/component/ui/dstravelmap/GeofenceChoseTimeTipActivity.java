/*
 * Shows an explanatory tip for geofence time settings or for the geofence list, chosen by the
 * geofence_tip extra, with a single acknowledge button. initView wires the views, sets fixed texts
 * and hides the right-hand action, while initData does nothing. Back, acknowledge and the
 * right-hand action all close the screen with the bottom-out exit animation.
 */
package com.peldeto.component.ui.dstravelmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.library.R;

/**
 * @Description 设置围栏时间时的说明界面
 **/
public class GeofenceChoseTimeTipActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvBack;
    private TextView mTvNext;
    private TextView mTipContent;

    private void initViewById() {

        findViewById(R.id.iv_back).setOnClickListener(this);

        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mIvBack = findViewById(R.id.iv_back);
        mTvNext = findViewById(R.id.tv_next);
        mTipContent = findViewById(R.id.tv_tip_content);


        mIvBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_geofence_time_chose_tip;
    }

    @Override
    public void initView() {
        initViewById();
        String from = getIntent().getStringExtra("geofence_tip");
        mTvTitle.setText(R.string.geofence_geofence_time_tip_title);
        mTvNext.setText(R.string.geofence_know);
        mTvRight.setVisibility(View.GONE);


        // A missing extra is null and takes the else branch; the list variant hides the back
        // button, leaving acknowledge as the on-screen way out.
        if ("list".equals(from)) {
            mIvBack.setVisibility(View.GONE);
            mTipContent.setText(R.string.geofence_geofence_list_tip_content);
        } else {
            mIvBack.setVisibility(View.VISIBLE);
            mTipContent.setText(R.string.geofence_geofence_time_tip_content);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fast repeated clicks are ignored, so a quick repeat does not run finish again.
        if (NoDoubleClickUtil.isFastDoubleClick(id)) {
            return;
        } else if (id == R.id.iv_back || id == R.id.tv_next || id == R.id.tv_right) {
            finish();
            // Called right after finish to replace the exit transition: no enter animation, and
            // bottom-out for this screen.
            overridePendingTransition(0, R.anim.ds_activity_bottom_out);
        }
    }
}
