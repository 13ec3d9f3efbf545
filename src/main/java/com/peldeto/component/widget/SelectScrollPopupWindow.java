/*
 * Presents a scroll picker (PickView) with a title, confirm and cancel in a separate PopupWindow
 * built on each show. Although the class extends PopupWindow, it shows that inner window and
 * overrides isShowing to report on it. The picker reports each selection through onSelect into
 * mPickers. Confirm passes that choice to OnSelectedListener and then dismisses; if nothing was
 * picked since the last setDatas, it passes the picker's first entry instead. The inflated menu
 * view is created once and reused by every new window.
 */
package com.peldeto.component.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldeto.component.bean.usercenter.realname.Pickers;
import com.peldeto.library.R;

import java.util.List;

/**
 * <p>
 *     封装底部出现的Popupwindow
 */

public class SelectScrollPopupWindow extends PopupWindow implements View.OnClickListener , PickView.onSelectListener {

    private final PickView mPickView;

    private Context mContext;
    private View mMenuView;
    private TextView mTitleTv;
    /**
     * Last item reported by the picker; setDatas resets it to null, so a confirm without scrolling
     * falls back to getFirstData.
     */
    private Pickers mPickers;
    private PopupWindow popupWindow;
    private OnSelectedListener mOnSelectedListener;



    public SelectScrollPopupWindow(Context context){

        super(context);
        this.mContext = context;
        //加载布局
        mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_ds_select_scroll, null);
        //确定、取消按钮

        TextView mConfirm = (TextView) mMenuView.findViewById(R.id.tv_confirm);
        TextView mCancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);

        mTitleTv = (TextView) mMenuView.findViewById(R.id.view_ds_pop_title);

        mPickView = (PickView) mMenuView.findViewById(R.id.pv_pick);

        mPickView.setTextColor(ContextCompat.getColor(context, R.color.ds_yellow_C6B8AE));
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPickView.setOnSelectListener(this);


    }



    /**
     * mContext must be an Activity; alpha ranges from 0 (transparent) to 1 (opaque) and applies to
     * the whole activity window.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha ;
        ((Activity)mContext).getWindow().setAttributes(lp);
    }

    /**
     * Selects index 0; the two-argument form selects pos instead.
     */
    public void setDatas(List<Pickers> datas){
        mPickView.setData(datas);
        mPickView.setSelected(0);
        this.mPickers = null;
    }

    public void setDatas(List<Pickers> datas,int pos){
        mPickView.setData(datas);
        mPickView.setSelected(pos);
        this.mPickers = null;
    }
    public void setTitle(String title){
        mTitleTv.setText(title);
    }

    public void setTitle(int stringResourceId){
        mTitleTv.setText(stringResourceId);
    }

    /**
     * Returns early if the inner window is still showing, so a second call does not stack another
     * window over the same menu view.
     */
    public void showPopupWindow(View view){
        if (isShowing()){

            return;
        }

        // Anchored at the bottom with wrap_content height; the Activity overload uses match_parent
        // height over the decor view instead.
        popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Created non-focusable and made focusable only after the immersive flags are set on its
        // content view; update() applies each focus change to the window.
        popupWindow.setFocusable(false);
        popupWindow.update();
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.black_99000000)));
        //底部居中对齐
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //pop出现的动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        fullScreenImmersive(popupWindow.getContentView());

        popupWindow.setFocusable(true);

        popupWindow.update();

    }

    /**
     * 显示的时候，在activity可添加显示。可全屏遮盖
     * @param activity
     */
    public void showPopupWindow(Activity activity){
        if (isShowing()){

            return;
        }

        popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.update();
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.black_99000000)));
        //底部居中对齐
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //pop出现的动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        fullScreenImmersive(popupWindow.getContentView());


        popupWindow.setFocusable(true);

        popupWindow.update();

    }


    /**
     * Hides the navigation bar in sticky immersive mode on API 19 and above; below that, the view
     * is left unchanged.
     */
    public void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Nulls the reference after dismissing, so isShowing reports false and the next show builds a
     * fresh window.
     */
    public void dismissPopupWindow() {
        if (popupWindow!=null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // mOnSelectedListener is not null-checked here, so it must be set before the user can
            // confirm.
            if (null != mPickers) {
                mOnSelectedListener.OnSelected(mPickers.getShowId(), mPickers.getShowConetnt());
            }else {
                Pickers firstData = mPickView.getFirstData();
                if (firstData != null){
                    mOnSelectedListener.OnSelected(firstData.getShowId(),firstData.getShowConetnt());
                }
            }
            //销毁弹出框
            dismissPopupWindow();
        } else if (id == R.id.tv_cancel) {
            dismissPopupWindow();
        }
    }

    @Override
    public boolean isShowing() {
        if (popupWindow!=null && popupWindow.isShowing()){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onSelect(Pickers pickers) {
        this.mPickers = pickers;
    }

    public interface OnSelectedListener {
        void OnSelected(String showId, String showConetnt);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }

}
