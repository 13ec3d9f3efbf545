package com.peldeto.component.rc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.peldeto.component.widget.WheelPickView;

import java.util.List;

/**
 * Wheel picker of the remote-control time screens: the selected item sits in the middle row, a
 * vertical drag moves the list and the release snaps to the nearest item and reports it.
 */
public class PickView extends WheelPickView<String> {
    /**
     * Zero-padded labels, e.g. 7 becomes "07"; HOURS runs "00" to "23", MINTUES "00" to "59".
     */
    public static final String[] HOURS = new String[24];
    public static final String[] MINTUES = new String[60];

    static {
        for (int i = 0; i < HOURS.length; i++) {
            HOURS[i] = i < 10 ? "0" + i : String.valueOf(i);
        }
        for (int i = 0; i < MINTUES.length; i++) {
            MINTUES[i] = i < 10 ? "0" + i : String.valueOf(i);
        }
    }

    private onSelectListener mSelectListener;

    public PickView(Context context) {
        this(context, null);
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs, 0.6f, 0.2f);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Shows the list with its first item selected, and reports that item as the current choice.
     */
    public void setData(List<String> data) {
        showData(data);
        // An empty list reports nothing, so the listener keeps its last value.
        if (!mData.isEmpty()) {
            onItemSelected(mData.get(mSelected));
        }
    }

    @Override
    protected String textOf(String item) {
        return item;
    }

    @Override
    protected void onItemSelected(String item) {
        // Selections made before a listener is set are dropped; set it before setData to receive
        // the first item.
        if (mSelectListener != null) {
            mSelectListener.onSelect(item);
        }
    }
}
