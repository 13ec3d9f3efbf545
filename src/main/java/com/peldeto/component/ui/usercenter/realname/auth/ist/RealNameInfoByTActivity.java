/*
 * Adds a privacy-agreement checkbox to the inherited real-name info screen, and that box gates the
 * step that opens UploadIdentityCardActivity. Tapping the unchecked box does not tick it. It opens
 * ServiceClauseActivity, and the box becomes checked only when that screen posts an "accept"
 * event, which onAcceptAgreement receives on the main thread. Unticking takes effect at once.
 * initData uses the views that initView looks up, so initView has to run first.
 */
package com.peldeto.component.ui.usercenter.realname.auth.ist;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.ui.usercenter.realname.auth.AbRealNameInfoActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadIdentityCardActivity;
import com.peldeto.library.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealNameInfoByTActivity extends AbRealNameInfoActivity implements View.OnClickListener {

    private LinearLayout llServiceAgreement;
    private TextView tvServiceAgreement;
    private ImageButton ibServiceAgreement;

    /**
     * 是否勾选了服务协议
     */
    private boolean isCheck;

    @Override
    public void initView() {
        super.initView();
        initViewClick();
    }

    /**
     * Only the row gets its listener here. The button's listener is set in initData, and both
     * paths call changeCheckStutas.
     */
    private void initViewClick() {
        llServiceAgreement = findViewById(R.id.ll_service_agreement);
        tvServiceAgreement = findViewById(R.id.tv_service_agreement);
        ibServiceAgreement = findViewById(R.id.ib_service_agreement);
        llServiceAgreement.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        llServiceAgreement.setVisibility(View.VISIBLE);
        // OR-ing in the underline flag keeps the paint's existing flags, such as anti-aliasing.
        tvServiceAgreement.getPaint().setFlags(tvServiceAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ibServiceAgreement.setSelected(false);
        ibServiceAgreement.setOnClickListener(view -> {
            changeCheckStutas();
        });
    }

    @Override
    protected void doTOrNotTLogic(boolean isTjt) {
        // If the agreement is unchecked, the user sees a toast asking them to accept the privacy
        // policy first, and nothing is launched.
        if (!isCheck) {
            CustomToast.showShort("请先同意用户隐私政策");
            return;
        }
        UploadIdentityCardActivity.launch(this);
    }

    /**
     * Checking is deferred to the agreement screen's accept event. Unchecking clears both the flag
     * and the button's selected state immediately.
     */
    private void changeCheckStutas() {
        if (!isCheck) {
            openActivity(ServiceClauseActivity.class);
        } else {
            ibServiceAgreement.setSelected(false);
            isCheck = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptAgreement(Events<String> item) {
        // Events<String> posts from other screens reach this handler too, for example the new
        // number posted by ModifyMobileActivity, so matching the target name filters them out.
        if (ServiceClauseActivity.class.getSimpleName().equals(item.getTarget())) {
            if ("accept".equals(item.getT())) {
                isCheck = true;
                ibServiceAgreement.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first, and this override adds only the agreement
        // row.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ll_service_agreement) {
            changeCheckStutas();
        }
    }
}
