/*
 * Shows the current vehicle's trips for a chosen date range as a paged list, grouped into sticky
 * per-day headers, with swipe-to-delete for one trip and multi-select bulk delete. The first
 * pull-to-refresh builds the request in refreshData; later refreshes and load-more reuse that
 * request and change only its page number. Date picks from the calendar popup rewrite the
 * request's time bounds and trigger another refresh. The presenter answers through
 * onLoadDataSuccess, onLoadDataEmpty or onLoadDataError, and through onDeleteSuccess or
 * onDeleteFail. Selection lives in mIdList, which adapter events, checkAll and checkNo keep in
 * step with each bean's check flag.
 */
package com.peldeto.component.ui.lovecar.cartrack.list;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.track.TrackListBean;
import com.peldeto.component.bean.track.TrackListRequestBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.basemvp.LoadDataViewWithError;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.util.LoginManager;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CalendarPopWindow;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.component.widget.TrackSlideLRLayout;
import com.peldeto.component.widget.calendar.utils.DateUtils;
import com.peldeto.component.widget.calendar.utils.TimeUtil;
import com.peldeto.component.widget.calendar.view.decoration.GroupListener;
import com.peldeto.component.widget.calendar.view.decoration.StickyDecoration;
import com.peldeto.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ums.UmsAgent;

/**
 * 行程列表
 */
public class CarTrackListActivity extends BaseMVPActivity<CarTrackListPresenter> implements CalendarPopWindow.OnCalendarPopSelectListener, LoadDataViewWithError<TrackListBean>, OnLoadmoreListener, OnRefreshListener, DeleteTripVew, CarTrackListAdapter.OnDeleteTripListener, View.OnClickListener {

    /**
     * Values of status: EDIT_STATUS is the mode with the selection bar shown, and DELETE_STATUS is
     * the normal mode where only swipe delete is offered; DELETE_STATUS is also the event key that
     * onCheckChanged accepts.
     */
    public static final int EDIT_STATUS = 0;
    public static final int DELETE_STATUS = 1;

    TextView mTvTitle;
    TextView mTvRight;
    TextView mTvTrackDateStart;
    TextView mTvTrackDateEnd;
    RecyclerView mRvTrackList;

    SmartRefreshLayout mSrl;
    LinearLayout mLlEmptyData;

    TextView mTvFavoriteDelete;
    LinearLayout mLlFavoriteBottom;
    ImageView mIvAllSelect;
    TextView mTvAllSelect;

    private CalendarPopWindow mCalendarPopWindow;
    private CarTrackListAdapter mCarTrackListAdapter;
    private Date beforeDate;
    private Date afterDate;

    private TrackListBean mTrackListBean;
    private TrackListRequestBean mTrackListRequestBean;
    private TrackSlideLRLayout mDeleteSlideLRLayout;

    /**
     * Date texts that setSelectTime fills in; after it runs they hold day strings with a
     * start-of-day or end-of-day clock suffix, ready to be parsed into millisecond bounds.
     */
    private String mStartText;
    private String mEndText;


    /**
     * Beans currently selected for bulk delete; onCheckChanged, checkAll and checkNo keep it at no
     * more than one entry per bean, and setSelectNum reads its size for the counter.
     */
    private List<TrackListBean.ResultBean.ListBean> mIdList = new ArrayList<>();
    private int status = DELETE_STATUS;
    private boolean isAllSelect = false;
    /**
     * Next page to request; starts at 1, is reset to 1 on every refresh after the first, and is
     * incremented after each successful load, so after page 1 arrives it already holds 2 for the
     * next load-more.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * True once the last loaded page number is at least the total page count, so a bulk delete
     * that empties the list knows whether more pages remain on the server.
     */
    private boolean isLoadFinish;
    /**
     * Set after the first calendar open, so later opens start the popup on the range chosen
     * before.
     */
    private boolean isNoFirst;
    /**
     * The first refresh builds the request from scratch in refreshData; later ones only reset
     * paging.
     */
    private boolean isFirst = true;
    /**
     * Remembered by onDeleteTrip so onDeleteSuccess can remove exactly the swiped item from the
     * adapter.
     */
    private TrackListBean.ResultBean.ListBean deleteBean;

    @Override
    public CarTrackListPresenter createPresenter() {
        return new CarTrackListPresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_car_track_list;
    }

