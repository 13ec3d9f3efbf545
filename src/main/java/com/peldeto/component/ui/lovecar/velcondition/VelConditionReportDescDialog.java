/*
 * A bottom sheet listing the records of one health alert. The constructor only stores the alert.
 * onCreate, which runs when the dialog is first shown, sizes the window, inflates the layout and
 * fills the views through initView. show then clears the background of the Material sheet
 * container so the layout's own background is what appears.
 */
package com.peldeto.component.ui.lovecar.velcondition;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.library.R;

public class VelConditionReportDescDialog extends BottomSheetDialog implements View.OnClickListener {

    private TextView tvSystemName;
    private ImageView ivClose;
    private RecyclerView rvReportDesc;
    VelConditionReportDescAdapter velConditionReportDescAdapter;
    /**
     * Fixed at construction and read once in initView, so changing the alert means building a new
     * dialog.
     */
    VelConditionReport.HealthAlertsBean healthAlertsBean;

    public VelConditionReportDescDialog(@NonNull Context context, VelConditionReport.HealthAlertsBean healthAlertsBean) {
        super(context);
        this.healthAlertsBean = healthAlertsBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the dialog window fill the screen in both directions before the content is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.ds_layout_vel_condition_report_desc);
        initView();
    }

    private void initView() {
        tvSystemName = findViewById(R.id.tv_vel_system_name);
        ivClose = findViewById(R.id.iv_close);
        rvReportDesc = findViewById(R.id.rv_report_desc);

        ivClose.setOnClickListener(this);

        velConditionReportDescAdapter = new VelConditionReportDescAdapter(getContext(), R.layout.ds_item_vel_condition_report_desc);
        rvReportDesc.setAdapter(velConditionReportDescAdapter);
        // A null record list leaves the list empty, but the system name is still shown.
        if (healthAlertsBean.getRecord() != null) {
            velConditionReportDescAdapter.addAll(healthAlertsBean.getRecord());
        }

        tvSystemName.setText(healthAlertsBean.getVehicleSystemName());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // Only ivClose registers this listener, so any click that reaches here closes the sheet.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, because the design_bottom_sheet container only exists once the
        // dialog has been created and shown.
        getWindow()
                .findViewById(com.google.android.material.R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
    }
}
