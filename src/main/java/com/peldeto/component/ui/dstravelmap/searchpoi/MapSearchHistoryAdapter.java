/*
 * Shows PoiBean entries as rows of title and snippet and forwards row taps to an
 * OnItemClickListener. Unlike the search result adapter it shows no distance, so it needs no
 * reference point.
 */
package com.peldeto.component.ui.dstravelmap.searchpoi;

import android.content.Context;
import android.view.View;

import com.peldeto.component.bean.mapservice.PoiBean;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.library.R;

import java.util.List;

public class MapSearchHistoryAdapter extends BaseRecycleAdapter<PoiBean> {

    private OnItemClickListener onItemClickListener;

    public MapSearchHistoryAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        mContext = context;
    }

    @Override
    public void setDatas(List<PoiBean> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final PoiBean poiItem, final boolean selected, final int position) {
        // 将数据添加到控件中
        holder.setText(R.id.tv_name, poiItem.getTitle());
        holder.setText(R.id.tv_address, poiItem.getSnippet());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before rows are tapped; it gets the bind-time holder,
                // item, selected flag and position.
                onItemClickListener.onItemClickListener(holder, poiItem, selected, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onClickMyTextView) {
        this.onItemClickListener = onClickMyTextView;
    }
    public interface OnItemClickListener {
        /**
         * The parameter named isHeader receives the selected flag passed from convert.
         */
        void onItemClickListener(BaseViewHolder holder,PoiBean poiItem, boolean isHeader, int position);
    }
}
