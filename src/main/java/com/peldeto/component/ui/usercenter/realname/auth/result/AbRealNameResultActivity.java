/*
 * Progress page of service activation for one VIN. launch picks the concrete subclass from the
 * mode, initView settles the VIN, and initData starts the progress query. Each node list returned
 * is handed to the subclass, which can use bindProcessInfo per node. When the page is opened right
 * after a submission, back closes the whole non-T flow, and a T-car mode also opens the PIN setup
 * on top. The request subscription is kept so onDestroy can cancel it.
 */
package com.peldeto.component.ui.usercenter.realname.auth.result;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.realname.result.ServiceActivateProcess;
import com.peldeto.component.constant.RnrConst;
import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.ui.usercenter.realname.auth.ist.RealNameResultByTActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.RealNameResultActivity;
import com.peldeto.component.ui.usercenter.realname.auth.pin.SetPinActivity;
import com.peldeto.component.util.ActivityStack;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 激活进度：按 vin 查询服务激活的节点（vhlProfile/queryActivationProcess），子类决定展示方式：
 * RealNameResultActivity（非T车）、RealNameResultByTActivity（T车）。
 */
public abstract class AbRealNameResultActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_MODE = "result_mode";
    private static final String EXTRA_FROM_AUTH = "result_from_auth";
    private static final String EXTRA_VIN = "result_vin";

    protected TextView tvDesContent;
    protected ViewGroup flResult;
    protected View resultView;
    protected View llTipsArea;

    private String mVin;
    /**
     * True only when the caller passed it at launch. It decides whether back also finishes the
     * non-T flow and, together with T mode, whether the PIN page opens.
     */
    private boolean isFromAuth;
    /**
     * Kept so onDestroy can unsubscribe a request that is still running.
     */
    private Subscription mSubscription;

    /**
     * @param mode       RnrConst.TYPE_NORMAL_NT 非T车进度，其它为T车进度
     * @param isFromAuth 刚提交完认证资料：返回时关闭整个认证流程，T车接着设置远程控制的PIN码
     */
    public static void launch(Context context, String mode, boolean isFromAuth, String vin) {
        // Only TYPE_NORMAL_NT opens the non-T page. Any other mode, null included, opens the T
        // page, but SetPinActivity is opened only for TYPE_NORMAL_T.
        Intent intent = new Intent(context, RnrConst.TYPE_NORMAL_NT.equals(mode)
                ? RealNameResultActivity.class : RealNameResultByTActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_FROM_AUTH, isFromAuth);
        intent.putExtra(EXTRA_VIN, vin);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_realname_result;
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.ds_auth_process_title);
        tvDesContent = findViewById(R.id.tv_des_content);
        flResult = findViewById(R.id.fl_result);
        llTipsArea = findViewById(R.id.ll_tips_area);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_back).setOnClickListener(this);
        mVin = getIntent().getStringExtra(EXTRA_VIN);
        // With no VIN passed, the bound car from preference "vin" is used.
        if (StringUtils.isEmpty(mVin)) {
            mVin = Util.getVin();
        }
        isFromAuth = getIntent().getBooleanExtra(EXTRA_FROM_AUTH, false);
    }

    @Override
    public void initData() {
        queryActivationProcess();
        // The PIN page is opened right after the query starts, so it appears above this page while
        // the request runs.
        if (isFromAuth && RnrConst.TYPE_NORMAL_T.equals(getIntent().getStringExtra(EXTRA_MODE))) {
            // T车首次认证提交后设置PIN码（远程控制需要），之后是安全问题；跳过则回到本界面
            openActivity(SetPinActivity.class);
        }
    }

    private void queryActivationProcess() {
        Map<String, String> params = new HashMap<>();
        params.put("vin", mVin);
        showLoading();
        mSubscription = BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .queryActivationProcess(params)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<List<ServiceActivateProcess>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        hideLoading();
                        CustomToast.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<ServiceActivateProcess> processList) {
                        hideLoading();
                        // An empty or missing list ends with a toast and the subclass is not
                        // called, so the layout keeps its initial state.
                        if (EmptyUtils.isEmpty(processList)) {
                            CustomToast.showShort("暂无激活进度");
                            return;
                        }
                        doTorNotTCarLogic(processList);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * 子类把各节点绑定到自己的进度布局
     */
    protected abstract void doTorNotTCarLogic(List<ServiceActivateProcess> serviceActivateProcessList);

    /**
     * 节点状态：1 已完成，2 进行中，其它 未开始
     */
    protected void bindProcessInfo(ImageView ivIcon, TextView tvTips, TextView tvDes, ServiceActivateProcess process) {
        tvTips.setText(process.getTitle());
        // Callers may pass null for a node that has no description view.
        if (tvDes != null) {
            tvDes.setText(process.getDescription());
        }
        // Status is compared as text: "1" gives the done icon, "2" the in-progress icon, and
        // anything else, null included, the waiting icon.
        if ("1".equals(process.getStatus())) {
            ivIcon.setImageResource(R.mipmap.ds_process_success);
        } else if ("2".equals(process.getStatus())) {
            ivIcon.setImageResource(R.mipmap.ds_process_doing);
        } else {
            ivIcon.setImageResource(R.mipmap.ds_process_wait);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both back controls and the system back key go through goBack, so they act alike.
        if (id == R.id.iv_back || id == R.id.bt_back) {
            goBack();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // After a submission, every activity registered in the non-T stack is finished as well,
        // which returns past the upload and VIN pages; otherwise only this page closes.
        if (isFromAuth) {
            ActivityStack.finishAllOfNoTActivity();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Loading is hidden and the request cancelled before the activity goes, so no callback
        // touches a destroyed page.
        hideLoading();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
