/*
 * Shows the user's saved places in a paged list with pull-to-refresh, single-row swipe delete and
 * a multi-select edit mode. initData builds one request bean that every list call reuses. The
 * autoRefresh started in initRefresh triggers onRefresh, which sends that bean to the presenter.
 * The presenter answers through onGetPoiFavoriteList, onGetPoiFavoriteEmpty or
 * onGetPoiFavoriteFailed. Loading more sends the last shown item's id as a cursor. Selections live
 * in mIdList and are changed by checkAll, checkNo and adapter events arriving on the EventBus.
 * Deletes go through the presenter and return in onDeleteCollectSuccess. If the place passed in as
 * "poi_id" was removed, an event carrying its id is posted.
 */
package com.peldeto.component.ui.dstravelmap.poifavorite;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.mapservice.poifavorite.FavoriteStatusBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorRequstBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavorResultBean;
import com.peldeto.component.bean.mapservice.poifavorite.PoiFavoriteBean;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.DsspClassicsFooter;
import com.peldeto.component.widget.SlideLRLayout;
import com.peldeto.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 收藏
 */
public class PoiFavoriteActivity extends BaseMVPActivity<PoiFavoritePresenter>
        implements PoiFavoriteView, OnLoadmoreListener,
        PoiFavoriteAdapter.OnDeletePoiListener, OnRefreshListener, View.OnClickListener {

    /**
     * Sent as appOffset in every list request; the paging cursor travels separately in the request
     * id.
     */
    public static final String mOffset = "10";

    private TextView mTvTitle;
    private TextView mTvRight;
    private RecyclerView mRv;
    private LinearLayout mLlFavoriteBottom;
    private LinearLayout mLlContent;
    private ImageView mIvAllSelect;
    private TextView mTvAllSelect;
    private SmartRefreshLayout mSrl;
    private DsspClassicsFooter mRvFooter;
    private TextView mTvFavoriteDelete;
    private View mFooter;

    private PoiFavoriteAdapter mFavoriteAdapter;

    /**
     * Beans selected for batch delete; contains and remove rely on PoiFavoriteBean.equals.
     */
    private List<PoiFavoriteBean> mIdList = new ArrayList<>();

    public static final int EDIT_STATUS = 0;
    public static final int DELETE_STATUS = 1;
    /**
     * Starts in DELETE_STATUS, the mode with no checkboxes and a footer showing the count;
     * switchLayout flips between the two values.
     */
    private int status = DELETE_STATUS;
    private boolean isAllSelect = false;
    /**
     * Becomes true once the loaded count reaches the server's total; onLoadmore then returns at
     * once.
     */
    private boolean isLoadFinish;
    /**
     * True until the first response arrives; decides whether a response replaces or appends, and
     * whether load-more sends a cursor. It is reset to true when the list empties but more remains
     * on the server.
     */
    private boolean isFirstIn = true;

    /**
     * Set by onDeletePoi and read in onDeleteCollectSuccess, so only one pending single delete is
     * tracked.
     */
    private int deletePosition;//删除的item的位置
    /**
     * Rebuilt from each response page before it is handed to the adapter.
     */
    private ArrayList<PoiFavoriteBean> mFavoriteBeans = new ArrayList<>();

    private PoiFavorRequstBean mPoiFavorRequstBean;
    private SlideLRLayout mDeleteSlideLRLayout;
    /**
     * Set only in onRefresh and onLoadmore; the presenter callbacks dereference it, so one of
     * those must have run before any response.
     */
    private RefreshLayout mRefreshlayout;
    private String mShowPoiCPId;
    /**
     * Set by deleteIds when the shown id is among the selected ones, or from outside via
     * setShowIdDelete; cleared when a delete fails.
     */
    private boolean isShowIdDelete;

    @Override
    public int setLayoutRes() {
        return R.layout.activity_poi_favorite;
    }

    @Override
    public PoiFavoritePresenter createPresenter() {
        return new PoiFavoritePresenter();
    }


    @Override
    public void initView() {
        initViewClick();

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mTvTitle.setText(R.string.poi_favorite);
        mTvRight.setText(R.string.editing);

        mFavoriteAdapter = new PoiFavoriteAdapter(this, R.layout.layout_slide_item);
        mFavoriteAdapter.setOnDeletePoiListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(mFavoriteAdapter);

        // The first load starts here through autoRefresh and reads the request bean built in
        // initData.
        initRefresh();
        setEmptyLayout(mLlContent, R.layout.layout_poi_empty_data);

    }

    private void initViewClick() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mLlFavoriteBottom = (LinearLayout) findViewById(R.id.ll_favorite_bottom);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        mIvAllSelect = (ImageView) findViewById(R.id.iv_all_select);
        mTvAllSelect = (TextView) findViewById(R.id.tv_all_select);
        mSrl = (SmartRefreshLayout) findViewById(R.id.srl);
        mRvFooter = (DsspClassicsFooter) findViewById(R.id.rv_footer);
        mTvFavoriteDelete = (TextView) findViewById(R.id.tv_favorite_delete);

        ImageView mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mIvAllSelect.setOnClickListener(this);
        mTvFavoriteDelete.setOnClickListener(this);
        mTvAllSelect.setOnClickListener(this);
    }

    private void initRefresh() {
        mSrl.setEnableRefresh(true);
        mSrl.setEnableAutoLoadmore(true);
        mSrl.autoRefresh();
        mSrl.setOnLoadmoreListener(this);
        mSrl.setOnRefreshListener(this);
        mRvFooter.setTextColor(R.color.gray_9);
        mSrl.setRefreshHeader(new ClassicsHeader(this));
    }

    @Override
    public void initData() {
        // May be null; deleteIds and the post-delete event only use it when it is non-empty.
        mShowPoiCPId = getIntent().getStringExtra("poi_id");//当前展示的id
        mPoiFavorRequstBean = new PoiFavorRequstBean();
        mPoiFavorRequstBean.setVin(Util.getVin());
        String mPoiType = getIntent().getStringExtra("poi_type");
        // A missing type is sent as an empty string instead of null.
        if (mPoiType == null) {
            mPoiType = "";
        }
        mPoiFavorRequstBean.setPoiType(mPoiType);
        // An empty id asks for the first page; onLoadmore later overwrites it with the last item's
        // id.
        mPoiFavorRequstBean.setId("");//请求偏移量
        mPoiFavorRequstBean.setAppOffset(mOffset);
    }

    public String getShowPoiCPId() {
        return mShowPoiCPId;
    }

    public void setShowIdDelete(boolean showIdDelete) {
        isShowIdDelete = showIdDelete;
    }

    /**
     * 删除多个
     */
    private void deleteIds() {
        StringBuilder id = new StringBuilder();
        // Joins ids with commas and no trailing comma, e.g. a, b, c gives "a,b,c". An empty
        // selection sends no request.
        if (mIdList.size() > 0) {
            for (int i = 0; i < mIdList.size(); i++) {
                String deleteId = mIdList.get(i).getResultBean().getId();

                // Flags the batch if any selected id equals the id of the place currently shown.
                if (EmptyUtils.isNotEmpty(mShowPoiCPId)
                        && deleteId.equals(mShowPoiCPId)) {
                    isShowIdDelete = true;
                }
                if (i == mIdList.size() - 1) {
                    id.append(deleteId);
                    break;
                }
                id.append(deleteId).append(",");
            }
            mPresenter.deletePoiFavoritesById(this, id.toString());
        }
    }

    /**
     * 显示footer 底部提示
     */
    private void setFooter(CharSequence footerStr) {
        // The footer view is inflated once and then reused. It is added only when the adapter has
        // no footer, so later calls just change its text.
        if (mFooter == null) {
            mFooter = LayoutInflater.from(this).inflate(R.layout.adapter_favorite_footer, mRv, false);
        }
        if (mFavoriteAdapter.getFooterCount() == 0) {
            mFavoriteAdapter.addFooter(mFooter);
        }
        changeFootTextView(footerStr);
    }

    /**
     * 修改底部加载更多的状态
     */
    private void changeFootTextView(CharSequence footerStr) {
        // Requires mFooter to exist; only setFooter calls this, after creating it.
        TextView mTvLoadMore = mFooter.findViewById(R.id.tv_load_more);
        mTvLoadMore.setText(footerStr);
    }

    /**
     * 显示collect footer 底部提示 共有多少收藏点
     */
    private void loadFinishWithFooter(int num) {
        // Fills the count into the total text, e.g. 7 loaded items gives that string with 7.
        String spliceStr = String.format(getResources().getString(R.string.total_favorite), num);
        setFooter(spliceStr);
    }

    /**
     * 显示collect footer 底部提示: 没有收藏点
     */
    private void loadFinishWithFooter() {
        setFooter(getString(R.string.no_favorite));
    }

    /**
     * 切换页面布局
     */
    private void switchLayout() {
        // Leaving EDIT_STATUS hides checkboxes and the bottom bar, clears the selection and
        // restores the footer if loading is complete. Entering it removes the footer and shows the
        // bar with a fresh count. Both paths close any swiped row afterwards.
        switch (status) {
            case EDIT_STATUS:
                status = DELETE_STATUS;
                mTvRight.setText(R.string.editing);
                //恢复正常数据
                mFavoriteAdapter.setEdit(false);
                // The footer text appears only after the last page, with the empty-list text when
                // nothing is left.
                if (isLoadFinish) {//如果已经加载完，显示footer text
                    if (mFavoriteAdapter.getDataNum() == 0) {
                        loadFinishWithFooter();
                    } else {
                        loadFinishWithFooter(mFavoriteAdapter.getDataNum());
                    }
                }
                checkNo();
                mLlFavoriteBottom.setVisibility(View.GONE);
                break;
            case DELETE_STATUS:
                status = EDIT_STATUS;
                mTvRight.setText(R.string.edit_finish);
                mFavoriteAdapter.setEdit(true);
                mFavoriteAdapter.removeFooter();
                setSelectNum();
                mLlFavoriteBottom.setVisibility(View.VISIBLE);
                break;
        }
        mFavoriteAdapter.closeAllItems();
    }

    /**
     * 全不选
     */
    public void checkNo() {
        // Clears every row's check flag and the selection list, then redraws the rows.
        List<PoiFavoriteBean> mList = mFavoriteAdapter.getListData();
        for (PoiFavoriteBean mPoiFavoriteBean : mList) {
            mPoiFavoriteBean.setCheck(false);
        }
        mIdList.clear();
        setSelectNum();

        mFavoriteAdapter.notifyDataSetChanged();

    }

    /**
     * 全选
     */
    public void checkAll() {
        List<PoiFavoriteBean> mList = mFavoriteAdapter.getListData();

        for (PoiFavoriteBean mPoiFavoriteBean : mList) {
            mPoiFavoriteBean.setCheck(true);
            // The contains check prevents duplicates when some rows were already selected.
            if (!mIdList.contains(mPoiFavoriteBean)) {
                mIdList.add(mPoiFavoriteBean);
            }
        }

        setSelectNum();

        mFavoriteAdapter.notifyDataSetChanged();

    }

    /**
     * 设置选择数量
     */
    public void setSelectNum() {
        //设置选择数量
        mTvAllSelect.setText(String.format(getResources().getString(R.string.all_select), mIdList.size(), mFavoriteAdapter.getDataNum()));
        // The delete button turns white only when at least one row is selected.
        if (mIdList.size() > 0) {
            mTvFavoriteDelete.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvFavoriteDelete.setTextColor(getResources().getColor(R.color.transparent50));
        }
        // With an empty list, 0 selected equals 0 items, but this early return keeps all-select
        // off.
        if (mFavoriteAdapter.getDataNum() == 0) {
            mIvAllSelect.setBackgroundResource(R.mipmap.ds_case);
            isAllSelect = false;
            return;
        }
        if (mIdList.size() == mFavoriteAdapter.getDataNum()) {
            mIvAllSelect.setBackgroundResource(R.mipmap.ds_check);
            isAllSelect = true;
        } else {
            mIvAllSelect.setBackgroundResource(R.mipmap.ds_case);
            isAllSelect = false;
        }
    }

    /**
     * Only events targeted at the adapter's simple name with key 1 count. A checked bean is added
     * once and an unchecked one removed, then the counts refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckChanged(Events<FavoriteStatusBean> event) {
        //接收EventBus消息
        if (PoiFavoriteAdapter.class.getSimpleName().equals(event.getTarget())
                && event.getKey() == 1) {
            FavoriteStatusBean favoriteStatusBean = event.getT();
            PoiFavoriteBean poiFavoriteBean = favoriteStatusBean.getBean();

            if (favoriteStatusBean.isChecked()) {
                if (!mIdList.contains(poiFavoriteBean)) {
                    mIdList.add(poiFavoriteBean);
                }
            } else {
                if (mIdList.contains(poiFavoriteBean)) {
                    mIdList.remove(poiFavoriteBean);
                }
            }

            setSelectNum();
        }
    }

    //region SmartRefreshLayout 下拉刷新，上拉加载
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mRefreshlayout = refreshlayout;

        // Without a presenter the spinner is stopped so it does not hang.
        if (mPresenter == null) {
            mRefreshlayout.finishRefresh();
            return;
        }
        //下拉刷新
        mPresenter.getPoiFavoritesList(mPoiFavorRequstBean);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        //上拉加载
        if (isLoadFinish) return;
        mRefreshlayout = refreshlayout;

        // After the first page, the last item's id becomes the cursor, e.g. with 10 rows loaded,
        // row 10's id is sent.
        if (!isFirstIn && mFavoriteAdapter.getDataNum() > 0) {
            PoiFavoriteBean mPoiFavoriteBean = mFavoriteAdapter.getListData().get(mFavoriteAdapter.getDataNum() - 1);
            mPoiFavorRequstBean.setId(mPoiFavoriteBean.getResultBean().getId());
        }
        mPresenter.getPoiFavoritesList(mPoiFavorRequstBean);
    }

    @Override
    public void onGetPoiFavoriteList(PoiFavorResultBean poiFavorResultBean) {
        //获取收藏列表
        mTvRight.setVisibility(View.VISIBLE);
        //有数据
        mRefreshlayout.finishLoadmore();

        // Holds only this page's beans; the adapter replaces or appends them below.
        mFavoriteBeans.clear();
        //累加
        for (PoiFavorResultBean.ResultBean resultBean : poiFavorResultBean.getResult()) {
            PoiFavoriteBean mPoiFavoriteBean = new PoiFavoriteBean(resultBean);
            mFavoriteBeans.add(mPoiFavoriteBean);
        }
        // The first response replaces the list, ends the refresh and disables pull-to-refresh;
        // later pages append.
        if (isFirstIn) {
            isFirstIn = false;
            mRefreshlayout.finishRefresh(true);
            mRefreshlayout.setEnableRefresh(false);
            mFavoriteAdapter.setNewData(mFavoriteBeans);
        } else {
            mFavoriteAdapter.addAll(mFavoriteBeans);
        }

        //是否下一页加载完，如果所有数据已加载完，则需要隐藏加载更多，显示xx个收藏点
        if (mFavoriteAdapter.getDataNum() < poiFavorResultBean.getTotalCount()) {
            isLoadFinish = false;
        } else {//加载完毕,隐藏底部
            // With a total of 23 and 10 per page, after two pages 20 < 23 and loading continues.
            // After the third, 23 is not below 23, so loading stops and the count footer shows in
            // normal mode.
            isLoadFinish = true;
            if (status == DELETE_STATUS)
                loadFinishWithFooter(mFavoriteAdapter.getDataNum());
            mRefreshlayout.finishLoadmoreWithNoMoreData();
            mRvFooter.setFootFinishTextString();
        }

        setSelectNum();
    }

    @Override
    public void onGetPoiFavoriteEmpty() {
        //获取收藏列表,空布局
        isFirstIn = false;
        // An empty response ends both spinners and shows the empty layout with the edit button
        // hidden.
        mRefreshlayout.finishLoadmore(true);
        mRefreshlayout.finishRefresh(true);
        showEmpty();
    }

    private void showEmpty() {
        //空数据
        showEmptyLayout();
        mTvRight.setVisibility(View.GONE);
    }


    @Override
    public void onGetPoiFavoriteFailed() {
        mRefreshlayout.finishLoadmore(false);
        mRefreshlayout.finishRefresh(false);
        // Only a failed first load in normal mode re-enables pull-to-refresh and shows a retry
        // footer; failed later pages just stop the spinner.
        if (status == DELETE_STATUS && isFirstIn) {
            mSrl.setEnableRefresh(true);
            setFooter("加载失败，下拉重试");
        }
    }

    @Override
    public void onDeleteCollectSuccess(boolean isCancel) {
        //获取收藏删除，更新列表
        if (isCancel) {
            // Closes the swiped row that started the delete, if any.
            if (mDeleteSlideLRLayout != null) {
                mDeleteSlideLRLayout.smoothCloseSlide();
            }
            if (status == DELETE_STATUS) {//底部正常模式
                //删除
                //1.删除item
                mFavoriteAdapter.removeData(deletePosition);
                //2.判断是否为最后一条数据
                if (mFavoriteAdapter.getDataNum() == 0) {
                    // After the last visible row goes, the empty view is shown if everything was
                    // loaded. Otherwise isFirstIn is reset and autoRefresh reloads so the response
                    // replaces the list.
                    if (isLoadFinish) {
                        showEmpty();
                    } else {
                        isFirstIn = true;
                        mRefreshlayout.setEnableRefresh(true);
                        mSrl.autoRefresh();
                    }
                } else {
                    //3.设置FOOTER共有多少收藏点
                    loadFinishWithFooter(mFavoriteAdapter.getDataNum());
                }
            } else {
                //编辑模式
                List<PoiFavoriteBean> mList = mFavoriteAdapter.getListData();
                // Removes the selected beans from the adapter's list directly; checkNo then clears
                // the selection and redraws the rows.
                mList.removeAll(mIdList);
                checkNo();
                setSelectNum();
                if (mFavoriteAdapter.getDataNum() == 0) {
                    if (isLoadFinish) {
                        showEmpty();
                    } else {
                        isFirstIn = true;
                        mRefreshlayout.setEnableRefresh(true);
                        mSrl.autoRefresh();
                    }
                }
            }
            // Tells listeners, under this activity's simple name, that the currently shown place
            // was removed.
            if (isShowIdDelete) {
                EventBus.getDefault().post(new Events<>(PoiFavoriteActivity.class.getSimpleName(), mShowPoiCPId));
            }
        } else {
            // On failure the flag is cleared, so a later successful delete does not post a stale
            // event.
            CustomToast.showShortSafe("操作失败！");
            isShowIdDelete = false;
        }
    }

    @Override
    public void onDeletePoi(String id, int pos, SlideLRLayout itemView) {
        //删除收藏
        deletePosition = pos;
        mDeleteSlideLRLayout = itemView;
        // A single delete sends one id; the position is kept so the row can be removed when the
        // call succeeds.
        mPresenter.deletePoiFavoritesById(this, id);
    }
    //endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks on the same view id are ignored.
        if (NoDoubleClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            switchLayout();
        } else if (id == R.id.iv_all_select || id == R.id.tv_all_select) {
            // isAllSelect is kept current by setSelectNum, so this toggles between selecting all
            // and selecting none.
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
