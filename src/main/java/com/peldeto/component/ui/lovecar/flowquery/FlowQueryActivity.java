/*
 * Shows how much data flow a vehicle has used. On startup it binds the views, asks the presenter
 * for the current flow when a VIN is available, and uses a stored RCC status to choose between the
 * description panel and the RCC image. The presenter answers through getCurrentFlowSuccess, which
 * formats the six values of the TotalFlowBean, or through showError, which toasts the message. The
 * back icon closes the screen and the buy button opens the shop through SchemeUtils.
 */
package com.peldeto.component.ui.lovecar.flowquery;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.peldeto.component.bean.flow.TotalFlowBean;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.scheme.SchemeUtils;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

import java.util.Locale;

import ums.UmsAgent;

public class FlowQueryActivity extends BaseMVPActivity<FlowQueryPresenter> implements FlowQueryView, View.OnClickListener {
    TextView tvTitle;
    TextView tvRemainFlow;
    TextView tvTotalFlow;
    TextView tvMusicFlow;
    TextView tvRadioFlow;
    TextView tvWifiFlow;
    TextView tvOtherFlow;
    RelativeLayout rlMusic;
    RelativeLayout rlRadio;
    NestedScrollView nsvFlowDesc;
    ImageView ivRcc;

    @Override
    public FlowQueryPresenter createPresenter() {
        return new FlowQueryPresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_flow_query;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // This must run first because it assigns every view field; the setText calls below would
        // otherwise hit null fields.
        initViewClick();

        tvTitle.setText(R.string.ds_flow);

        String vin = Util.getVin();

        // With a null or empty VIN no request is sent, so the flow TextViews keep whatever text
        // the layout gives them.
        if (!TextUtils.isEmpty(vin)) {
            // The activity is passed as the Context because the model builds a LoadingDialog from
            // it for the request.
            mPresenter.getCurrentFlow(vin, this);
        }

        // RCC status "2": hide the flow description and show the RCC image
        String rcc_starus = SPUtils.getInstance().getString("sp_rcc_status", "");
        // Any other value, including the empty default when nothing is stored, shows the
        // description and hides the image.
        if ("2".equals(rcc_starus)) {
            nsvFlowDesc.setVisibility(View.GONE);
            ivRcc.setVisibility(View.VISIBLE);
        } else {
            nsvFlowDesc.setVisibility(View.VISIBLE);
            ivRcc.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view and registers this activity as the click listener, but only for the back
     * icon and the buy button.
     */
    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        tvRemainFlow = findViewById(R.id.tv_remain_flow);
        tvTotalFlow = findViewById(R.id.tv_total_flow);
        tvMusicFlow = findViewById(R.id.tv_music_flow);
        tvRadioFlow = findViewById(R.id.tv_radio_flow);
        tvWifiFlow = findViewById(R.id.tv_wifi_flow);
        tvOtherFlow = findViewById(R.id.tv_other_flow);
        rlMusic = findViewById(R.id.rl_music);
        rlRadio = findViewById(R.id.rl_radio);
        nsvFlowDesc = findViewById(R.id.nsv_flow_desc);
        ivRcc = findViewById(R.id.iv_rcc);

        ImageView ivBack = findViewById(R.id.iv_back);
        Button btBuy = findViewById(R.id.bt_buy);

        ivBack.setOnClickListener(this);
        btBuy.setOnClickListener(this);
    }

    /**
     * Data loading starts in initView instead, so this hook does nothing.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with the UmsAgent.onPause call in onPause.
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    @Override
    public void showError(String errorMsg) {
        // Keeps the base class behaviour and also shows the message as a short toast.
        super.showError(errorMsg);
        CustomToast.showShort(errorMsg);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getCurrentFlowSuccess(TotalFlowBean totalFlowBean) {
        //format保留两位小数
        tvRemainFlow.setText(String.format(Locale.getDefault(), "%.2f", Float.valueOf(totalFlowBean.getRemainFlow())) + "M");
        // Each line uses the same pattern, and the decimal separator follows the default locale.
        // For example, 1.5 becomes "1.50M", or "1,50M" under a locale that writes decimal commas.
        tvTotalFlow.setText(String.format(Locale.getDefault(), "%.2f", Float.valueOf(totalFlowBean.getTotalFlow())) + "M");
        tvMusicFlow.setText(String.format(Locale.getDefault(), "%.2f", Float.valueOf(totalFlowBean.getMusic())) + "M");
        tvRadioFlow.setText(String.format(Locale.getDefault(), "%.2f", Float.valueOf(totalFlowBean.getFm())) + "M");
        tvWifiFlow.setText(String.format(Locale.getDefault(), "%.2f", Float.valueOf(totalFlowBean.getWifi())) + "M");
        // The "other" row shows the OTA value from the bean.
        tvOtherFlow.setText(String.format(Locale.getDefault(), "%.2f", Float.valueOf(totalFlowBean.getOta())) + "M");
    }

    @Override
    public void onClick(View view) {
        // Only the two ids registered in initViewClick are handled; any other view id is ignored.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_buy) {
            SchemeUtils.launchSHuPaoOfShop(this);
        }
    }
}
