/*
 * Binds each geofence record to a swipeable row showing its name, on/off switch, alarm type with
 * active days, and address. It also builds a GeoFenceBean per row, which is passed to the editor
 * and used to fill switch requests. Tapping the row opens GeofenceActivity, and tapping the swipe
 * delete area reports to the listener. Flipping the switch runs a chain of rules that may revert
 * it, show a dialog on the host activity, or report the new state. The context is cast to
 * GeofenceListActivity for isHasOpen, the dialogs and navigation, so the adapter works only inside
 * that activity.
 */
package com.peldeto.component.ui.dstravelmap.geofence;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.peldeto.component.amap.util.AmapUtil;
import com.peldeto.component.bean.geofence.GeoFenceBean;
import com.peldeto.component.bean.geofence.GeoFenceDataBean;
import com.peldeto.component.bean.geofence.GeoFenceListBean;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.library.base.view.NoDoubleClickListener;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.ui.dstravelmap.GeofenceActivity;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.SwipeMenuLayout;
import com.peldeto.library.R;

/**
 * 电子围栏adapter
 */
public class GeofenceListAdapter extends BaseRecycleAdapter<GeoFenceListBean.RecordBean> {

    /**
     * The activity that performs deletes and on/off saves; while it is null, delete shows an error
     * toast and switch changes send nothing.
     */
    private OnDeleteGeoFenceListener mListener;
    /**
     * validFlag values: 0 is off, 1 is on.
     */
    public static final int GEO_FENCE_CLOSE = 0;
    public static final int GEO_FENCE_OPEN = 1;
    /**
     * noticeFlag values that choose the alarm label: enter and exit, exit only, or enter only.
     */
    public static final String Geo_FENCE_ALL = "all";
    public static final String Geo_FENCE_OUT = "out";
    public static final String Geo_FENCE_IN = "in";

