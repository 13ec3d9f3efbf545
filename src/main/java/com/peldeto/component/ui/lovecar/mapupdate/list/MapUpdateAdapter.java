/*
 * Binds each map activation-code entry to one row of a recycler list, showing its check code and
 * its validity time; the caller supplies the row layout through either constructor.
 */
package com.peldeto.component.ui.lovecar.mapupdate.list;

import android.content.Context;

import com.peldeto.component.bean.mapupdate.MapActiveListCodeBean;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.library.R;

import java.util.List;

public class MapUpdateAdapter extends BaseRecycleAdapter<MapActiveListCodeBean> {
    public MapUpdateAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public MapUpdateAdapter(Context context, int layoutId, List<MapActiveListCodeBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MapActiveListCodeBean data, boolean isScrolling, int position) {
        holder.setText(R.id.tv_map_update_key, data.getCheckCode());
        // The validity_time resource is used as a format pattern, with the entry's date filling
        // its placeholder, so the resource must contain a matching format specifier.
        holder.setText(R.id.tv_map_update_time, String.format(mContext.getResources().getString(R.string.validity_time), data.getGetDate()));
    }
}
