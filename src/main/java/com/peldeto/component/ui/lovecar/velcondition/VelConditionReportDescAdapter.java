/*
 * Renders the alert records of one vehicle system as rows. Each row shows the record name, its
 * alert count with a unit suffix, and an icon chosen by priority. The divider is hidden under the
 * last row so the list has no trailing line.
 */
package com.peldeto.component.ui.lovecar.velcondition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.library.R;

public class VelConditionReportDescAdapter extends BaseRecycleAdapter<VelConditionReport.HealthAlertsBean.RecordBean> {

    public VelConditionReportDescAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, VelConditionReport.HealthAlertsBean.RecordBean recordBean, boolean isHeader, int position) {

        TextView tvAlertInfo = (TextView) holder.getView(R.id.tv_alert_info);
        TextView tvAlertCount = (TextView) holder.getView(R.id.tv_alert_count);
        View vBottomLine = (View) holder.getView(R.id.v_bottom_line);
        ImageView tvAlertIv = (ImageView) holder.getView(R.id.tv_alert_iv);

        // The count is concatenated with a unit character, for example an alertCount of 3 shows as
        // 3 followed by that unit.
        tvAlertCount.setText(recordBean.getAlertCount() + "次");
        // getItemCount is read at bind time, so with four records only position 3 hides its line.
        // INVISIBLE rather than GONE keeps the line's space, so every row has the same height.
        vBottomLine.setVisibility(getItemCount() - 1 == position ? View.INVISIBLE : View.VISIBLE);
        tvAlertInfo.setText(recordBean.getJdaName());

        // Low and high priority use the detail-sized icons, while healthy reuses the grid's badge.
        // A priority that matches no constant sets no image.
        if (VelConditionReport.HEALTH_STATUS.equals(recordBean.getAlertPriority())) {
            tvAlertIv.setImageResource(R.mipmap.ds_alert_healthy_status);
        } else if (VelConditionReport.LOW_STATUS.equals(recordBean.getAlertPriority())) {
            tvAlertIv.setImageResource(R.mipmap.ds_icon_alert_low_status_desc);
        } else if (VelConditionReport.HIHG_STATUS.equals(recordBean.getAlertPriority())) {
            tvAlertIv.setImageResource(R.mipmap.ds_icon_alert_high_status_desc);
        }

    }

    private void buildSpan(TextView textView, VelConditionReport.HealthAlertsBean.RecordBean recordBean) {
        textView.setText(recordBean.getJdaName());
        textView.post(() -> {
            float lineWidth = textView.getLayout().getLineWidth(0);
            int lineEnd = textView.getLayout().getLineEnd(0);
            float widthPerChar = lineWidth / (lineEnd + 1);

            int numberPerLine = (int) Math.floor(textView.getWidth() / widthPerChar);
            StringBuilder builder = new StringBuilder(recordBean.getJdaName());
            builder.insert(numberPerLine - 1, " ");

            SpannableString spannableString = new SpannableString(builder.toString() + " ");

            Drawable drawable = null;
            if (VelConditionReport.HEALTH_STATUS.equals(recordBean.getAlertPriority())) {
                drawable = (Drawable) textView.getResources().getDrawable(R.mipmap.ds_alert_healthy_status);
            } else if (VelConditionReport.LOW_STATUS.equals(recordBean.getAlertPriority())) {
                drawable = (Drawable) textView.getResources().getDrawable(R.mipmap.ds_icon_alert_low_status_desc);
            } else if (VelConditionReport.HIHG_STATUS.equals(recordBean.getAlertPriority())) {
                drawable = (Drawable) textView.getResources().getDrawable(R.mipmap.ds_icon_alert_high_status_desc);
            }


            if (drawable != null) {
                int startPos = textView.getResources().getDimensionPixelSize(R.dimen.dp_10);
                drawable.setBounds(startPos, 0, startPos + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        });
    }
}
