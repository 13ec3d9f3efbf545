/*
 * Backs a list of weekday labels with a parallel list of on/off flags, one per label, all starting
 * OFF. Each row's CheckedTextView shows its label and mirrors the flag at its position; a tap
 * toggles the view, writes ON or OFF back to that index and redraws the list, and getWeekdayList
 * hands the live flag list to the caller.
 */
package com.peldeto.component.rc.module.air;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

public class DaySettingAdapter extends BaseRecycleAdapter<String> {


    public static final int OFF = 0;
    public static final int ON = 1;

    /**
     * Indexed in step with the labels given to the constructor, so the label at position 3 has its
     * flag at index 3; the list size never changes after construction.
     */
    List<Integer> mDatas = new ArrayList<>();

    public DaySettingAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        for (int i = 0; i < datas.size(); i++) {
            mDatas.add(0);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, String weekDay, boolean selected, final int position) {
        final CheckedTextView checkedTextView = holder.getView(R.id.rc_rtv);
        checkedTextView.setText(weekDay);
        checkedTextView.setChecked(mDatas.get(position) == ON);
        checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedTextView.toggle();
                if (checkedTextView.isChecked()) {
                    mDatas.set(position, ON);
                } else {
                    mDatas.set(position, OFF);
                }
                // Redrawing makes convert re-read mDatas, so the stored flag, not a recycled
                // view's own checked state, decides what each row shows.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the adapter's own list rather than a copy, so taps made after this call still show
     * up in what the caller holds.
     */
    public List<Integer> getWeekdayList() {
        return mDatas;
    }
}
