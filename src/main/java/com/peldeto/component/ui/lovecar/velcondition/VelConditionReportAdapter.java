/*
 * Binds each health alert of the report to one grid cell. The cell shows an icon looked up by the
 * alert's vehicle system key, a badge chosen by its priority, and its display name. Taps are
 * passed to the listener only for alerts that are not healthy.
 */
package com.peldeto.component.ui.lovecar.velcondition;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.component.constant.VelConditionAlertIconMap;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.library.R;

public class VelConditionReportAdapter extends BaseRecycleAdapter<VelConditionReport.HealthAlertsBean> {

    /**
     * Must be non-null, because the cell click handler calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public VelConditionReportAdapter(Context context, int layoutId, OnItemClickListener onItemClickListener) {
        super(context, layoutId);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, VelConditionReport.HealthAlertsBean healthAlertsBean, boolean isHeader, int position) {
        ImageView ivVelSystem = (ImageView) holder.getView(R.id.iv_vel_system);

        TextView tvSystem = (TextView) holder.getView(R.id.tv_system);
        ImageView ivGroupAlertStatus = (ImageView) holder.getView(R.id.iv_group_alert_status);
        // The icon is looked up by getVehicleSystem, the key, while the label below uses
        // getVehicleSystemName, the display text.
        String systemName = healthAlertsBean.getVehicleSystem();
        // the icon map keys tire pressure under a different name
        if ("TPMS status".equals(healthAlertsBean.getVehicleSystem())) {
            systemName = "TPM status";
        }
        int resource = VelConditionAlertIconMap.getIconMenu(systemName).getIconRes();

        // A priority that matches none of the three constants sets no badge image for this cell.
        if (VelConditionReport.HEALTH_STATUS.equals(healthAlertsBean.getAlertPriority())) {
            ivGroupAlertStatus.setImageResource(R.mipmap.ds_alert_healthy_status);
        } else if (VelConditionReport.LOW_STATUS.equals(healthAlertsBean.getAlertPriority())) {
            ivGroupAlertStatus.setImageResource(R.mipmap.ds_alert_low_status);
        } else if (VelConditionReport.HIHG_STATUS.equals(healthAlertsBean.getAlertPriority())) {
            ivGroupAlertStatus.setImageResource(R.mipmap.ds_alert_high_status);
        }
        ivVelSystem.setImageResource(resource);

        tvSystem.setText(healthAlertsBean.getVehicleSystemName());

        // A new listener is attached on every bind, so a recycled cell's click always refers to
        // the bean it is currently showing.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Healthy alerts have no detail sheet, so a tap on them does nothing.
                if (!VelConditionReport.HEALTH_STATUS.equals(healthAlertsBean.getAlertPriority())) {
                    onItemClickListener.onItemClick(healthAlertsBean);
                }
            }
        });
    }

    /**
     * The activity implements this to open the record list for the tapped alert.
     */
    public interface OnItemClickListener {
        void onItemClick(VelConditionReport.HealthAlertsBean healthAlertsBean);
    }

}
