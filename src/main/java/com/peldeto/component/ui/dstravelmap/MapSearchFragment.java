/*
 * Runs a map point-of-interest search screen: on start it shows stored search history, and as the
 * user types it fetches AMap input tips asynchronously to fill the autocomplete dropdown. The
 * search button and the four category shortcuts call the presenter's searchPoi, and results come
 * back through onLoadDataSuccess or onLoadDataEmpty, which swap the list from the history adapter
 * to the result adapter. Tapping a history entry or a result saves it to history, posts a
 * SearchPOIEvent on EventBus and finishes the host activity. The search center mPoiLonPoint, the
 * city mCurrentCity, the keyword mKeyWord and the around-point flag isSearchPeriphery are shared
 * by these paths. initView must run first, because it binds every view and builds both adapters.
 */
package com.peldeto.component.ui.dstravelmap;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.peldeto.component.amap.location.AmapLocation;
import com.peldeto.component.amap.util.MapFragment;
import com.peldeto.component.bean.event.auth.SearchPOIEvent;
import com.peldeto.component.bean.mapservice.CarLocationBean;
import com.peldeto.component.bean.mapservice.PoiAndKey;
import com.peldeto.component.bean.mapservice.PoiBean;
import com.peldeto.component.dao.MapSearchHistoryDao;
import com.peldeto.component.library.base.BaseMVPFragment;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.basemvp.LoadDataView;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.ui.dstravelmap.searchpoi.MapSearchAdapter;
import com.peldeto.component.ui.dstravelmap.searchpoi.MapSearchHistoryAdapter;
import com.peldeto.component.ui.dstravelmap.searchpoi.MapSearchPresenter;
import com.peldeto.component.util.MapUtil;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ums.UmsAgent;

/**
 * Serves as its own text watcher, input-tip listener, click listener and presenter view, so the
 * presenter delivers search results through the LoadDataView callbacks below.
 */
public class MapSearchFragment extends BaseMVPFragment<MapSearchPresenter> implements LoadDataView<List<PoiItem>>, TextWatcher, Inputtips.InputtipsListener, View.OnClickListener {

    private static final String TAG = MapSearchFragment.class.getSimpleName();

    /**
     * The views are bound in initViewClick and stay null until initView has run.
     */
    AutoCompleteTextView mAutoCompleteTextView;

    RecyclerView mRevycleView;

    LinearLayout mLlInput;

    ImageView dsDeleteIv;
    TextView dtvParking;
    TextView dtvOil;
    TextView dtvChargingPile;
    TextView dtvFood;

    ConstraintLayout mCvSearchInsterest;
    ImageView dsNoHistoryIV;
    TextView mTvClearHistory;

    private MapFragment mapFragment;
    /**
     * City restriction for input tips, where an empty string means no city; search() recomputes it
     * on every text change.
     */
    private String mCurrentCity = "";
    /**
     * Rebuilt from each input-tip reply and cleared first, so items from an earlier reply never
     * mix with a newer one.
     */
    ArrayList<PoiItem> poiItems = new ArrayList<>();

    /**
     * Search center: it comes from the arguments or setPoiLonPoint, is replaced by the car
     * position before a non-around search, and is handed to the result adapter with the items.
     */
    private LatLonPoint mPoiLonPoint;
    private MapSearchAdapter mMapSearchAdapter;
    private MapSearchHistoryAdapter mHistoryAdapter;

    /**
     * When present, the car position replaces the search center before each non-around search.
     */
    private LatLng carPosition;
    /**
     * Keyword of the last button or shortcut search; a tapped result is paired with it.
     */
    private String mKeyWord;
    /**
     * Around-point mode: the city is cleared, the presenter gets 5000 and an empty string, and the
     * input shows the around hint.
     */
    private boolean isSearchPeriphery;