    @Override
    public void initView() {

        initViewClick();

        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // initView calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mTvTitle.setText(R.string.car_track);
        mTvRight.setText(R.string.ds_editing);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.ds_yellow_C6B8AE));
        // Visitors see the edit button greyed out and disabled, so they can never enter the
        // selection mode.
        if (Util.checkIsVisitorNoToast()){
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
            mTvRight.setEnabled(false);
        }
        mCalendarPopWindow = new CalendarPopWindow(this, this, -3);

        // autoRefresh drives the first load: the refresh callback sees isFirst and calls
        // refreshData.
        mSrl.autoRefresh();
        mSrl.setOnLoadmoreListener(this);
        mSrl.setOnRefreshListener(this);
        mSrl.setRefreshHeader(new ClassicsHeader(this));
        mSrl.setRefreshFooter(new ClassicsFooter(this));
        initDecoration();
    }

    /**
     * Binds every view field and sends all clicks through onClick; the fields must be set before
     * initView uses them.
     */
    private void initViewClick() {

        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvTrackDateStart = findViewById(R.id.tv_track_date_start);
        mTvTrackDateEnd = findViewById(R.id.tv_track_date_end);
        mRvTrackList = findViewById(R.id.rv_track_list);
        mSrl = findViewById(R.id.srl);
        mLlEmptyData = findViewById(R.id.ll_empty_data);
        mTvFavoriteDelete = findViewById(R.id.tv_favorite_delete);
        mLlFavoriteBottom = findViewById(R.id.ll_favorite_bottom);
        mIvAllSelect = findViewById(R.id.iv_all_select);
        mTvAllSelect = findViewById(R.id.tv_all_select);

        ImageView ivBack = findViewById(R.id.iv_back);
        RelativeLayout rlChoseTrackDate = findViewById(R.id.rl_chose_track_date);

        ivBack.setOnClickListener(this);
        rlChoseTrackDate.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mIvAllSelect.setOnClickListener(this);
        mTvFavoriteDelete.setOnClickListener(this);
        mTvAllSelect.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to UmsAgent so it sees each time the screen is visible.
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    /**
     * Adds sticky day headers: each row's group name is its trip start time formatted as
     * year/month/day, so consecutive trips on the same day share one header.
     */
    private void initDecoration() {
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Reads the adapter's live list, so the grouping follows whatever data the
                        // adapter holds when it is drawn.
                        List<TrackListBean.ResultBean.ListBean> listData = mCarTrackListAdapter.getListData();

                        // 通过info.properties.startTime 分组
                        String startTime = listData.get(position).getProperties().getStartTime();

                        Date date = Util.formatTrackDate(startTime);
                        // 获取组名
                        return TimeUtil.dateText(date.getTime(), "yyyy/MM/dd");
                    }
                }, (int) getResources().getDimension(R.dimen.dp_16), (int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10), 0, ContextCompat.getColor(this, R.color.bay_red))
                .setGroupBackground(ContextCompat.getColor(this, R.color.black_19))
                .setGroupHeight((int) getResources().getDimension(R.dimen.dp_35))
                .setDivideColor(ContextCompat.getColor(this, R.color.transparent))
                .setDivideHeight((int) getResources().getDimension(R.dimen.dp_0))
                .setGroupTextColor(ContextCompat.getColor(this, R.color.ds_gray_A3A4A4))
                .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                .setGroupTextSize((int) getResources().getDimension(R.dimen.sp_14))
                .setTextSideMargin((int) getResources().getDimension(R.dimen.dp_16))
                .setTextAlign(Paint.Align.LEFT)
                .build();
        mRvTrackList.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        mRvTrackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Hybrid vehicles get a different row layout; the data and callbacks stay the same.
        mCarTrackListAdapter = new CarTrackListAdapter(this, LoginManager.getInstance().isHybridVel() ? R.layout.ds_adapter_track_list_hybrid : R.layout.ds_adapter_track_list);
        mRvTrackList.setAdapter(mCarTrackListAdapter);

        mCarTrackListAdapter.setOnDeleteTripListener(this);
    }

    /**
     * Builds a new request for the current vin, page and page size, with the range ending now and
     * starting at the date DateUtils.getMonthsAgo derives from it, and sends it. Later refreshes
     * and load-more reuse this object, so it must run before them.
     */
    private void refreshData() {
        mTrackListRequestBean = new TrackListRequestBean();
        mTrackListRequestBean.setVin(Util.getVin());
        mTrackListRequestBean.setPageNo(String.valueOf(currentPage));
        mTrackListRequestBean.setPageSize(String.valueOf(pageSize));
        afterDate = new Date(System.currentTimeMillis());
        beforeDate = DateUtils.getMonthsAgo(afterDate, -1);
        setSelectTime();
        // Both bounds go to the server as millisecond strings parsed from the suffixed texts, so
        // the range covers the start day from its first second to the end day's last second.
        mTrackListRequestBean.setStartTime(String.valueOf(TimeUtils.string2Millis(mStartText, TimeUtils.DEFAULT_FORMAT_TIME)));
        mTrackListRequestBean.setEndTime(String.valueOf(TimeUtils.string2Millis(mEndText, TimeUtils.DEFAULT_FORMAT_TIME)));
        if (mPresenter != null) {
            mPresenter.getTrackList(this, mTrackListRequestBean);
        }
    }

    /**
     * Receives check toggles posted by the adapter; events aimed at other targets or with another
     * key are ignored, so only this list's selection changes are applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckChanged(Events<TrackListBean.ResultBean.ListBean> events) {
        if (!CarTrackListAdapter.class.getSimpleName().equals(events.getTarget())) {
            return;
        }

        if (DELETE_STATUS != events.getKey()) {
            return;
        }

        TrackListBean.ResultBean.ListBean info = events.getT();
        // The bean's check flag decides the direction; the contains checks stop a repeated event
        // from adding the same bean twice or failing on a missing one.
        if (info.isCheck()) {
            if (!mIdList.contains(info)) {
                mIdList.add(info);
            }
        } else {
            if (mIdList.contains(info)) {
                mIdList.remove(info);
            }
        }
        setSelectNum();
    }

    /**
     * Toggles between normal mode and selection mode. Leaving selection clears every check and
     * hides the bar; entering it removes the adapter footer and shows the bar with a fresh
     * counter. Any open swipe rows are closed in both directions.
     */
    private void switchLayout() {
        switch (status) {
            case EDIT_STATUS:
                status = DELETE_STATUS;
                mTvRight.setText(R.string.ds_editing);
                mCarTrackListAdapter.setEdit(false);
                // If items were deleted while selecting, the list may now be empty, and the empty
                // view replaces it on exit.
                if(mCarTrackListAdapter.getDataNum() == 0){
                    showEmptyView(true);
                }
                checkNo();
                mLlFavoriteBottom.setVisibility(View.GONE);
                break;
            case DELETE_STATUS:
                status = EDIT_STATUS;
                mTvRight.setText(R.string.ds_edit_finish);
                mCarTrackListAdapter.setEdit(true);
                mCarTrackListAdapter.removeFooter();
                setSelectNum();
                mLlFavoriteBottom.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        mCarTrackListAdapter.closeAllItems();
    }

    //全不选
    public void checkNo() {
        for (TrackListBean.ResultBean.ListBean info : mCarTrackListAdapter.getListData()) {
            info.setCheck(false);
        }
        mIdList.clear();
        setSelectNum();
        mCarTrackListAdapter.notifyDataSetChanged();
    }

    //全选
    public void checkAll() {
        for (TrackListBean.ResultBean.ListBean info : mCarTrackListAdapter.getListData()) {
            info.setCheck(true);
            if (!mIdList.contains(info)) {
                mIdList.add(info);
            }
        }
        setSelectNum();
        mCarTrackListAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the selected/total counter, the delete button colour and the select-all icon.
     * Example: with 3 of 10 selected the icon stays unchecked and isAllSelect is false; with 10 of
     * 10 it is checked, so the next tap on it calls checkNo.
     */
    public void setSelectNum() {
        mTvAllSelect.setText(String.format(getResources().getString(R.string.ds_all_select), mIdList.size(), mCarTrackListAdapter.getDataNum()));
        if (mIdList.size() > 0) {
            mTvFavoriteDelete.setBackgroundResource(R.color.ds_yellow_C6B8AE);
        } else {
            mTvFavoriteDelete.setBackgroundResource(R.color.ds_gray_A3A4A4);
        }

        // An empty list would pass the equality test below as 0 of 0, so it is handled first and
        // reported as not all selected.
        if(mCarTrackListAdapter.getDataNum() == 0){
            mIvAllSelect.setBackgroundResource(R.mipmap.ds_auth_service_agreement);
            isAllSelect = false;
            return;
        }

        if (mIdList.size() == mCarTrackListAdapter.getDataNum()) {
            mIvAllSelect.setBackgroundResource(R.mipmap.ds_auth_service_agreement_s);
            isAllSelect = true;
        } else {
            mIvAllSelect.setBackgroundResource(R.mipmap.ds_auth_service_agreement);
            isAllSelect = false;
        }
    }

    /**
     * Asks for confirmation, then sends the selected trip ids as one comma-joined string, for
     * example ids a, b and c become "a,b,c". Nothing happens when no trip is selected.
     */
    private void deleteIds() {
        if (mIdList.size() == 0) {
            return;
        }

        CustomDialog customDialog = new CustomDialog(this);
        customDialog.getTextView().setText(R.string.ds_delete_track_dialog);
        customDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                dialog.dismiss();
                StringBuilder id = new StringBuilder();
                if(mIdList.size() > 0){
                    for (int i = 0; i < mIdList.size(); i++) {
                        String deleteId = mIdList.get(i).getProperties().getTripId();
                        if (i == mIdList.size() - 1) {
                            id.append(deleteId);
                        } else {
                            id.append(deleteId);
                            id.append(",");
                        }
                    }
                    mPresenter.deleteTrips(CarTrackListActivity.this, id.toString());
                }
            }

            @Override
            public void dialogDismiss(DialogInterface dialog) {

            }
        });
        customDialog.show();
    }

    @Override
    public void onDeleteTrip(String id, TrackListBean.ResultBean.ListBean bean, TrackSlideLRLayout itemView) {
        deleteBean = bean;
        mDeleteSlideLRLayout = itemView;
        // 单个数据删除不用全部刷新数据
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.getTextView().setText(R.string.ds_delete_track_dialog);
        customDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                mPresenter.deleteTrips(CarTrackListActivity.this, id);
                dialog.dismiss();
            }

            @Override
            public void dialogDismiss(DialogInterface dialog) {

            }
        });
        customDialog.show();
    }

    /**
     * Shows both dates as year/month/day, then adds the clock part only to the stored texts, so
     * the labels never show a time.
     */
    private void setSelectTime() {
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        mStartText = TimeUtils.date2String(beforeDate, format);
        mEndText = TimeUtils.date2String(afterDate, format);
        mTvTrackDateStart.setText(mStartText);
        mTvTrackDateEnd.setText(mEndText);
        mStartText = mStartText + " 00:00:00";
        mEndText = mEndText + " 23:59:59";
    }

    @Override
    public void onSelect(Date before, Date after) {
        beforeDate = before;
        afterDate = after;

        setSelectTime();

        mTrackListRequestBean.setVin(Util.getVin());
        mTrackListRequestBean.setStartTime(String.valueOf(TimeUtils.string2Millis(mStartText, TimeUtils.DEFAULT_FORMAT_TIME)));
        mTrackListRequestBean.setEndTime(String.valueOf(TimeUtils.string2Millis(mEndText, TimeUtils.DEFAULT_FORMAT_TIME)));
        mCarTrackListAdapter.clearData();
        if (status == EDIT_STATUS) {
            switchLayout();
        }
        mSrl.autoRefresh();
    }

    /**
     * Flattens the server's groups into one list in server order; a missing or empty result gives
     * an empty list rather than null.
     */
    private List<TrackListBean.ResultBean.ListBean> changeData(TrackListBean data) {
        List<TrackListBean.ResultBean.ListBean> listBeans = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(data.getResult())) {
            for (int i = 0; i < data.getResult().size(); i++) {
                listBeans.addAll(data.getResult().get(i).getList());
            }
        }

        return listBeans;
    }

    @Override
    public void onLoadDataSuccess(TrackListBean data) {

        // Kept so onLoadmore can compare its current page with the total page count.
        mTrackListBean = data;
        finishRefresh();
        showEmptyView(false);
        // Page 1 from the server replaces what is shown, even when a load-more request returned
        // it.
        if (data.getCurrentPage() == 1) {
            mCarTrackListAdapter.clearAllData();
        }
        // Example: on page 2 of 3 more pages remain, so isLoadFinish stays false; on page 3 of 3
        // it becomes true.
        if (data.getCurrentPage() < data.getTotalPage()) {
            isLoadFinish = false;
        } else {
            isLoadFinish = true;
        }

        List<TrackListBean.ResultBean.ListBean> listBeans = changeData(data);
        // The local counter decides between replacing and appending, and is incremented only after
        // the page has been applied.
        if (currentPage == 1) {
            mSrl.setEnableAutoLoadmore(true);
            mCarTrackListAdapter.setNewData(listBeans);
        } else {
            mCarTrackListAdapter.addAll(listBeans);
        }
        currentPage++;
        // The total count changed, so the selection counter and the select-all icon are updated.
        setSelectNum();
    }

    @Override
    public void onLoadDataEmpty() {
        finishRefresh();
        if (currentPage == 1) {
            mCarTrackListAdapter.clearData();
            mSrl.setEnableLoadmore(false);
            showEmptyView(true);
        } else {
            mSrl.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadDataError(String errMsg) {
        if (currentPage == 1) {
            showEmptyView(true);
            mSrl.setEnableLoadmore(false);
        }
        finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (EmptyUtils.isEmpty(mTrackListBean)) {
            mPresenter.getTrackList(this, mTrackListRequestBean);
            return;
        }

        if (mTrackListBean.getCurrentPage() < mTrackListBean.getTotalPage()) {
            mTrackListRequestBean.setPageNo(String.valueOf(currentPage));
            mPresenter.getTrackList(this, mTrackListRequestBean);
        } else {
            mSrl.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mSrl.setEnableLoadmore(true);
        if (isFirst) {
            isFirst = false;
            refreshData();
        } else {
            // Restarts paging: page 1, the no-more-data footer cleared, selection cleared, and the
            // last page info dropped so load-more resends instead of comparing old totals.
            currentPage = 1;
            mSrl.resetNoMoreData();
            mIdList.clear();
            mTrackListRequestBean.setPageNo(String.valueOf(currentPage));
            mTrackListBean = null;
            mPresenter.getTrackList(this, mTrackListRequestBean);
        }
    }

    /**
     * Ends both indicators, since a response may answer either a pull-to-refresh or a load-more.
     */
    public void finishRefresh() {
        mSrl.finishRefresh(true);
        mSrl.finishLoadmore(true);
    }

    private void showEmptyView(boolean isShow) {
        if (isShow) {
            mRvTrackList.setVisibility(View.GONE);
            mLlEmptyData.setVisibility(View.VISIBLE);
        } else {
            mRvTrackList.setVisibility(View.VISIBLE);
            mLlEmptyData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so a destroyed activity is never sent further adapter events.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDeleteSuccess() {
        if (mDeleteSlideLRLayout != null) {
            mDeleteSlideLRLayout.smoothCloseSlide();
        }

        if (status == DELETE_STATUS) {
            mCarTrackListAdapter.removeData(deleteBean);
            if(mCarTrackListAdapter.getDataNum() == 0){
                showEmptyView(true);
            }
        } else {
            // Removes the selected beans from the list that getListData returns; checkNo then
            // clears the flags and mIdList and redraws the rows.
            List<TrackListBean.ResultBean.ListBean> favoriteBeans = mCarTrackListAdapter.getListData();
            favoriteBeans.removeAll(mIdList);
            checkNo();
            setSelectNum();

            if(mCarTrackListAdapter.getDataNum() == 0){
                // With no more server pages the empty view is final; otherwise the list is
                // reloaded from page 1.
                if (isLoadFinish) {
                    showEmptyView(true);
                } else {
                    // When a bulk delete empties the visible list but more pages exist on the
                    // server, the auto refresh reloads page 1 of the same date range.
                    mSrl.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onDeleteFail() {
        // The list is left as it was; only a short toast reports the failure.
        CustomToast.showShort("删除失败");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps repeated too fast on the same view are dropped, so one tap cannot open two dialogs
        // or switch modes twice.
        if (NoDoubleClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_chose_track_date) {
            // Only after the first open and with both dates set does the popup start at the last
            // range; the very first open uses its default.
            if (beforeDate != null && afterDate != null && isNoFirst) {
                mCalendarPopWindow.onShow(v, beforeDate, afterDate);
            } else {
                mCalendarPopWindow.onShow(v);
            }
            isNoFirst = true;

        } else if (id == R.id.tv_right) {
            switchLayout();
        } else if (id == R.id.iv_all_select || id == R.id.tv_all_select) {
            // The select-all icon and its label toggle between checking and clearing every row,
            // depending on the current all-selected state.
            if (isAllSelect) {
                checkNo();
            } else {
                checkAll();
            }
        } else if (id == R.id.tv_favorite_delete) {
            deleteIds();
        }
    }
}
