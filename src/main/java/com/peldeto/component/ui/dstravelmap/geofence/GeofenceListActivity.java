/*
 * Shows the user's geofences in a pull-to-refresh list that swaps between the list and an empty
 * placeholder, and sends add, delete and on/off changes through GeofenceListPresenter. Loading
 * starts with an automatic refresh in initData, and the presenter answers through the
 * GeoFenceListView callbacks. Row actions arrive from GeofenceListAdapter as listener calls.
 * Before calling the presenter, the activity stores the affected row position and target state in
 * fields; the matching success or failure callback then reads them and resets the position to -1.
 * A save event from GeoFenceInfoFragment, delivered over EventBus, triggers another refresh.
 */
package com.peldeto.component.ui.dstravelmap.geofence;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.geofence.GeoFenceDataBean;
import com.peldeto.component.bean.geofence.GeoFenceListBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SizeUtils;
import com.peldeto.component.ui.dstravelmap.GeofenceActivity;
import com.peldeto.component.ui.dstravelmap.GeofenceChoseTimeTipActivity;
import com.peldeto.component.ui.dstravelmap.geofence.info.GeoFenceInfoFragment;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeofenceListActivity extends BaseMVPActivity<GeofenceListPresenter> implements GeoFenceListView,
        View.OnClickListener, GeofenceListAdapter.OnDeleteGeoFenceListener, OnRefreshListener {

    private TextView mTvTitle;//title
    private RecyclerView mRvGeofence;//geofence list
    private TextView mTvRight;//新增
    private View mViewNoList;
    private GeofenceListAdapter mGeofenceListAdapter;
    private RelativeLayout mRlGeoList;
    private CustomDialog mDeleteDialog;
    private CustomDialog mSaveDialog;
    private CustomDialog mCloseDialog;
    /**
     * Row index of the delete waiting for a server reply, looked up by geofence id when the dialog
     * is confirmed; -1 after the reply is handled or when no row matched the id.
     */
    private int mCurrentDeletePos;
    /**
     * Row index of a pending createOrUpdateGeofence call; onSaveGeoFenceSuccess writes
     * mChangedCheckState into that row's validFlag.
     */
    private int mCurrentChangeCheckPos;
    /**
     * Whether any listed fence has validFlag GEO_FENCE_OPEN; isHasOpen recomputes it from adapter
     * data, and an empty list clears it.
     */
    private boolean hasOpen;
    private boolean mChangedCheckState;
    private SmartRefreshLayout mSmartRefreshLayout;


    /**
     * Each clickable view found here, plus btn_add in the empty view, routes to onClick in this
     * activity.
     */
    private void initViewById() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mRlGeoList = findViewById(R.id.rl_geo_list);
        mRvGeofence = findViewById(R.id.rv_geo_list);
        mSmartRefreshLayout = findViewById(R.id.srl_geo_list);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_tip).setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    /**
     * Rescans the adapter rows on every call, so a switch change saved by onSaveGeoFenceSuccess is
     * seen at once. Before the first successful load there is no adapter, and hasOpen can only
     * still be false.
     */
    public boolean isHasOpen() {
        if (mGeofenceListAdapter != null) {
            getIfHasOpenGeofence(mGeofenceListAdapter.getListData());
        }
        return hasOpen;
    }

    /**
     * Runs on the main thread. Only events whose target is GeoFenceInfoFragment's simple class
     * name count, and the boolean payload is not read. autoRefresh fires onRefresh, which reloads
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveGeoFence(Events<Boolean> item) {
        if (GeoFenceInfoFragment.class.getSimpleName().equals(item.getTarget())) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public GeofenceListPresenter createPresenter() {
        return new GeofenceListPresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_geofence_list;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewById();
        mTvTitle.setText(R.string.geofence);
        mTvRight.setText(R.string.geofence_add);
        // The add button stays hidden until a non-empty list is shown; showRecycleView is the only
        // place that reveals it.
        mTvRight.setVisibility(View.GONE);
        initSmartRefreshLayout();
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The presenter's answer ends the refresh, because onGeoFenceListSuccess and
        // onGeoFenceListEmpty both call finishRefresh.
        mPresenter.getGeoFenceList();
    }

    @Override
    public void initData() {
        // The first load goes through the refresh header instead of a direct presenter call, so
        // first load and pull-to-refresh share the onRefresh path.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 显示RecycleView
     */
    private void showRecycleView() {
        // The adapter is built lazily on the first successful load. tv_right only becomes visible
        // further down in this method, so the adapter exists whenever onClick handles tv_right.
        if (mGeofenceListAdapter == null) {
            mRvGeofence.setLayoutManager(new LinearLayoutManager(this));
            mGeofenceListAdapter = new GeofenceListAdapter(this, R.layout.adapter_geofence_list);
            mGeofenceListAdapter.setOnDeleteGeofenceListener(this);
            mRvGeofence.setAdapter(mGeofenceListAdapter);
        }
        // The container holds either the list or the empty view, so it is cleared before the list
        // is put back.
        if (mRlGeoList.getChildCount() > 0) {
            mRlGeoList.removeAllViews();
        }
        mRlGeoList.addView(mRvGeofence);
        mRvGeofence.setVisibility(View.VISIBLE);
        // Visitors get no add button.
        if (!Util.checkIsVisitorNoToast()) {
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加无列表的view
     */
    private void addNoListView() {
        if (mRlGeoList.getChildCount() > 0) {
            mRlGeoList.removeAllViews();
        }
        // Inflated once and reused for later empty results; its btn_add is the quick-add entry
        // handled in onClick.
        if (mViewNoList == null) {
            mViewNoList = LayoutInflater.from(this).inflate(R.layout.view_geofence_no_lit, null);
            mViewNoList.findViewById(R.id.btn_add).setOnClickListener(this);
        }
        mRlGeoList.addView(mViewNoList);
        mTvRight.setVisibility(View.GONE);
    }

    /**
     * 去添加电子围栏页面
     */
    private void goToAddView() {
        Bundle bundle = new Bundle();
        // Type 3 opens GeofenceActivity for a new fence, while the adapter uses 1 and 2 for
        // editing; geofence_open tells that screen whether some fence is already switched on.
        bundle.putInt("geo_type", 3);
        bundle.putBoolean("geofence_open", isHasOpen());
        openActivity(GeofenceActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        // Quick repeated taps on the same view id are dropped.
        if (NoDoubleClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            //返回
            finish();
        } else if (id == R.id.tv_right) {
            //手动添加
            if (mGeofenceListAdapter.getDataNum() >= 5) {
                // At most five fences: with 5 or more rows the add is refused with a toast.
                CustomToast.showShort(R.string.geofence_geofence_more_five);
            } else {
                goToAddView();
            }
        } else if (id == R.id.iv_tip) {
            //弹出提示窗
            openActivity(GeofenceChoseTimeTipActivity.class, "geofence_tip", "list");
            // Called right after starting the tip screen, so it slides up from the bottom and this
            // screen plays no exit animation.
            overridePendingTransition(R.anim.ds_activity_bottom_up, 0);
        } else if (id == R.id.btn_add) {
            //快捷添加
            if (!Util.checkIsVisitor()) {
                // Only non-visitors, as judged by Util.checkIsVisitor, reach the add screen.
                goToAddView();
            }
        }
    }

    @Override
    public void onGeoFenceListSuccess(List<GeoFenceListBean.RecordBean> geofenceList) {
        showRecycleView();
        mSmartRefreshLayout.finishRefresh(true);
        // setNewData replaces all rows, so fences from an earlier load that were deleted or
        // changed no longer show.
        mGeofenceListAdapter.setNewData(geofenceList);
    }

    private void setAddButtonEnable(int size) {
        if (size >= 5) {
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
            mTvRight.setClickable(false);
        } else {
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.white));
            mTvRight.setClickable(true);
        }
    }

    /**
     * 判断是否有开启的围栏，结果存入hasOpen
     */
    private void getIfHasOpenGeofence(List<GeoFenceListBean.RecordBean> geofenceList) {
        // Stops at the first open record, so later null or closed rows cannot clear the flag; each
        // earlier row sets it false. For example, flags [0, 1, 0] give false, then true, then
        // stop. An empty list runs no iteration and leaves hasOpen at its previous value.
        for (int i = 0; i < geofenceList.size(); i++) {
            GeoFenceListBean.RecordBean recordBean = geofenceList.get(i);
            if (recordBean != null && recordBean.getProperties() != null) {
                if (recordBean.getProperties().getValidFlag() == GeofenceListAdapter.GEO_FENCE_OPEN) {
                    hasOpen = true;
                    break;
                } else {
                    hasOpen = false;
                }
            } else {
                hasOpen = false;
            }
        }
    }

    @Override
    public void onGeoFenceListEmpty(boolean isNetError) {
        hasOpen = false;
        // A network error ends the refresh as failed and a truly empty result as succeeded; both
        // show the empty view.
        mSmartRefreshLayout.finishRefresh(!isNetError);
        addNoListView();
    }

    @Override
    public void onDeleteGeoFenceSuccess() {
        // A position of -1 (id not found) removes nothing; removing the last row switches to the
        // empty view.
        if (mCurrentDeletePos >= 0) {
            mGeofenceListAdapter.removeData(mCurrentDeletePos);
            if (mGeofenceListAdapter.getDataNum() == 0) {
                addNoListView();
            }
        }
        mCurrentDeletePos = -1;
    }

    @Override
    public void onDeleteGeoFenceFail() {
        mCurrentDeletePos = -1;
        CustomToast.showShort(R.string.geofence_delete_fail);
    }

    /**
     * 提示开启电子围栏
     */
    public void showSaveConfirmDialog() {
        // Built once and cached. It has only a confirm button, which just dismisses it; the
        // adapter shows it when a fence is switched on while another is already on.
        if (mSaveDialog == null) {
            mSaveDialog = new CustomDialog(this);
            int size = SizeUtils.dp2px(48f);
            mSaveDialog.setImageViewSize(size, size);
            mSaveDialog.getImageView().setImageResource(R.mipmap.icon_open_geofence);
            mSaveDialog.getCancelButton().setVisibility(View.GONE);
            mSaveDialog.getTextView().setText(getResources().getString(R.string.geofence_save_tip));
            mSaveDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
                @Override
                public void dialogConfirm(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void dialogDismiss(DialogInterface dialog) {

                }
            });
        }
        mSaveDialog.show();
    }


    /**
     * 提示关闭电子围栏弹窗
     */
    public void showCloseTipDialog(GeoFenceDataBean geoFenceDataBean, boolean isChecked, String id) {
        if (mCloseDialog == null) {
            mCloseDialog = new CustomDialog(this);
            int size = SizeUtils.dp2px(48f);
            mCloseDialog.setImageViewSize(size, size);
            mCloseDialog.getImageView().setImageResource(R.mipmap.icon_open_geofence);
            mCloseDialog.getTextView().setText(getResources().getString(R.string.geofence_close_tip));

        }
        // The listener is replaced on every call, so confirming acts on this call's bean, id and
        // state and not on those captured by an earlier showing.
        mCloseDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                // Position and target state are recorded only on confirm; cancelling sends
                // nothing, and the adapter has already put the switch back on.
                mCurrentChangeCheckPos = getCurrrntPosWithId(id);
                mChangedCheckState = isChecked;
                mPresenter.createOrUpdateGeofence(GeofenceListActivity.this, geoFenceDataBean);
                dialog.dismiss();
            }

            @Override
            public void dialogDismiss(DialogInterface dialog) {

            }
        });
        mCloseDialog.show();
    }

    /**
     * 根据id找到当前的位置
     */
    private int getCurrrntPosWithId(String id) {
        // Linear search over the adapter rows by properties geofenceId. Returns the first match,
        // or -1 for a null id, for rows without properties, or when nothing matches.
        List<GeoFenceListBean.RecordBean> data = mGeofenceListAdapter.getListData();
        if (id != null) {
            for (int i = 0; i < data.size(); i++) {
                GeoFenceListBean.RecordBean recordBean = data.get(i);
                if (recordBean != null && recordBean.getProperties() != null) {
                    if (id.equals(recordBean.getProperties().getGeofenceId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 提示删除电子围栏弹窗
     */
    private void showDeleteConfirmDialog() {
        // Built once and reused; onDeleteGeofence attaches a fresh listener after each show.
        if (mDeleteDialog == null) {
            mDeleteDialog = new CustomDialog(this);
            int size = SizeUtils.dp2px(48f);
            mDeleteDialog.setImageViewSize(size, size);
            mDeleteDialog.getImageView().setImageResource(R.mipmap.icon_logout_attention);
            mDeleteDialog.getTextView().setText(getResources().getString(R.string.geofence_delete_tip));
        }
        mDeleteDialog.show();
    }

    @Override
    public void onSaveGeoFenceSuccess() {
        // Writes the confirmed state into the cached record (true gives 1, false gives 0), so the
        // rebound row and later isHasOpen scans see it. A position of -1 means the id was not
        // found, and nothing changes.
        if (mCurrentChangeCheckPos >= 0) {
            GeoFenceListBean.RecordBean item = mGeofenceListAdapter.getItem(mCurrentChangeCheckPos);
            GeoFenceListBean.RecordBean.PropertiesBean properties = item.getProperties();
            properties.setValidFlag(mChangedCheckState ? 1 : 0);
            item.setProperties(properties);
            mGeofenceListAdapter.changeData(mCurrentChangeCheckPos);
        }
        mCurrentChangeCheckPos = -1;
    }

    @Override
    public void onSaveGeoFenceFail() {
        // Rebinding the row from its unchanged record returns the switch to the stored state.
        mGeofenceListAdapter.changeData(mCurrentChangeCheckPos);
        CustomToast.showShort("操作失败");
        mCurrentChangeCheckPos = -1;
    }

    @Override
    public void onDeleteGeofence(String geofenceId, String id) {
        showDeleteConfirmDialog();
        // Set on each call so that confirming uses this row's ids: the second id finds the row
        // position, and geofenceId is what the presenter deletes.
        mDeleteDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                mCurrentDeletePos = getCurrrntPosWithId(id);
                mPresenter.deleteGeoFence(GeofenceListActivity.this, geofenceId);
                dialog.dismiss();
            }

            @Override
            public void dialogDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onChangeCheckState(GeoFenceDataBean geoFenceDataBean, boolean ischecked, String id) {
        // Saves with no dialog; the adapter calls this only when no confirm step applies.
        mCurrentChangeCheckPos = getCurrrntPosWithId(id);
        mChangedCheckState = ischecked;
        mPresenter.createOrUpdateGeofence(this, geoFenceDataBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
