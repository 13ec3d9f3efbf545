package com.peldeto.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.peldeto.component.bean.usercenter.realname.Pickers;

import java.util.List;

/**
 * Wheel of {@link Pickers}: the selected item sits in the middle row, a vertical drag moves the
 * list and the release snaps to the nearest item and reports it. Setting the data or the selection
 * reports nothing.
 */
public class PickView extends WheelPickView<Pickers> {

    private onSelectListener mSelectListener;

    public PickView(Context context) {
        this(context, null);
    }

    public PickView(Context context, AttributeSet attrs) {
        // The middle row's text is 0.5 of the row height and shrinks by up to 0.15 of it towards
        // the edge. For a 40 px row that is 20 px in the middle and 14 px at the far rows.
        super(context, attrs, 0.5f, 0.15f);
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Shows the list with its first item in the middle.
     */
    public void setData(List<Pickers> data) {
        showData(data);
    }

    /**
     * Moves the item at the position to the middle; a position out of the list is ignored.
     */
    public void setSelected(int position) {
        select(position);
    }

    /**
     * @return the item in the middle row, or null with no data
     */
    public Pickers getFirstData() {
        // mSelected always lies inside the list: showData resets it to 0, and select and dragging
        // keep it in range.
        return mData.isEmpty() ? null : mData.get(mSelected);
    }

    @Override
    protected String textOf(Pickers item) {
        // A null text is drawn as empty.
        return item.getShowConetnt();
    }

    @Override
    protected void onItemSelected(Pickers item) {
        if (mSelectListener != null) {
            mSelectListener.onSelect(item);
        }
    }
}