    public GeofenceListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, GeoFenceListBean.RecordBean bean, boolean hasMoreData, int pos) {
        // A fresh bean on each bind, captured by this row's listeners, so every click acts on the
        // data the row shows.
        GeoFenceBean geoFenceBean = new GeoFenceBean();
        Switch toggle = holder.getView(R.id.switch_toggle);
        GeoFenceListBean.RecordBean.PropertiesBean properties = bean.getProperties();
        GeoFenceListBean.RecordBean.GeometryBean geometry = bean.getGeometry();
        if (properties != null) {
            holder.setText(R.id.geofence_title, properties.getGeofenceName() == null ? "" : properties.getGeofenceName());
            // The switch listener is set further down, after this call; any listener still
            // attached from a recycled row ignores this change because the switch is not pressed.
            toggle.setChecked(properties.getValidFlag() == GEO_FENCE_OPEN);
            int activeDay = properties.getActiveDays();
            String noticeFlag = properties.getNoticeFlag();
            String geofenceType = "";
            // A null or unknown value leaves geofenceType empty in the label.
            switch (noticeFlag == null ? "" : noticeFlag) {
                case Geo_FENCE_OUT:
                    geofenceType = mContext.getResources().getString(R.string.geofence_out);
                    break;
                case Geo_FENCE_IN:
                    geofenceType = mContext.getResources().getString(R.string.geofence_enter);
                    break;
                case Geo_FENCE_ALL:
                    geofenceType = mContext.getResources().getString(R.string.geofence_enter_out);
                    break;
            }
            // The label fills the type text and the active day count into the geofence_type_time
            // format.
            String time = String.format(mContext.getResources().getString(R.string.geofence_type_time), geofenceType, activeDay);
            holder.setText(R.id.tv_geofence_alarm_type, time);
            geoFenceBean.setGeofenceName(properties.getGeofenceName());
            geoFenceBean.setGeofenceId(properties.getGeofenceId());
            geoFenceBean.setActiveType(properties.getNoticeFlag());
            geoFenceBean.setStartTime(properties.getStartTime());
            geoFenceBean.setActiveTime(properties.getActiveDays());
            geoFenceBean.setRadius(Double.valueOf(properties.getRadius()));
            geoFenceBean.setOpen(properties.getValidFlag() == GEO_FENCE_OPEN);
        }
        if (geometry != null) {
            if (EmptyUtils.isNotEmpty(geometry.getNewCoordinates())) {
                // Only the first coordinate is used, as the fence centre and address.
                GeoFenceListBean.RecordBean.GeometryBean.NewCoordinatesBean newCoordinatesBean = geometry.getNewCoordinates().get(0);
                if (EmptyUtils.isNotEmpty(newCoordinatesBean)) {
                    holder.setText(R.id.tv_geofence_location, newCoordinatesBean.getAddress());
                    geoFenceBean.setGeoFenceLocation(newCoordinatesBean.getAddress());
                    geoFenceBean.setCenterLatLng(new LatLng(newCoordinatesBean.getLat(), newCoordinatesBean.getLon()));
                }
            }
        }

        // Visitors cannot swipe open the delete menu; the row layout's root must be a
        // SwipeMenuLayout.
        if (Util.checkIsVisitorNoToast()) {
            ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
        }

        holder.setOnClickListener(R.id.fl_content, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 1: 编辑已开启的围栏，2: 编辑已关闭的围栏
                int type = toggle.isChecked() ? 1 : 2;
                Bundle bundle = new Bundle();
                bundle.putInt("geo_type", type);
                // "another fence is open": this row's own open state does not count
                bundle.putBoolean("geofence_open", ((GeofenceListActivity) mContext).isHasOpen() && !toggle.isChecked());
                bundle.putParcelable("geofence_bean", geoFenceBean);
                ((GeofenceListActivity) mContext).openActivity(GeofenceActivity.class, bundle);
            }
        });
        holder.setOnClickListener(R.id.rl_delete, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (bean.getProperties() != null && mListener != null) {
                    String id = bean.getProperties().getGeofenceId();
                    // Both ids come from properties geofenceId: the first is deleted on the
                    // server, and the second finds the row to remove.
                    mListener.onDeleteGeofence(id, geoFenceBean.getGeofenceId());
                } else {
                    CustomToast.showShort("数据有误，无法删除");
                }
            }
        });

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user presses count. setChecked calls made in code, including the reverts
                // below, also fire this listener and are ignored here.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Visitors cannot change the state, so the switch flips back.
                if (Util.checkIsVisitor()) {
                    toggle.setChecked(!isChecked);
                } else {
                    // Only one fence may be on: switching one on while another is already on
                    // reverts the switch and shows the save tip dialog.
                    if (((GeofenceListActivity) mContext).isHasOpen() && isChecked) {
                        ((GeofenceListActivity) mContext).showSaveConfirmDialog();
                        toggle.setChecked(false);
                    } else {
                        GeoFenceDataBean geoFenceDataBean = new GeoFenceDataBean();
                        // String.valueOf of the double radius, so 500.0 gives "500.0".
                        geoFenceDataBean.setRadius(String.valueOf(geoFenceBean.getRadius()));
                        String geofenceId = geoFenceBean.getGeofenceId();
                        geoFenceDataBean.setGeofenceId(geofenceId);
                        geoFenceDataBean.setNoticeFlag(geoFenceBean.getActiveType());
                        geoFenceDataBean.setVin(Util.getVin());
                        geoFenceDataBean.setGeofenceName(geoFenceBean.getGeofenceName());
                        geoFenceDataBean.setActiveDays(String.valueOf(geoFenceBean.getActiveTime()));
                        // With no centre there is nothing to send, so the switch is reverted.
                        if (geoFenceBean.getCenterLatLng() == null) {
                            toggle.setChecked(!isChecked);
                            return;
                        }
                        LatLonPoint latLonPoint = AmapUtil.toGPSPoint(geoFenceBean.getCenterLatLng().latitude, geoFenceBean.getCenterLatLng().longitude);
                        // Longitude comes first: lon 116.4 and lat 39.9 give [[116.4,39.9]].
                        geoFenceDataBean.setGpsList("[[" + latLonPoint.getLongitude() + "," + latLonPoint.getLatitude() + "]]");
                        geoFenceDataBean.setGeofenceType("circular");
                        geoFenceDataBean.setValidFlag(isChecked ? GEO_FENCE_OPEN : GEO_FENCE_CLOSE);
                        // The row's record keeps the on flag until the save succeeds, so isHasOpen
                        // is true when an on fence is switched off. The switch is held on, and the
                        // close tip dialog saves only on confirm.
                        if (((GeofenceListActivity) mContext).isHasOpen() && !isChecked) {
                            ((GeofenceListActivity) mContext).showCloseTipDialog(geoFenceDataBean, false, geofenceId);
                            toggle.setChecked(true);
                        } else if (mListener != null) {
                            mListener.onChangeCheckState(geoFenceDataBean, isChecked, geofenceId);
                        }
                    }
                }
            }
        });

    }

    /**
     * @param listener 删除电子围栏接口
     */
    public void setOnDeleteGeofenceListener(OnDeleteGeoFenceListener listener) {
        mListener = listener;
    }

    /**
     * 删除、编辑电子围栏
     */
    public interface OnDeleteGeoFenceListener {
        void onDeleteGeofence(String geofenceId, String id);

        void onChangeCheckState(GeoFenceDataBean geoFenceDataBean, boolean isChecked, String geofenceId);
    }

}
