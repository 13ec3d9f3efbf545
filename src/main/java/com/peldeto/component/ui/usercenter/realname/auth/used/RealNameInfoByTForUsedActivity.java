/*
 * Extends the real-name info screen by putting a service-agreement checkbox in front of its next
 * step. The hook opens the identity card upload with 1 only while isCheck is true, and otherwise
 * shows a toast. Tapping the row or the button while unchecked opens ServiceClauseActivity. The
 * box becomes checked only when an EventBus event arrives whose target is that activity's simple
 * name and whose payload is "accept". Tapping while checked clears both the flag and the button's
 * selected state.
 */
package com.peldeto.component.ui.usercenter.realname.auth.used;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.ui.usercenter.realname.auth.AbRealNameInfoActivity;
import com.peldeto.component.ui.usercenter.realname.auth.ist.ServiceClauseActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadIdentityCardActivity;
import com.peldeto.library.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealNameInfoByTForUsedActivity extends AbRealNameInfoActivity implements View.OnClickListener {

    private LinearLayout llServiceAgreement;
    private TextView tvServiceAgreement;
    private ImageButton ibServiceAgreement;
    /**
     * Mirrors ibServiceAgreement's selected state. It starts false, and only onAcceptAgreement
     * sets it true.
     */
    private boolean isCheck;


    @Override
    public void initView() {
        super.initView();
        // The lookups must run here, before initData touches these fields, or they would still be
        // null there.
        initViewClick();
    }

    private void initViewClick(){
        llServiceAgreement = findViewById(R.id.ll_service_agreement);
        tvServiceAgreement = findViewById(R.id.tv_service_agreement);
        ibServiceAgreement = findViewById(R.id.ib_service_agreement);
        llServiceAgreement.setOnClickListener(this);
    }
    @Override
    public void initData() {
        super.initData();
        llServiceAgreement.setVisibility(View.VISIBLE);
        tvServiceAgreement.getPaint().setFlags(tvServiceAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ibServiceAgreement.setSelected(false);
        // The button has its own listener, and the row also routes through onClick. Both taps
        // reach the same toggle.
        ibServiceAgreement.setOnClickListener(view -> {
            changeCheckStutas();
        });
    }

    @Override
    protected void doTOrNotTLogic(boolean isTID) {
        // Gate for the next step: while the agreement is unchecked, the toast is shown and no
        // upload screen opens.
        if (!isCheck) {
            CustomToast.showShort("请先同意用户隐私政策");
            return;
        }
        //身份证照片
        UploadIdentityCardActivity.launch(this, 1);
    }

    private void changeCheckStutas() {
        //未选中时跳转隐私确认界面，已选中则取消选中
        if (!isCheck) {
            // Opening the clause screen does not check anything. The checkbox turns on only if the
            // acceptance event comes back.
            openActivity(ServiceClauseActivity.class);
        } else {
            ibServiceAgreement.setSelected(false);
            isCheck = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptAgreement(Events<String> item) {
        // Both the target and the "accept" payload must match. Any other event leaves the checkbox
        // as it is.
        if (ServiceClauseActivity.class.getSimpleName().equals(item.getTarget())) {
            if ("accept".equals(item.getT())) {
                isCheck = true;
                ibServiceAgreement.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, so clicks it handles still work. Only the agreement row is
        // added here.
        super.onClick(view);
        if (view.getId() == R.id.ll_service_agreement) {
            changeCheckStutas();
        }
    }
}