    /**
     * Packs the arguments under the keys initView reads back; a null point only leads to a toast
     * there.
     */
    public static MapSearchFragment newInstance(LatLonPoint latLonPoint, LatLng carPosition, boolean isSearchPeriphery, String poiName) {
        Bundle args = new Bundle();
        MapSearchFragment fragment = new MapSearchFragment();
        args.putParcelable("latlon_point", latLonPoint);
        args.putParcelable("car_position", carPosition);
        args.putBoolean("is_search_periphery", isSearchPeriphery);
        args.putString("poi_name", poiName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutRes() {
        return R.layout.fragment_map_search;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        initViewClick(rootView);
        Bundle bundle = getArguments();
        LatLonPoint currentLonPoint = bundle.getParcelable("latlon_point");
        carPosition = bundle.getParcelable("car_position");
        isSearchPeriphery = bundle.getBoolean("is_search_periphery", false);
        String poiName = bundle.getString("poi_name");

        // From here on every setText on the input, including those in setTitle,
        // startFromSearchAround and the delete button, goes through onTextChanged and search().
        mAutoCompleteTextView.addTextChangedListener(this);
        mMapSearchAdapter = new MapSearchAdapter(getContext(), R.layout.adapter_map_search);
        mHistoryAdapter = new MapSearchHistoryAdapter(getContext(), R.layout.adapter_map_search);
        // The map fragment lives in a child container and is passed to every presenter searchPoi
        // call.
        mapFragment = new MapFragment();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.ds_fragmentmap_fl, mapFragment);
        transaction.commit();
        mRevycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRevycleView.setNestedScrollingEnabled(false);
        mAutoCompleteTextView.setDropDownAnchor(R.id.ll_input);
        // Runs on every layout pass; the width is 0 before the row is measured, and that case is
        // skipped so the dropdown keeps its own width until a real one exists.
        mLlInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取宽度用于设置下拉框宽度
                int width = mLlInput.getMeasuredWidth();
                if (width != 0) {
                    mAutoCompleteTextView.setDropDownWidth(width);
                }
            }
        });

        // Around mode sets the hint before the location check below; that call only works on the
        // input view.
        if (isSearchPeriphery) {

                startFromSearchAround(poiName);
        }

        // Without a point mPoiLonPoint stays null until setPoiLonPoint or a car position fills it,
        // and tip queries and searches get that null center.
        if (EmptyUtils.isNotEmpty(currentLonPoint)) {
            mPoiLonPoint = currentLonPoint;
        } else {

            /*
             * 弹出未获取到位置的提示
             * */
            CustomToast.showShortSafe("未获取到当前位置");

        }
        getHistoryData();
        adapterItemClick();

    }

    private void initViewClick(View view) {
        mAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.autoTv_keyword);
        mRevycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        mCvSearchInsterest = (ConstraintLayout) view.findViewById(R.id.ds_search);
        mLlInput = (LinearLayout) view.findViewById(R.id.ll_input);
        dsDeleteIv = (ImageView) view.findViewById(R.id.ds_delete_iv);
        mTvClearHistory = (TextView) view.findViewById(R.id.tv_clear_history);
        dsNoHistoryIV = (ImageView) view.findViewById(R.id.dsNoHistoryIV);
        dtvParking = (TextView) view.findViewById(R.id.dtv_parking);
        dtvOil = (TextView) view.findViewById(R.id.dtv_oil);
        dtvChargingPile = (TextView) view.findViewById(R.id.dtv_charging_pile);
        dtvFood = (TextView) view.findViewById(R.id.dtv_food);
        TextView btn_search = view.findViewById(R.id.btn_search);

        dsDeleteIv.setOnClickListener(this);
        dtvParking.setOnClickListener(this);
        dtvOil.setOnClickListener(this);
        dtvChargingPile.setOnClickListener(this);
        mTvClearHistory.setOnClickListener(this);
        dtvFood.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    private void adapterItemClick() {
        // A history tap rebuilds a PoiItem from the stored fields, shows its title in the input,
        // and sends the title itself as the keyword.
        mHistoryAdapter.setOnItemClickListener(new MapSearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(BaseViewHolder holder, PoiBean item, boolean isHeader, int position) {

                MapSearchHistoryDao dao = MapSearchHistoryDao.getInstace();
                dao.initDao(mContext);

                // The date is stamped before insertOrUpdate, so the stored entry carries the time
                // of this latest use.
                item.setDate(TimeUtils.getNowDate());
                dao.insertOrUpdate(item);
                LatLonPoint latLonPoint = new LatLonPoint(item.getLatitude(), item.getLongitude());
                PoiItem poiItem = new PoiItem(item.getId(), latLonPoint, item.getTitle(), item.getSnippet());
                poiItem.setTel(item.getTel());
                setTitle(item.getTitle());
                PoiAndKey poiAndKey = new PoiAndKey(poiItem, item.getTitle());
                Bundle bundle = new Bundle();
                bundle.putParcelable("poi_key", poiAndKey);
                // Whoever handles SearchPOIEvent receives the choice; the activity finishes right
                // after, so nothing comes back to this fragment.
                EventBus.getDefault().post(new SearchPOIEvent(poiAndKey));
                getActivity().finish();
            }
        });

        mMapSearchAdapter.setOnItemClickListener(new MapSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(BaseViewHolder holder, PoiItem item, boolean isHeader, int position) {
                // A result tap converts the item to a PoiBean for history storage and pairs the
                // item with mKeyWord, the term of the search that produced the list.
                PoiBean bean = MapUtil.covertPoiItemToPoiBean(item);
                MapSearchHistoryDao dao = MapSearchHistoryDao.getInstace();
                dao.initDao(mContext);
                dao.insertOrUpdate(bean);
                PoiAndKey poiAndKey = new PoiAndKey(item, mKeyWord);
                Bundle bundle = new Bundle();
                bundle.putParcelable("poi_key", poiAndKey);
                UmsAgent.onEvent(mContext, "POI_SEARCH");
                EventBus.getDefault().post(new SearchPOIEvent(poiAndKey));
                getActivity().finish();
            }
        });

    }

    //判断最后一项是否可见
    public boolean isLastItemVisible() {
        // True only when at least one child is laid out and the last visible position is the final
        // adapter position; for example, 10 items with position 9 visible give true, and an empty
        // list gives false because the child count is 0.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRevycleView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        return visibleItemCount > 0 && lastVisibleItem == totalItemCount - 1;
    }

    public void setPoiLonPoint(LatLonPoint poiLonPoint) {
        this.mPoiLonPoint = poiLonPoint;
    }

    public void setIVVisible(boolean visible) {
        // Calls made before the views are bound are ignored.
        if (dsNoHistoryIV == null) {
            return;
        }
        if (visible) {
            dsNoHistoryIV.setVisibility(View.VISIBLE);
        } else {
            dsNoHistoryIV.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a string resource id and checks the resulting text: the two fixed empty-state texts
     * make the label unclickable, and any other text, such as the clear-all label, keeps it
     * clickable and so lets showDialog open.
     */
    public void setBottomText(int text) {
        if (mTvClearHistory == null) {
            return;
        }
        mTvClearHistory.setText(text);
        if ("暂无历史记录".equals(mTvClearHistory.getText().toString().trim()) || "暂无搜索结果".equals(mTvClearHistory.getText().toString().trim())) {
            mTvClearHistory.setClickable(false);
        } else {
            mTvClearHistory.setClickable(true);
        }
    }

    /**
     * The same check as isLastItemVisible plus an idle scroll state, so it stays false during a
     * fling even while the last item shows; the recycler must use a LinearLayoutManager because of
     * the cast.
     */
    public static boolean isScrollToBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int scrollState = recyclerView.getScrollState();
        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * Reads history through queryDesc, hides the no-result image, picks the footer text by whether
     * the list is empty, and puts the history adapter back in the list.
     */
    private void getHistoryData() {
        //显示默认的历史记录
        MapSearchHistoryDao dao = MapSearchHistoryDao.getInstace();
        dao.initDao(mContext);
        List<PoiBean> list = dao.queryDesc();
        mHistoryAdapter.setDatas(list);
        setIVVisible(false);
        if (EmptyUtils.isEmpty(list)) {
            setBottomText(R.string.no_history);
        } else {
            setBottomText(R.string.clear_all_history);
        }
        // For history the footer is always shown, either as the no-history note or as the
        // clear-all action.
        mTvClearHistory.setVisibility(View.VISIBLE);

        mRevycleView.setAdapter(mHistoryAdapter);
    }

    private void getSearchData(List<PoiItem> list) {
        // An empty result shows the image and the no-search text; a non-empty one hides the
        // footer, so clear-history can't be tapped over a result list.
        if (EmptyUtils.isEmpty(list)) {
            setIVVisible(true);
            setBottomText(R.string.no_search);
            mTvClearHistory.setVisibility(View.VISIBLE);
        } else {
            setIVVisible(false);
            mTvClearHistory.setVisibility(View.GONE);
        }
        // The center passed along is mPoiLonPoint at the moment the result arrives.
        mMapSearchAdapter.setDatas(list, mPoiLonPoint);
        mRevycleView.setAdapter(mMapSearchAdapter);
    }

    /**
     * 设置autoTextView文本
     */
    public void setTitle(String text) {
        // Setting the text fires onTextChanged, which starts a tip request for it; text must be
        // non-null because setSelection reads its length.
        mAutoCompleteTextView.setText(text);
        mAutoCompleteTextView.setSelection(text.length());
    }

    @Override
    public void onLoadDataSuccess(List<PoiItem> poiItems) {
        // 刷新adapter
        getSearchData(poiItems);
    }

    @Override
    public void onLoadDataEmpty() {
        // The empty outcome reuses the result path with an empty list, so the no-search state is
        // shown.
        getSearchData(new ArrayList<PoiItem>());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null or empty text shows the category shortcut panel again.
        if (s == null || s.length() == 0) {
            mCvSearchInsterest.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 输入的关键字变化回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each text change, including ones made in code; trimming makes whitespace-only
        // input count as empty, which reloads history.
        String newText = s.toString().trim();
        search(newText);
    }

    /**
     * Chooses the tip city: the car location kept in preferences is used unless absent or equal to
     * the no-car-position string, otherwise the phone location's city, otherwise empty.
     */
    private void search(String newText) {
        // 当前车辆位置
        String carStr = SPUtils.getInstance().getString("view_car_location");
        if (EmptyUtils.isEmpty(carStr) || mContext.getString(R.string.no_car_position).equals(carStr)) {
            // 当前手机定位
            if (AmapLocation.mAmapLocation != null && AmapLocation.mAmapLocation.mAMapLocation != null) {
                if (!mCurrentCity.equals(AmapLocation.mAmapLocation.mAMapLocation.getCity())) {
                    mCurrentCity = AmapLocation.mAmapLocation.mAMapLocation.getCity();
                }
            } else {
                mCurrentCity = "";
            }
        } else {
            CarLocationBean carLocationBean = Util.getBeanFromSP("view_car_location", CarLocationBean.class);
            // If the stored car location can't be read as a bean, the previous city is kept.
            if (carLocationBean != null) {
                if (!mCurrentCity.equals(carLocationBean.getCity())) {
                    mCurrentCity = carLocationBean.getCity();
                }
            }
        }
        // Around searches send the tip query with no city.
        if (isSearchPeriphery) {
            mCurrentCity = "";
        }
        // Non-empty text sends an async tip query near mPoiLonPoint, and the reply arrives in
        // onGetInputtips; empty text shows history instead.
        if (EmptyUtils.isNotEmpty(newText)) {
            // 初始化搜索condition对象
            InputtipsQuery inputquery = new InputtipsQuery(newText, mCurrentCity);
            inputquery.setLocation(mPoiLonPoint);
            Inputtips inputTips = new Inputtips(mContext, inputquery);
            inputTips.setInputtipsListener(this);
            // 开始异步搜索
            inputTips.requestInputtipsAsyn();
        } else {
            getHistoryData();
        }


    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Cleared before the code check, so a failed reply leaves the list empty and the dropdown
        // unchanged.
        poiItems.clear();
        if (rCode == 1000) {// 正确返回
            List<String> listString = new ArrayList<String>();
            // 将返回的POI信息显示
            int len = list.size();
            for (int i = 0; i < len; i++) {
                listString.add(list.get(i).getName());
                // A tip lacking an address or a point still appears as a name in the dropdown but
                // is not kept as a PoiItem; for example, 5 tips where 2 lack a point give 5 names
                // and 3 items.
                if (!StringUtils.isEmpty(list.get(i).getAddress()) && list.get(i).getPoint() != null) {
                    PoiItem poiItem = new PoiItem(list.get(i).getPoiID(), list.get(i).getPoint(), list.get(i).getName(), list.get(i).getAddress());
                    poiItems.add(poiItem);
                }
            }
            // Each reply builds a new adapter on the application context, which replaces the whole
            // dropdown list.
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(mContext.getApplicationContext(),
                    R.layout.adapter_map_search_inputip, listString);
            mAutoCompleteTextView.setAdapter(aAdapter);
            // 更新列表

            aAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 重置快捷方式的textview颜色
     */
    private void resetQuickClick(int foodClickColor, int parkingColor, int oilColor, int chargingPileColor) {
        // Each argument is a color resource for one shortcut, in the order food, parking, oil,
        // charging pile; callers use white for the selected one and ds_C6B8AE for the rest.
        dtvFood.setTextColor(getResources().getColor(foodClickColor));
        dtvParking.setTextColor(getResources().getColor(parkingColor));
        dtvOil.setTextColor(getResources().getColor(oilColor));
        dtvChargingPile.setTextColor(getResources().getColor(chargingPileColor));
    }

    /**
     * 自定义大弹框
     */
    public void showDialog() {
        // Back or an outside touch cancels; only confirm deletes all history and reloads it, so
        // the footer switches to the no-history text and becomes unclickable.
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.getTextView().setText("是否确定清除全部历史记录？");
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                dialog.dismiss();
                MapSearchHistoryDao dao = MapSearchHistoryDao.getInstace();
                dao.initDao(mContext);
                dao.deleteAll();
                getHistoryData();
            }

            @Override
            public void dialogDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void hideSearchInsterest(String food, int id) {
        // Writing the keyword into the input also starts a tip request through the watcher, and
        // then the presenter search runs just as it does for the search button.
        mKeyWord = food;
        mAutoCompleteTextView.setText(mKeyWord);

        mAutoCompleteTextView.setSelection(mKeyWord.length());
        if (isSearchPeriphery) {
            // Around mode keeps the given center and passes 5000 and an empty string, while the
            // other mode passes 0 and null.
            mPresenter.searchPoi(mapFragment, mKeyWord, mPoiLonPoint, 5000, "");
        } else {
            // The car position overwrites the shared center, so later tip queries also use it.
            if (EmptyUtils.isNotEmpty(carPosition)) {
                LatLonPoint latLonPoint = new LatLonPoint(carPosition.latitude, carPosition.longitude);
                mPoiLonPoint = latLonPoint;
            }
            mPresenter.searchPoi(mapFragment, mKeyWord, mPoiLonPoint, 0, null);
        }
        UmsAgent.onEvent(mContext, "POI_SEARCH");
        // Only the tapped shortcut is drawn white; the id chooses which of the four color
        // arguments it fills.
        if (id == R.id.dtv_food) {
            resetQuickClick(R.color.white, R.color.ds_C6B8AE, R.color.ds_C6B8AE, R.color.ds_C6B8AE);

        } else if (id == R.id.dtv_parking) {
            resetQuickClick(R.color.ds_C6B8AE, R.color.white, R.color.ds_C6B8AE, R.color.ds_C6B8AE);
        } else if (id == R.id.dtv_oil) {
            resetQuickClick(R.color.ds_C6B8AE, R.color.ds_C6B8AE, R.color.white, R.color.ds_C6B8AE);
        } else if (id == R.id.dtv_charging_pile) {
            resetQuickClick(R.color.ds_C6B8AE, R.color.ds_C6B8AE, R.color.ds_C6B8AE, R.color.white);
        }
    }

    public void startFromSearchAround(String dsAddress) {
        // A null name becomes empty, so String.format never inserts the text null.
        if (EmptyUtils.isEmpty(dsAddress)) {
            dsAddress = "";
        }
        String hintText = String.format(mContext.getResources().getString(R.string.search_around), dsAddress);
        // The formatted string is parsed as HTML, so any markup in it styles the hint.
        Spanned htmlStr = Html.fromHtml(hintText);

        mAutoCompleteTextView.setHint(htmlStr);
        // Clearing the text goes through the watcher, which loads history.
        mAutoCompleteTextView.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void resetHint() {
        mAutoCompleteTextView.setHint(R.string.input_keyword);
    }

    @Override
    public MapSearchPresenter createPresenter() {
        return new MapSearchPresenter();
    }


    @Override
    public void onClick(View v) {
        // Repeated fast taps on the same view id are dropped before any dispatch.
        if (NoDoubleClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int i = v.getId();
        if (i == R.id.btn_search) {
            // An empty keyword only shows a warning, and no search or logging takes place.
            mKeyWord = mAutoCompleteTextView.getText().toString().trim();

            if (EmptyUtils.isEmpty(mKeyWord)) {
                CustomToast.showShortSafe(R.string.warning_search);
            } else {
                if (isSearchPeriphery) {
                    mPresenter.searchPoi(mapFragment, mKeyWord, mPoiLonPoint, 5000, "");
                } else {
                    if (EmptyUtils.isNotEmpty(carPosition)) {
                        LatLonPoint latLonPoint = new LatLonPoint(carPosition.latitude, carPosition.longitude);
                        mPoiLonPoint = latLonPoint;
                    }
                    mPresenter.searchPoi(mapFragment, mKeyWord, mPoiLonPoint, 0, null);
                }
                UmsAgent.onEvent(mContext, "POI_SEARCH");
                // A typed search clears the highlight on all four shortcuts.
                resetQuickClick(R.color.ds_C6B8AE, R.color.ds_C6B8AE, R.color.ds_C6B8AE, R.color.ds_C6B8AE);
            }
        } else if (i == R.id.ds_delete_iv) {
            // Clearing the text reloads history and shows the category panel again through the
            // watcher.
            mAutoCompleteTextView.setText("");
            resetQuickClick(R.color.ds_C6B8AE, R.color.ds_C6B8AE, R.color.ds_C6B8AE, R.color.ds_C6B8AE);
        } else if (i == R.id.dtv_food) {
            hideSearchInsterest(getResources().getString(R.string.best_food), v.getId());
        } else if (i == R.id.dtv_parking) {
            hideSearchInsterest(getResources().getString(R.string.parking_station), v.getId());
        } else if (i == R.id.dtv_oil) {
            hideSearchInsterest(getResources().getString(R.string.oil_station), v.getId());
        } else if (i == R.id.dtv_charging_pile) {
            hideSearchInsterest(getResources().getString(R.string.charging_pile), v.getId());
        } else if (i == R.id.tv_clear_history) {
            showDialog();
        }
    }

}
