/*
 * Shows a bottom-anchored hour-and-minute picker and hands the chosen pair to an
 * OnSelectedListener when the confirm view is clicked. The class is itself a PopupWindow, but it
 * displays its content through a separate inner PopupWindow that showPopupWindow creates on each
 * call. isShowing and dismissPopupWindow act on that inner window. The picker listeners copy each
 * selection into the hour and minute fields, and onClick reads those fields. setData fills both
 * pickers with their full lists.
 */
package com.peldeto.component.rc.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldeto.component.rc.widget.PickView;
import com.peldeto.library.R;

import java.util.Arrays;

public class RcTimeChoicePopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Inflated once in the constructor and reused as the content of every inner window that
     * showPopupWindow builds.
     */
    private View mMenuView;
    private Context mContext;

    private PickView mPickViewHour;
    private PickView mPickViewMinute;
    private TextView mDesc;

    /**
     * The picker's current item, reported by its listener from setData on.
     */
    private String hour ;
    /**
     * Works like hour, for the minute picker; with no initializer it stays null until the minute
     * listener first reports a value.
     */
    private String minute ;

    public RcTimeChoicePopWindow(Context context) {
        super(context);
        this.mContext = context;
        // Inflated with a null parent, so the on-screen size comes from the inner window's
        // MATCH_PARENT width and WRAP_CONTENT height.
        mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_rc_time_choice, null);
        TextView mConfirm = mMenuView.findViewById(R.id.rc_tv_complete);
        TextView mCancel = mMenuView.findViewById(R.id.rc_tv_cancel);
        mDesc = mMenuView.findViewById(R.id.rc_tv_desc);
        mPickViewHour = mMenuView.findViewById(R.id.rc_pv_time_chocie_hour);
        mPickViewMinute = mMenuView.findViewById(R.id.rc_pv_time_choice_minute);

        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // The listeners only record the selection; nothing is reported until the confirm view is
        // clicked.
        mPickViewHour.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String hour) {
                RcTimeChoicePopWindow.this.hour = hour;
            }
        });

        mPickViewMinute.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String minute) {
                RcTimeChoicePopWindow.this.minute = minute;
            }
        });

    }

    public void setDesc(String desc){
        mDesc.setText(desc);
    }

    public void setPickViewTextColor(int color){
        mPickViewHour.setTextColor(color);
        mPickViewMinute.setTextColor(color);
    }

    /**
     * Loads both pickers from the shared hour and minute arrays in PickView; call it before
     * showing so the pickers have items.
     */
    public void setData() {
        mPickViewHour.setData(Arrays.asList(PickView.HOURS));
        mPickViewMinute.setData(Arrays.asList(PickView.MINTUES));

    }

    /**
     * Creates a new inner window on every call, first dismissing any inner window still showing.
     */
    public void showPopupWindow(Activity activity) {
        // Closing any inner window still on screen keeps two windows from holding the same content
        // view at once.
        dismissPopupWindow();
        this.popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(mContext, R.color.black_7004));
        popupWindow.setBackgroundDrawable(dw);

        //在底部显示
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置toast动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        popupWindow.setFocusable(false);
        // Applies the animation style and focusability, which are set after showAtLocation has
        // already displayed the window.
        popupWindow.update();
    }

    private PopupWindow popupWindow;

    /**
     * Clearing the reference makes isShowing return false and makes the next showPopupWindow build
     * a fresh window.
     */
    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rc_tv_complete) {
            // The listener is invoked directly, so setOnSelectedListener must be called before the
            // confirm view can be clicked; it receives hour and minute as last reported by the
            // pickers.
            mOnSelectedListener.OnSelected(hour,minute);
            dismissPopupWindow();

        } else if (id == R.id.rc_tv_cancel) {
            dismissPopupWindow();

        }
    }

    @Override
    public boolean isShowing() {
        // Reports the inner window's state, not the state of this PopupWindow itself.
        return popupWindow !=null && popupWindow.isShowing();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    private OnSelectedListener mOnSelectedListener;

    public interface OnSelectedListener {
        void OnSelected(String hour, String minute);
    }

}
