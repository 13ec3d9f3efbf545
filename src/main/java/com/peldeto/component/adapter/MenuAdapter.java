/*
 * Renders the service menu for a recycler adapter. convert runs once per bound row and looks up
 * the row's icon and title by service code in IconMap. It then sends a tap on the row either to
 * the caller's OnMenuItemClickListener or to a "not open" toast.
 */
package com.peldeto.component.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.velservices.MenuBean;
import com.peldeto.component.constant.IconMap;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.library.base.view.NoDoubleClickListener;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.library.R;

/**
 * Binds each MenuBean to an icon and title looked up by its service code in IconMap; disabled
 * items get the greyed icon, a grey title and a toast instead of the listener.
 */
public class MenuAdapter extends BaseRecycleAdapter<MenuBean> {

    /**
     * Receives taps on enabled items only; it may be null.
     */
    private OnMenuItemClickListener listener;

    public MenuAdapter(Context context, int layoutId, OnMenuItemClickListener listener) {
        super(context, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, MenuBean menuBean, boolean previousIsFromSameMessage, int position) {
        ImageView ivIcon=holder.getView(R.id.iv_icon);
        TextView tvTitle=holder.getView(R.id.tv_title);
        // Colour, icon, title and click listener are all set on every bind, in both branches,
        // because a recycled row may still hold the state of an item with the other isShow value.
        tvTitle.setTextColor(Color.parseColor(menuBean.getIsShow() ? "#333333" : "#D1D1D1"));
        if(!menuBean.getIsShow()){
            ivIcon.setImageResource(IconMap.getIconMenu(menuBean.getServiceCode()).getMenuIconDisabledRes());
            tvTitle.setText(IconMap.getIconMenu(menuBean.getServiceCode()).getMenuTextRes());
            holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    CustomToast.showShort( mContext.getResources().getString(R.string.rc_power_not_open));
                }
            });
        }else {
            LogUtils.i("MenuAdapter.convert.serverCode="+menuBean.getServiceCode());
            ivIcon.setImageResource(IconMap.getIconMenu(menuBean.getServiceCode()).getMenuIconRes());
            tvTitle.setText(IconMap.getIconMenu(menuBean.getServiceCode()).getMenuTextRes());
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this row was bound. The listener is
                    // optional, so with a null one a tap on an enabled item does nothing.
                    if(listener!=null) listener.onItemClick(menuBean, position);
                }
            });
        }
    }

    /**
     * Callback for taps on enabled menu items, receiving the bound bean and its adapter position;
     * disabled items never reach it.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(MenuBean menuBean, int position);
    }

}
