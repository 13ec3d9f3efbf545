/*
 * Shows point-of-interest search results as list rows, with a title, an optional address line and
 * a divider between rows. setData is the only way rows change: it refills the single backing list
 * and notifies the host view. getView reuses row views through a holder stored in each view's tag.
 * The filter hands back the current list unchanged and its publish step does nothing, so filter
 * constraints never alter the rows.
 */
package com.peldeto.component.ui.dstravelmap.geofence.top;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

public class GeofenceSearchAdapter extends BaseAdapter implements Filterable {

    /**
     * Single backing list; setData clears and refills this same instance, and the filter returns
     * it as is.
     */
    private List<PoiItem> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Holds the holder of the row currently being bound; getView reassigns it on every call before
     * using it.
     */
    private ViewHolder mViewHolder;

    public GeofenceSearchAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setData(List<PoiItem> result) {

        mData.clear();
        // A null result makes addAll throw NullPointerException; an empty list leaves zero rows.
        mData.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new LatLngFilter();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PoiItem poiItem = mData.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_geo_search, null);
            mViewHolder = new ViewHolder();
            mViewHolder.name = convertView.findViewById(R.id.tv_name);
            mViewHolder.adress = convertView.findViewById(R.id.tv_address);
            mViewHolder.line = convertView.findViewById(R.id.view_line);
            // The tag keeps the holder so a recycled row skips the findViewById lookups.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.name.setText(poiItem.getTitle());
        // Recycled rows may have been hidden before, so the non-empty branch must make the address
        // visible again.
        if (EmptyUtils.isEmpty(poiItem.getSnippet())) {
            mViewHolder.adress.setVisibility(View.GONE);
        } else {
            mViewHolder.adress.setVisibility(View.VISIBLE);
            mViewHolder.adress.setText(poiItem.getSnippet());
        }
        // Only the last row hides its divider; with 3 items, position 2 has no line.
        if (position == getCount() - 1) {
            mViewHolder.line.setVisibility(View.GONE);
        } else {
            mViewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView adress;
        View line;
    }

    /**
     * 不做过滤，始终返回当前全部数据
     */
    private class LatLngFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Returns the live backing list and its current size.
            filterResults.values = mData;
            filterResults.count = getCount();
            return filterResults;
        }

        /**
         * Left empty, so filter results never reach the adapter.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        }
    }
}
