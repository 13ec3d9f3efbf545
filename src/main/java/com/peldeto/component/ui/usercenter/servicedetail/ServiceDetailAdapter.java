/*
 * Binds each ServiceDetail to the service item layout: name, "有效期至: " followed by the end time,
 * and description.
 */
package com.peldeto.component.ui.usercenter.servicedetail;

import android.content.Context;

import com.peldeto.component.bean.usercenter.servicedetail.ServiceDetail;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.library.R;

public class ServiceDetailAdapter extends BaseRecycleAdapter<ServiceDetail> {
    public ServiceDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, ServiceDetail serviceDetail, boolean isOdd, int position) {
        holder.setText(R.id.tv_service_title, serviceDetail.getName());
        // getEndTime is concatenated unchanged after the label, so its format comes straight from
        // the bean.
        holder.setText(R.id.tv_expiration_date,"有效期至: " + serviceDetail.getEndTime());
        holder.setText(R.id.tv_service_content, serviceDetail.getDescript());
    }
}
