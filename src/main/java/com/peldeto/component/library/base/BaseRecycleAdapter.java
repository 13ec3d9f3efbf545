package com.peldeto.component.library.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each bound through convert(), with optional header
 * and footer views around them. Positions given to convert, getItem, removeData and changeData
 * index the item list, not counting headers.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header i has view type 100000 + i and footer j has 200000 + j, so both lists must stay below
     * 100000 entries. With 2 headers and 3 items, position 1 gives 100001, position 4 gives item
     * 2, and position 5 gives 200000.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER_BASE = 100000;
    private static final int TYPE_FOOTER_BASE = 200000;

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mData;

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public BaseRecycleAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BaseRecycleAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        // A given list is kept by reference, not copied, so outside changes show after the next
        // notify.
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one item to its row. isHeader is false for item rows; header and footer rows are shown
     * as given and never come here.
     */
    public abstract void convert(BaseViewHolder holder, T item, boolean isHeader, int position);

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int itemPosition = position - mHeaders.size();
        if (itemPosition >= mData.size()) {
            return TYPE_FOOTER_BASE + itemPosition - mData.size();
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footers are checked first because footer types are also above the header base.
        if (viewType >= TYPE_FOOTER_BASE) {
            // A header or footer view may still be attached to a parent from an earlier holder.
            // RecyclerView rejects an item view that has a parent, so it is removed from that
            // parent first.
            return new BaseViewHolder(detach(mFooters.get(viewType - TYPE_FOOTER_BASE)));
        }
        if (viewType >= TYPE_HEADER_BASE) {
            return new BaseViewHolder(detach(mHeaders.get(viewType - TYPE_HEADER_BASE)));
        }
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(view);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Header and footer rows are shown as added and are never bound.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        // The header count is taken off, so convert gets the index into mData.
        int itemPosition = position - mHeaders.size();
        convert(holder, mData.get(itemPosition), false, itemPosition);
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mData.size() + mFooters.size();
    }

    /**
     * Appends the items.
     */
    public void addAll(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        // Notifies even when data is null.
        notifyDataSetChanged();
    }

    /**
     * Appends the items; subclasses may replace the list instead.
     */
    public void setDatas(List<T> data) {
        addAll(data);
    }

    /**
     * Replaces the items with the given list.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the items and any header and footer views.
     */
    public void clearAllData() {
        mData.clear();
        // Headers and footers are dropped too, unlike clearData.
        mHeaders.clear();
        mFooters.clear();
        notifyDataSetChanged();
    }

    public int getDataNum() {
        return mData.size();
    }

    public int getSize() {
        return mData.size();
    }

    public List<T> getListData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void removeData(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        // A full rebind, since rows keep their position in their click handlers.
        notifyDataSetChanged();
    }

    public void removeData(T item) {
        if (mData.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void changeData(int position) {
        // position is an item index, so the header count is added to get the adapter position.
        // There is no bounds check.
        notifyItemChanged(position + mHeaders.size());
    }

    public void addHeader(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public void addFooter(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooter() {
        if (!mFooters.isEmpty()) {
            mFooters.clear();
            notifyDataSetChanged();
        }
    }

    public int getFooterCount() {
        return mFooters.size();
    }
}
