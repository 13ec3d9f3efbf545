/*
 * Draws one permission row. The record status string picks the status label, its colour and
 * whether mapUpdateTV is visible, and then the expiry time is formatted into the dead_line string.
 */
package com.peldeto.component.ui.lovecar.mapupdate.display;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.peldeto.component.bean.mapupdate.MapPermissionDetail;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.library.R;

public class MapUpdatePermissionAdapter extends BaseRecycleAdapter<MapPermissionDetail.MapCountDetailListBean> {
    /**
     * Status codes compared against getRecordStatus(); the activity also uses NOT_HAVE_ACTIVE_CODE
     * to count the rows that still need a code.
     */
    public static final String NOT_HAVE_ACTIVE_CODE = "1"; // 未获取激活码
    public static final String HAVE_ACTIVE_CODE = "2"; // 已获取激活码
    public static final String EXPIRED_ACTIVE_CODE = "3"; // 激活码过期


    public MapUpdatePermissionAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, MapPermissionDetail.MapCountDetailListBean mapPermissionDetail, boolean isScrolling, int position) {

        // Any other status falls to the default branch, which leaves the label, colour and
        // mapUpdateTV visibility untouched; only the expired status hides mapUpdateTV.
        switch (mapPermissionDetail.getRecordStatus()) {
            case NOT_HAVE_ACTIVE_CODE:
                holder.setText(R.id.tv_status, "未获取激活码");
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.ds_D61E1F));
                holder.setVisible(R.id.mapUpdateTV,true) ;
                break;
            case HAVE_ACTIVE_CODE:
                holder.setText(R.id.tv_status, "已获取激活码");
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.ds_33AA78));
                holder.setVisible(R.id.mapUpdateTV,true) ;
                break;
            case EXPIRED_ACTIVE_CODE:
                holder.setText(R.id.tv_status, "已过期激活码");
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.gray_9));
                holder.setVisible(R.id.mapUpdateTV,false) ;
                break;

            default:
                break;
        }

        // Set on every row whatever the status; the dead_line string supplies the format and
        // getExpiredTime() fills it in.
        holder.setText(R.id.tv_dead_line, String.format(mContext.getString(R.string.dead_line), mapPermissionDetail.getExpiredTime()));

    }


}
