/*
 * Help screen that pages through MapUpdateHelpPagerAdapter with a row of dot indicators. initData
 * sets the adapter, registers a page callback and then calls initDots, which builds one dot per
 * page. The callback moves the selected dot from lastIndex to the new position and shows the
 * step-back text only on the last page. The back icon and the step-back text both close the
 * screen.
 */
package com.peldeto.component.ui.lovecar.mapupdate.display;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

public class MapUpdateHelpActivity extends BaseActivity implements View.OnClickListener {

    TextView mTvTitle;
    ViewPager2 mVpMapUpdateHelp;
    /**
     * Position of the selected dot. It starts at 0 to match the first dot that initDots selects.
     */
    private int lastIndex = 0;
    /**
     * Dots in page order, so each index matches an adapter position.
     */
    private List<ImageView> dotViewLists = new ArrayList<>();
    LinearLayout llDots;
    TextView tvStepBack;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_map_update_help;
    }

    @Override
    public void initView() {
        initViewClick();
        mTvTitle.setText(R.string.map_update_help);
    }

    private void initViewClick() {
        mTvTitle = findViewById(R.id.tv_title);
        mVpMapUpdateHelp = findViewById(R.id.vp_map_update_help);
        llDots = findViewById(R.id.ds_dots);
        tvStepBack = findViewById(R.id.tv_step_back);


        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvStepBack.setOnClickListener(this);
    }

    private void initDots() {
        // This must run after setAdapter; with no adapter it returns without building any dots.
        MapUpdateHelpPagerAdapter mVpMapUpdateHelpAdapter = (MapUpdateHelpPagerAdapter) mVpMapUpdateHelp.getAdapter();
        if (mVpMapUpdateHelpAdapter == null) {
            return;
        }
        int titleResLength = mVpMapUpdateHelpAdapter.getItemCount();
        //先把指示器清空
        llDots.removeAllViews();
        //循环设置指示器的源图标
        for (int i = 0; i < titleResLength; i++) {
            ImageView dotView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins in LayoutParams are in pixels, so each dot has 10px on both sides, not 10dp.
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            //第一张默认为选中
            if (i == 0) {
                dotView.setBackgroundResource(R.mipmap.ds_indicator_dot_select);
            } else {
                dotView.setBackgroundResource(R.mipmap.ds_indicator_dot_unselected);
            }
            llDots.addView(dotView, params);
            //添加到list中
            dotViewLists.add(dotView);
        }
    }

    @Override
    public void initData() {
        mVpMapUpdateHelp.setAdapter(new MapUpdateHelpPagerAdapter(this));
        // The callback is registered before the dots exist. A first onPageSelected(0) equals
        // lastIndex and returns early, or finds an empty list.
        mVpMapUpdateHelp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MapUpdateHelpPagerAdapter mVpMapUpdateHelpAdapter = (MapUpdateHelpPagerAdapter) mVpMapUpdateHelp.getAdapter();

                // Example: with 3 pages, position 2 shows the step-back text. Positions 0 and 1
                // use INVISIBLE, which keeps the text's layout space, unlike GONE.
                if (mVpMapUpdateHelpAdapter != null && position == mVpMapUpdateHelpAdapter.getItemCount() - 1) {
                    tvStepBack.setVisibility(View.VISIBLE);
                } else {
                    tvStepBack.setVisibility(View.INVISIBLE);
                }

                // The step-back visibility above is already updated even when the dot swap is
                // skipped.
                if (position == lastIndex || EmptyUtils.isEmpty(dotViewLists)) {
                    return;
                }
                // Example: moving from page 0 to page 2 selects dot 2, clears dot 0 and sets
                // lastIndex to 2. The indexes are valid because initDots builds one dot per
                // getItemCount.
                dotViewLists.get(position).setBackgroundResource(R.mipmap.ds_indicator_dot_select);
                dotViewLists.get(lastIndex).setBackgroundResource(R.mipmap.ds_indicator_dot_unselected);
                lastIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        initDots();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(MapUpdateHelpActivity.this).statusBarColor(R.color.ds_gray_1A1B1B).fitsSystemWindows(true).init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Both the back icon and the step-back text simply finish the activity.
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_step_back) {
            finish();
        }
    }

}
