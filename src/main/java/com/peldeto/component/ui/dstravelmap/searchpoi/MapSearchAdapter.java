/*
 * Lists AMap PoiItem search results. Each row shows the title, then a line joining the distance
 * from a reference point to the POI's snippet. setDatas replaces the list and stores that point.
 * convert measures each row's straight-line distance with AMapUtils, and formatResult renders it
 * in kilometres with one decimal, or in whole metres when that would read 0.0. Row taps go to the
 * OnItemClickListener.
 */
package com.peldeto.component.ui.dstravelmap.searchpoi;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.peldeto.component.amap.util.AmapUtil;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.library.R;

import java.util.List;

public class MapSearchAdapter extends BaseRecycleAdapter<PoiItem> {

    private LatLonPoint currentPoint;
    private OnItemClickListener onItemClickListener;

    public MapSearchAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        mContext = context;
    }

    /**
     * The reference point is kept for all later binds, so every row's distance is measured from
     * the point given with the latest data.
     */
    public void setDatas(List<PoiItem> data, LatLonPoint currentPoint) {
        setNewData(data);
        this.currentPoint = currentPoint;
    }

    @Override
    public void convert(final BaseViewHolder holder, final PoiItem poiItem, final boolean selected, final int position) {
        // 将数据添加到控件中
        holder.setText(R.id.tv_name, poiItem.getTitle());
        holder.setText(R.id.tv_address, calculateDistance(currentPoint, poiItem.getLatLonPoint()) + " | " + poiItem.getSnippet());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before rows are tapped; it gets the bind-time holder,
                // item, selected flag and position.
                onItemClickListener.onItemClickListener(holder, poiItem, selected, position);
            }
        });
    }

    /**
     * Returns the formatted distance, or null when the start point is empty per EmptyUtils or the
     * conversion or calculation throws.
     */
    public String calculateDistance(LatLonPoint startPos, LatLonPoint endPos){
        if (!EmptyUtils.isEmpty(startPos)) {
            try {
                float distance = AMapUtils.calculateLineDistance(
                        AmapUtil.convertToLatLng(startPos),AmapUtil.convertToLatLng(endPos));
                //格式化数据
                return formatResult(distance);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private String formatResult(float num) {
        // Example: 1234.5 m gives "1.2345", which is cut to "1.2" and shown as "1.2km"; 56.7 m
        // gives "0.0567", which is cut to "0.0" and falls to the metre branch.
        String number = String.valueOf(num/1000);
        if (!number.contains(".")) return number + "km";
        // The substring keeps one digit after the point, so values are truncated rather than
        // rounded: 1.2999 becomes "1.2".
        String distanse = number.substring(0, number.lastIndexOf(".") + 2);
        if(Float.valueOf(distanse)==0){
            String meters = String.valueOf(num);
            // Metres are shown as whole numbers by cutting at the point, so "56.7" becomes "56m".
            String distanse1 = meters.substring(0, meters.lastIndexOf("."));
            return distanse1 + "m";
        }
        return distanse + "km";

    }
    public void setOnItemClickListener(OnItemClickListener onClickMyTextView) {
        this.onItemClickListener = onClickMyTextView;
    }
    /**
     * The parameter named isHeader receives the selected flag passed from convert.
     */
    public interface OnItemClickListener {
        void onItemClickListener(BaseViewHolder holder,PoiItem poiItem, boolean isHeader, int position);
    }
}
