/*
 * Shows the privacy service agreement, loaded as plain text from an asset file into a scrollable
 * TextView. Tapping accept posts an Events with this class's simple name as target and "accept" as
 * payload, then finishes. Back finishes without posting, so the agreement on the calling screen
 * stays unchecked. initData fills the content view that initView looked up.
 */
package com.peldeto.component.ui.usercenter.realname.auth.ist;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.utils.FileIOUtils;
import com.peldeto.library.R;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 用户隐私服务协议
 */
public class ServiceClauseActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;

    private TextView mTvContent;
    private TextView mTvNext;

    private RelativeLayout rlToolbar;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_web_clause;
    }

    @Override
    public void initView() {
        initViewClick();
        mTvTitle.setText(R.string.ds_auth_service_agreement_clause);
        mTvNext.setText(R.string.ds_auth_service_agreement_accept);
        // The movement method lets a plain TextView scroll long text without a ScrollView.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The toolbar colour matches the status bar colour set in initImmersionBar.
        rlToolbar.setBackgroundResource(R.color.black_19);
    }

    private void initViewClick() {
        rlToolbar = findViewById(R.id.rl_toolbar);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvNext = findViewById(R.id.tv_next);

        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The asset text is shown exactly as read, with no formatting applied.
        String clause = FileIOUtils.readAssetFile2String("dssp_clause.txt");
        mTvContent.setText(clause);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows keeps the toolbar below the black status bar rather than under it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.black_19)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_next) {
            // RealNameInfoByTActivity matches these exact target and payload values, so changing
            // either one stops the checkbox from being ticked.
            EventBus.getDefault().post(new Events<>(ServiceClauseActivity.class.getSimpleName(), "accept"));
            finish();
        }
    }
}
