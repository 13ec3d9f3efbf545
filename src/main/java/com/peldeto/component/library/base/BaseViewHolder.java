package com.peldeto.component.library.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that finds child views by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views are cached by view id, so each id is looked up in the row only once.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A missing id gives null, which is stored; the lookup then repeats on the next call,
            // and the setters throw NullPointerException.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // This cast is unchecked. A view of the wrong type throws ClassCastException where the
        // caller assigns it.
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // GONE also frees the view's space. For INVISIBLE, call setVisibility on the view
        // directly.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Same as setOnClickListener, and makes sure the view takes clicks, for row parts (such as a
     * check area) that are not clickable by themselves.
     */
    public BaseViewHolder setOnCustomClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setClickable(true);
        view.setOnClickListener(listener);
        return this;
    }
}
