/*
 * Binds favorite POI entries into swipeable SlideLRLayout rows that work in one of two modes,
 * switched by setEdit. In edit mode each row shows a checkbox, stores the toggled state back into
 * its list item and posts it on EventBus. Otherwise a row can slide open to show a delete action,
 * which is routed to OnDeletePoiListener and may flag the hosting PoiFavoriteActivity. Tapping the
 * content posts the chosen entry and finishes that activity. The adapter keeps the RecyclerView it
 * is attached to, so that opening one row can close the other open rows.
 */
package com.peldeto.component.ui.dstravelmap.poifavorite;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.mapservice.poifavorite.FavoriteStatusBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorResultBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavoriteBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.library.base.view.NoDoubleClickListener;
import com.peldeto.component.widget.SlideLRLayout;
import com.peldeto.library.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PoiFavoriteAdapter extends BaseRecycleAdapter<PoiFavoriteBean> {

    /**
     * Current mode, read by convert for every row; it is changed only through setEdit, which
     * rebinds all rows so the new mode takes effect.
     */
    private boolean isEdit=false;
    /**
     * Captured in onAttachedToRecyclerView; both closeAllItems methods read its children, so they
     * need the adapter to be attached first.
     */
    private RecyclerView mRecyclerView;
    /**
     * Called directly by the delete handler, so it must be set through setOnDeletePoiListener
     * before any row's delete action is tapped.
     */
    private OnDeletePoiListener mListener;

    public PoiFavoriteAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public PoiFavoriteAdapter(Context context, int layoutResId, List<PoiFavoriteBean> data) {
        super(context, layoutResId, data);
    }

    public void setEdit(boolean flag){
        isEdit=flag;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void convert(BaseViewHolder holder, final PoiFavoriteBean poiFavoriteBean, boolean selected, final int position) {
        if(poiFavoriteBean!=null){
            PoiFavorResultBean.ResultBean resultBean = poiFavoriteBean.getResultBean();
            // The empty default keeps serverId non-null when the entry has no result bean, so the
            // later equals call in the delete handler always has a receiver.
            String serverId="";
            if(resultBean!=null){
                serverId = resultBean.getId();
            }
            holder.setText(R.id.tv_poi_name, resultBean != null ? resultBean.getPoiName() : "");
            holder.setText(R.id.tv_poi_address, resultBean != null ? resultBean.getAddress() : "");
            // The item layout's root must be a SlideLRLayout or this cast fails; openEdit then
            // gets the mode on every bind, so recycled rows follow the current mode too.
            final SlideLRLayout itemView = (SlideLRLayout) holder.getItemView();
            itemView.openEdit(isEdit);

            if(isEdit){
                final CheckBox cb = holder.getView(R.id.cbox);
                // The check state is restored from the stored item flag rather than left on the
                // view, because a recycled view may still show another row's state.
                cb.setChecked(mData.get(position).isCheck());
                holder.setOnCustomClickListener(R.id.rl_chose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggle, store the new state in the list item, then post event type 1
                        // carrying the entry and its new checked flag, so subscribers can tell
                        // selection from deselection.
                        cb.setChecked(!cb.isChecked());
                        mData.get(position).setCheck(cb.isChecked());
                        FavoriteStatusBean statusBean = new FavoriteStatusBean(poiFavoriteBean, cb.isChecked());
                        //此处回传数据，这里是选中数据，也可选中ID
                        EventBus.getDefault().post(new Events(PoiFavoriteAdapter.class.getSimpleName(), 1, statusBean));
                    }
                });

                // Making the content non-clickable keeps a tap from reaching an open-entry
                // listener left over from an earlier non-edit bind of this view.
                itemView.getContentView().setClickable(false);
            } else {
                //重设状态
                itemView.setOpenListener(new SlideLRLayout.OnItemOpenListener() {
                    @Override
                    public void getDeleteStatus() {
                        closeAllItems(position);
                    }
                });
                // The final copy lets the anonymous delete handler capture the id.
                final String serverId1=serverId;
                holder.setOnClickListener(R.id.rl_delete, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The host does the deletion; afterwards, if the deleted id equals the one
                        // the activity is currently showing, the activity is flagged. mContext
                        // must be a PoiFavoriteActivity for these casts.
                        mListener.onDeletePoi(serverId1, position, itemView);
                        final String nowDataCpID = ((PoiFavoriteActivity) mContext).getShowPoiCPId();
                        if (serverId1.equals(nowDataCpID)) {
                            ((PoiFavoriteActivity) mContext).setShowIdDelete(true);
                        }
                    }
                });
                // Posts event type 2 with the whole entry, then finishes the activity, so the
                // choice reaches whichever subscriber handles that type.
                itemView.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //此处回传数据，这里是选中数据
                        EventBus.getDefault().post(new Events(PoiFavoriteAdapter.class.getSimpleName(), 2, poiFavoriteBean));
                        ((PoiFavoriteActivity)mContext).finish();
                    }
                });
            }
        }
    }

    /**
     * Returns the server id of the last entry, or an empty string when the list is empty; with
     * three entries it reads index 2.
     */
    protected String getLastId() {
        final int dataNum =getDataNum();
        if (dataNum==0)return "";
        return mData.get(getDataNum()-1).getResultBean().getId();
    }

    /**
     * Walks indexes 0 to getItemCount()-1, skips the row that just opened, and animates shut any
     * SlideLRLayout child in the open state.
     */
    public void closeAllItems(int position){
        for(int i = 0; i< getItemCount();i++){
            if(position==i){//防止重复关闭一个
                continue;
            }
            View things = mRecyclerView.getChildAt(i);
            if (things instanceof SlideLRLayout) {
                SlideLRLayout swipeItemLayout = (SlideLRLayout) things;
                if(swipeItemLayout.getSlideState() == 2){//打开的状态
                    swipeItemLayout.smoothCloseSlide();
                }
            }
        }
    }

    /**
     * Same sweep with no index skipped, so every open row is closed.
     */
    public void closeAllItems(){
        for(int i = 0; i< getItemCount();i++){

            View things = mRecyclerView.getChildAt(i);
            if (things instanceof SlideLRLayout) {
                SlideLRLayout swipeItemLayout = (SlideLRLayout) things;
                if(swipeItemLayout.getSlideState() == 2){//打开的状态
                    swipeItemLayout.smoothCloseSlide();
                }
            }
        }
    }

    public void setOnDeletePoiListener(OnDeletePoiListener listener) {
        mListener = listener;
    }

    /**
     * The host implements this to perform the deletion. It receives the server id (empty when the
     * entry had no result bean), the bind-time position and the row view.
     */
    public interface OnDeletePoiListener{
        void onDeletePoi(String serverId, int position, SlideLRLayout itemView);
    }
}
