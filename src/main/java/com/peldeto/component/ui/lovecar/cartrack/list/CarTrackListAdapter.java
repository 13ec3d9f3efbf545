/*
 * Binds each trip row of the track list and handles the row's selection, swipe, delete and
 * detail-opening gestures. convert fills speed, mileage, fuel or charge use, start and end
 * addresses and start and end times from the row's bean. Its clicks then depend on isEdit: in edit
 * mode a checkbox toggle is stored on the bean and broadcast over EventBus, and otherwise opening
 * a row's swipe closes the others, the delete button goes to the listener set through
 * setOnDeleteTripListener, and tapping the content starts CarTrackActivity with a TrackDetail.
 * mRecyclerView, captured on attach, is what both closeAllItems methods walk.
 */
package com.peldeto.component.ui.lovecar.cartrack.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.track.TrackDetail;
import com.peldeto.component.bean.track.TrackListBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.library.base.view.NoDoubleClickListener;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.ui.lovecar.cartrack.each.newtrack.CarTrackActivity;
import com.peldeto.component.util.LoginManager;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.TrackSlideLRLayout;
import com.peldeto.library.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CarTrackListAdapter extends BaseRecycleAdapter<TrackListBean.ResultBean.ListBean> {
    /**
     * Switches rows between selection mode (checkbox, content not clickable) and normal mode
     * (swipe, delete, open detail).
     */
    private boolean isEdit=false ;
    /**
     * Read once in the constructor, so a change in LoginManager later is not picked up by this
     * adapter; it decides whether the fuel slot shows state-of-charge use or litres.
     */
    private boolean isElectric = false ;
    /**
     * Set in onAttachedToRecyclerView; closeAllItems reads its children, so they depend on the
     * adapter having been attached first.
     */
    private RecyclerView mRecyclerView ;

    public void setEdit(boolean isEdit){
        this.isEdit =isEdit ;
        // Rebinds every row so each one re-runs convert and picks up the new mode's checkbox and
        // click wiring.
        notifyDataSetChanged();
    }

    public CarTrackListAdapter(Context context, int layoutResId){
        super(context,layoutResId);
        this.isElectric  = LoginManager.getInstance().isElectricVel();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView ;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void convert(BaseViewHolder holder, TrackListBean.ResultBean.ListBean listBean, boolean isScrolling, int position) {
        if (EmptyUtils.isNotEmpty(listBean)){
            TrackSlideLRLayout itemView = (TrackSlideLRLayout) holder.getItemView();
            itemView.openEdit(isEdit);
            // A row without properties is shown with empty figures, so a recycled row keeps none of
            // another trip's data or its delete and detail targets.
            TrackListBean.ResultBean.ListBean.PropertiesBean properties = listBean.getProperties() != null ? listBean.getProperties() : new TrackListBean.ResultBean.ListBean.PropertiesBean();
            // Stays empty when the trip has no id; the delete click tests for this and shows a
            // toast instead of calling the listener.
            String  tripid   =   "" ;
            if (EmptyUtils.isNotEmpty(properties)&&EmptyUtils.isNotEmpty(properties.getTripId())){
                tripid = properties.getTripId() ;
            }
            // The state-of-charge figure feeds both tv_fuel (electric cars only) and tv_power
            // (always), through setPowerValue.
            String   tvPowerValue = null ;
            //默认一个日期
            String mDefaultTime = mContext.getResources().getString(R.string.ds_remain_no_date);
            String value =  Util.getTextString(properties.getAverageSpeed(), mContext.getResources().getString(R.string.ds_unit_km_h), mContext);
            holder.setText(R.id.tv_speed, value);
            String value1 =  Util.getTextString(properties.getMileage(), mContext.getResources().getString(R.string.ds_unit_km),mContext);
            holder.setText(R.id.tv_mileage, value1);
            tvPowerValue = properties.getSocConsumed();
            TextView tv_fuel = (TextView) holder.getView(R.id.tv_fuel);
            // Electric cars show the consumed charge as a whole percentage with the power icon;
            // others show fuel consumed with the litre unit and the fuel icon.
            if (isElectric) {
                setPowerValue(tvPowerValue,tv_fuel);
                holder.setImageResource(R.id.iv_fuel, R.mipmap.ds_icon_power_consumption);
            }else {
                String value2 =  Util.getTextString(properties.getFuelConsumed(), mContext.getResources().getString(R.string.ds_unit_l), mContext);
                holder.setText(R.id.tv_fuel, value2);
                holder.setImageResource(R.id.iv_fuel, R.mipmap.ds_icon_track_fuel_consumption);
            }
            //设置剩余电量
            TextView tv_power = (TextView) holder.getView(R.id.tv_power);
            ImageView iv_power = (ImageView) holder.getView(R.id.iv_power);
            // tv_power and iv_power may be missing from the layout, so setPowerValue and the check
            // below both tolerate a null view.
            setPowerValue(tvPowerValue,tv_power);
            if (iv_power!=null){
                iv_power.setImageResource(R.mipmap.ds_icon_power_consumption);
            }

            if (EmptyUtils.isNotEmpty(listBean)&&EmptyUtils.isNotEmpty(listBean.getGeometry())){
                List<TrackDetail.NewCoordinatesBean> newCoordinates = listBean.getGeometry().getNewCoordinates();
                if (EmptyUtils.isNotEmpty(newCoordinates)){
                    // Index 0 sets the start address and each later index overwrites the end
                    // address, so the last entry wins: for coordinates A, B, C the start is A and
                    // the end ends up C. The loop stops at the first empty entry, and with a
                    // single coordinate only the start is set.
                    for (int i = 0; i <newCoordinates.size() ; i++) {
                        TrackDetail.NewCoordinatesBean newCoordinatesBean = newCoordinates.get(i);
                        if(EmptyUtils.isEmpty(newCoordinatesBean)){
                            break;
                        }
                        if (i==0){
                            //设置起点
                            holder.setText(R.id.tv_track_list_pos_start,newCoordinatesBean.getAddress());
                        }else {
                            //设置终点
                            holder.setText(R.id.tv_track_list_pos_end,newCoordinatesBean.getAddress());
                        }
                    }
                }
            }
            // Times are turned into milliseconds by Util.formatTrackTime and shown as hours,
            // minutes and seconds only, without the date.
            DateFormat dataFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            long startTime = Util.formatTrackTime(properties.getStartTime());
            long endTime = Util.formatTrackTime(properties.getEndTime());
            holder.setText(R.id.tv_start_time,TimeUtils.millis2String(startTime,dataFormat));
            holder.setText(R.id.tv_end_time,TimeUtils.millis2String(endTime,dataFormat));
            if (isEdit){
                CheckBox cb = (CheckBox) holder.getView(R.id.cbox);
                //设置选中状态
                final TrackListBean.ResultBean.ListBean bean = mData.get(position);
                cb.setChecked(bean.isCheck());
                holder.setOnCustomClickListener(R.id.rl_chose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the box and copies the result onto the bean, then posts an event
                        // tagged with this adapter's simple name and code 1 carrying the bean, so
                        // the screen can track the selection.
                        cb.setChecked(!cb.isChecked());
                        bean.setCheck(cb.isChecked());
                        EventBus.getDefault().post(new Events<>(CarTrackListAdapter.class.getSimpleName(), 1,bean));
                    }
                });
                // Keeps a tap on the content from opening the detail page while selecting.
                itemView.getContentView().setClickable(false);
            }else {
                itemView.setOpenListener(new TrackSlideLRLayout.OnItemOpenListener() {
                    @Override
                    public void getDeleteStatus() {
                        // Opening one row's swipe closes every other open row, so at most one
                        // delete button stays exposed.
                        closeAllItems(position);
                    }
                });
                // Final copy so the anonymous click listener can capture the id.
                String tripId = tripid;
                holder.setOnClickListener(R.id.rl_delete, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The delete click does nothing when Util.checkIsVisitor() returns true.
                        if(!Util.checkIsVisitor()) {
                            //点击删除按钮
                            if (EmptyUtils.isEmpty(tripId)){
                                CustomToast.showShort("当前无法删除该日志");
                            }else {
                                // The listener gets the row view as well, so the screen can act on
                                // that row after the request.
                                mListener.onDeleteTrip(tripId,listBean,itemView);
                            }
                        }
                    }
                });
                // Copies the row's properties and geometry coordinates into a TrackDetail and
                // passes it as the "trip_route" parcelable. The cast means the adapter has to be
                // built with a CarTrackListActivity as its context.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转轨迹列表详情
                        if (EmptyUtils.isEmpty(properties.getTripId())){
                            CustomToast.showShort("查询轨迹数据异常");
                            return;
                        }
                        Bundle bundle  = new Bundle() ;
                        //传递详情参数
                        TrackDetail trackDetail = new TrackDetail();
                        trackDetail.setStartTime(properties.getStartTime());
                        trackDetail.setEndTime(properties.getEndTime());
                        trackDetail.setMileage(properties.getMileage());
                        trackDetail.setTripId(properties.getTripId());
                        trackDetail.setAverageSpeed(properties.getAverageSpeed());
                        trackDetail.setFuelConsumed(properties.getFuelConsumed());
                        trackDetail.setVin(properties.getVin());
                        trackDetail.setHarshAccelerationTimes(properties.getHarshAccelerationTimes());
                        trackDetail.setHarshDecelerationTimes(properties.getHarshDecelerationTimes());
                        trackDetail.setHarshTurnTimes(properties.getHarshTurnTimes());
                        trackDetail.setAutoBrakeTimes(properties.getAutoBrakeTimes());
                        trackDetail.setSocConsumed(properties.getSocConsumed());
                        if (EmptyUtils.isNotEmpty(listBean.getGeometry())){
                            trackDetail.setNewCoordinates(listBean.getGeometry().getNewCoordinates());
                        }
                        bundle.putParcelable("trip_route",trackDetail);
                        ((CarTrackListActivity)mContext).openActivity(CarTrackActivity.class,bundle);
                    }
                };
                itemView.getContentView().setOnClickListener(listener);
            }
        }
    }

    /**
     * Shows a percentage rounded down: "12.7" becomes 12 followed by the percent unit, and "-0.5"
     * becomes -1. An empty or unparsable value shows the no-date text instead, and a null view is
     * left alone.
     */
    private void setPowerValue(String tvPowerValue,TextView tvPower) {
        if (tvPower!=null){
            if (StringUtils.isEmpty(tvPowerValue)){
                tvPower.setText(mContext.getResources().getString(R.string.ds_remain_no_date));
            }else {
                try {
                    double value = Double.valueOf(tvPowerValue);
                    int powerValue = (int) Math.floor(value);
                    tvPower.setText(powerValue + mContext.getResources().getString(R.string.ds_unit_percent));
                }catch (Exception exception){
                    tvPower.setText(mContext.getResources().getString(R.string.ds_remain_no_date));
                    return;
                }
            }
        }
    }


    /**
     * 收起除指定位置外所有已划出的item
     */
    public void closeAllItems(int position) {
        // Walks only the rows currently laid out, matches them to the given adapter position, and
        // smoothly closes each other row whose getSlideState() returns 2.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            // getChildAt indexes the rows currently laid out; their adapter position is compared.
            View child = mRecyclerView.getChildAt(i);
            if (position != mRecyclerView.getChildAdapterPosition(child)){
                if (child instanceof TrackSlideLRLayout) {
                    TrackSlideLRLayout item = (TrackSlideLRLayout) child;
                    if (item.getSlideState() == 2) {
                        item.smoothCloseSlide();
                    }
                }
            }
        }
    }
    /**
     * 收起所有已划出的item
     */
    public void closeAllItems() {
        // Counts up to getItemCount, but getChildAt only covers laid-out rows; past the child
        // count it returns null, which fails the instanceof test, so those indexes are skipped.
        for (int i = 0; i < getItemCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child instanceof TrackSlideLRLayout) {
                TrackSlideLRLayout item = (TrackSlideLRLayout) child;
                if (item.getSlideState() == 2) {
                    item.smoothCloseSlide();
                }
            }
        }
    }

    /**
     * Receives the delete click with the trip id; set through setOnDeleteTripListener.
     */
    private OnDeleteTripListener mListener ;
    public void setOnDeleteTripListener(OnDeleteTripListener listener){
        this.mListener = listener ;
    }
    public interface OnDeleteTripListener {
        /**
         * Gets the non-empty trip id, its row bean and the row view, so the handler can remove the
         * item and update the swiped row.
         */
        void  onDeleteTrip(String trip_id, TrackListBean.ResultBean.ListBean listBean, TrackSlideLRLayout itemView);
    }

}
