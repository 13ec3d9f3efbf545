/*
 * A variant of the real-name result screen. It moves the tips area under the back button and fills
 * a four-step progress view. doTorNotTCarLogic inflates the step layout into flResult on the first
 * call and reuses resultView on later calls. It then binds each step by its position in the list
 * through the inherited bindProcessInfo.
 */
package com.peldeto.component.ui.usercenter.realname.auth.ist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldeto.component.bean.usercenter.realname.result.ServiceActivateProcess;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.library.R;

import java.util.List;

public class RealNameResultByTActivity extends AbRealNameResultActivity {

    @Override
    public void initView() {
        super.initView();
        // The service phone string is substituted into the description's format placeholder.
        tvDesContent.setText(String.format(getString(R.string.ds_auth_process_des_content), getString(R.string.ds_auth_process_des_service_t_phone)));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llTipsArea.getLayoutParams();
        // Clearing the bottom constraint anchors the area only to the bottom of bt_back, with a
        // 72dp gap. If both constraints were set, the area would sit between the two anchors
        // instead of directly under the button.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.topToBottom = R.id.bt_back;
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_72);
        llTipsArea.setLayoutParams(layoutParams);
    }

    @Override
    protected void doTorNotTCarLogic(List<ServiceActivateProcess> serviceActivateProcessList) {
        try {
            // With a non-null root, View.inflate attaches the layout and returns that root, so
            // resultView holds flResult and the lookups below search inside it. On later calls the
            // views are rebound without being inflated again.
            if (null == resultView) {
                resultView = View.inflate(this, R.layout.layout_ds_realname_t_result_item, flResult);
            }
            ImageView ivAuth = resultView.findViewById(R.id.iv_auth);
            ImageView ivRealname = resultView.findViewById(R.id.iv_realname);
            ImageView ivService = resultView.findViewById(R.id.iv_service);
            ImageView ivStatus = resultView.findViewById(R.id.iv_status);

            TextView tvAuthTips = resultView.findViewById(R.id.tv_auth_tips);
            TextView tvAuthDes = resultView.findViewById(R.id.tv_auth_des);

            TextView tvRealNameTips = resultView.findViewById(R.id.tv_realname_tips);
            TextView tvRealNameDes = resultView.findViewById(R.id.tv_realname_des);

            TextView tvServiceTips = resultView.findViewById(R.id.tv_service_tips);
            TextView tvServiceDes = resultView.findViewById(R.id.tv_service_des);

            TextView tvStatus = resultView.findViewById(R.id.tv_status);

            // The list is read by fixed position: 0 is auth, 1 is real name, 2 is service and 3 is
            // status. A list of three entries throws on get(3) before any bind runs, so none of
            // the views change.
            ServiceActivateProcess processAuth = serviceActivateProcessList.get(0);
            ServiceActivateProcess processRealname = serviceActivateProcessList.get(1);
            ServiceActivateProcess processService = serviceActivateProcessList.get(2);
            ServiceActivateProcess processStatus = serviceActivateProcessList.get(3);

            bindProcessInfo(ivAuth, tvAuthTips, tvAuthDes, processAuth);
            bindProcessInfo(ivRealname, tvRealNameTips, tvRealNameDes, processRealname);
            bindProcessInfo(ivService, tvServiceTips, tvServiceDes, processService);
            // The status step has no description view, so null is passed in place of one.
            bindProcessInfo(ivStatus, tvStatus, null, processStatus);
        } catch (Exception e) {
            // Any failure, including a short list or a missing view, is only printed, and the
            // screen keeps its earlier state.
            e.printStackTrace();
        }
    }
}
