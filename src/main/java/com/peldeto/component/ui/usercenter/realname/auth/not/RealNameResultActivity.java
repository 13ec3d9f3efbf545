/*
 * Customises the real-name result screen. initView fills the description template with the service
 * phone string, and doTorNotTCarLogic inflates one result item into flResult and binds two steps
 * of the activation process to it.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.realname.result.ServiceActivateProcess;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.library.R;

import java.util.List;

public class RealNameResultActivity extends AbRealNameResultActivity {



    @Override
    public void initView() {
        super.initView();
        // The service phone string is substituted into the placeholder of the description
        // template.
        tvDesContent.setText(String.format(getString(R.string.ds_auth_process_des_content),
                getString(R.string.ds_auth_process_des_service_phone)));
    }

    @Override
    protected void doTorNotTCarLogic(List<ServiceActivateProcess> serviceActivateProcessList) {
        try {
            // Inflating only once stops repeated calls from adding more items to flResult; later
            // calls rebind the same views.
            if (resultView == null) {
                resultView = View.inflate(this, R.layout.layout_ds_realname_result_item, flResult);
            }
            ImageView iv_processing = (ImageView) resultView.findViewById(R.id.iv_processing);
            TextView tv_process_tips = (TextView) resultView.findViewById(R.id.tv_process_tips);
            TextView tv_process_des = (TextView) resultView.findViewById(R.id.tv_process_des);
            ImageView iv_status = (ImageView) resultView.findViewById(R.id.iv_status);
            TextView tv_process_status = (TextView) resultView.findViewById(R.id.tv_process_status);

            // The first entry feeds the processing row and the last feeds the status row, so with
            // a single entry both rows show it. An empty list throws here and is caught below,
            // which leaves the views unbound.
            ServiceActivateProcess processAuth = serviceActivateProcessList.get(0);
            ServiceActivateProcess processStatus = serviceActivateProcessList.get(serviceActivateProcessList.size() - 1);

            bindProcessInfo(iv_processing, tv_process_tips, tv_process_des, processAuth);
            // No description view is passed for the status row.
            bindProcessInfo(iv_status, tv_process_status, null, processStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
