/*
 * Drives the bottom panel of the geofence screen by swapping one of three inflated views into a
 * single FrameLayout according to a mode number: 1 shows the alarm history list, 2 the read-only
 * fence details, 3 a blank form for a new fence and 4 the same form filled from the fence passed
 * in the arguments. The mode comes from the fragment arguments at start and later from
 * GeoFenceEvent posts on EventBus, which this fragment both sends and receives. Alarm data flows
 * from the presenter into the list adapter and into markers drawn on the host activity's map
 * fragment. Saving validates the form, reads the circle's centre and radius from that map
 * fragment, builds a GeoFenceDataBean and hands it to the presenter, finishing the activity once
 * the save succeeds.
 */
package com.peldeto.component.ui.dstravelmap.geofence.info;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.peldeto.component.amap.util.AmapUtil;
import com.peldeto.component.bean.geofence.GeoFenceAlarmBean;
import com.peldeto.component.bean.geofence.GeoFenceBean;
import com.peldeto.component.bean.geofence.GeoFenceDataBean;
import com.peldeto.component.bean.usercenter.realname.Pickers;
import com.peldeto.component.constant.Events;
import com.peldeto.component.library.base.BaseMVPFragment;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SizeUtils;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.ui.dstravelmap.GeofenceActivity;
import com.peldeto.component.ui.dstravelmap.GeofenceChoseTimeTipActivity;
import com.peldeto.component.ui.dstravelmap.geofence.GeoFenceEvent;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.component.widget.SelectScrollPopupWindow;
import com.peldeto.component.widget.calendar.utils.DateUtils;
import com.peldeto.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks, handles every button of the inflated panels through
 * one onClick, and serves as the pull-to-refresh listener for the alarm list.
 */
public class GeoFenceInfoFragment extends BaseMVPFragment<GeoFenceInfoPresenter> implements GeoFenceInfoView, View.OnClickListener, OnRefreshListener {

    /**
     * Uppercase status values that pick a red (IN) or blue (OUT) alarm marker; setAlarmMarker
     * uppercases each alarm's status before comparing, so lowercase statuses match too.
     */
    public static final String GEO_FENCE_ALARM_IN = "IN";
    public static final String GEO_FENCE_ALARM_OUT = "OUT";
    private FrameLayout mFlContent;
    /**
     * Panel mode: 1 alarm list, 2 details, 3 add, 4 edit. It is set from the arguments and
     * switched to 4 by the edit button; onGetGeoType changes the shown panel without updating this
     * field, so clickCancel and the save paths test this value, not the panel on screen.
     */
    private int mGeoType;
    /**
     * Each panel view is inflated on first use and then kept, so its listeners and the widget
     * fields bound from it are set up only once; switching modes just detaches and re-adds them.
     */
    private View mGeofenceAlarmInfoView;
    private View mGeofenceLookEditView;
    private View mGeofenceEditInfoView;
    private LinearLayout mLlBottom;
    private TextView mTvChoseTime;
    private CheckBox mCbEnter;
    private CheckBox mCbOut;
    private Switch mSwitchOpen;
    private EditText mGeofencename;
    /**
     * Seven picker entries labelled 1天 to 7天 with codes 1 to 7; an entry's position is its day
     * count minus one, which choseTime relies on to preselect.
     */
    private ArrayList<Pickers> mTimeList;
    private SelectScrollPopupWindow mSelectScrollPopupWindow;
    private GeoFenceBean mGeoFenceBean;
    private CustomDialog mOpenDialog;
    private GeofenceActivity mActivity;
    /**
     * Radius read from the map by isInfoCompletion and possibly raised to 100.1;
     * getSaveGeofenceData sends this stored value, so validation must run before any save.
     */
    private double mNewRadius;
    private TextView mTvTitle;
    private CustomDialog mSaveDialog;
    private GeofenceAlarmAdapter mGeofenceAlarmAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Markers this fragment added for the current alarm list, kept so the next load or an empty
     * result can remove exactly those from the map.
     */
    private ArrayList<Marker> mDrawMarkers;

    @Override
    public int setLayoutRes() {
        return R.layout.fragment_genfence_bottom_info;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // EventBus rejects a second registration of the same subscriber, hence the check;
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFlContent = rootView.findViewById(R.id.fl_content);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGeoType = bundle.getInt("geo_type");

            // Without arguments no panel is shown. With them the bean may still be null; every use
            // below is null-checked except setAlarmInfo and showGeoFenceNoticeType, whose callers
            // check first.
            mGeoFenceBean = bundle.getParcelable("geofence_bean");
            showViewByType(mGeoType);
        }

        // mContext must be a GeofenceActivity or this cast throws; in this code the field is read
        // only by click handlers and presenter callbacks.
        mActivity = (GeofenceActivity) mContext;

    }

    /**
     * Mode 1 requests the alarm list before building its panel; the result callbacks use the
     * refresh layout and adapter that addAlarmInfo creates. Unknown modes leave the container as
     * it is.
     */
    private void showViewByType(int geoType) {
        switch (geoType) {
            case 1:
                getAlarmList();
                showGeofenceAlarmView();
                break;
            case 2:
                showGeofenceLookEditView();

                break;
            case 3:
                showGeofenceAddView();
                break;
            case 4:
                showGeofenceEditView();
                break;
            default:
                break;
        }
    }

    /**
     * Requests alarms for the bean's fence id; without a bean nothing is requested.
     */
    private void getAlarmList() {
        if (mGeoFenceBean != null) {
            mPresenter.getGeoFenceAlarmList(mGeoFenceBean.getGeofenceId());
        }
    }

    /**
     * Delivered on the main thread, including events this fragment posts from its own click
     * handlers; it only rebuilds the container and does not store the new mode in mGeoType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGeoType(GeoFenceEvent item) {
        showViewByType(item.getGeoTye());
    }

    private void showGeofenceLookEditView() {
        addLookEditInfo();
    }

    private void showGeofenceEditView() {
        addEditInfo(false);
    }

    private void showGeofenceAddView() {
        addEditInfo(true);
    }

    private void showGeofenceAlarmView() {
        addAlarmInfo();
    }

    /**
     * Detaching first keeps the FrameLayout holding just this panel, and the cached view must not
     * still have a parent when addView runs.
     */
    private void addAlarmInfo() {
        if (mFlContent.getChildCount() > 0) {
            mFlContent.removeAllViews();
        }
        if (mGeofenceAlarmInfoView == null) {

            mGeofenceAlarmInfoView = LayoutInflater.from(mContext).inflate(R.layout.view_geofence_alarm_info, null);
            setAlarmInfoViewEvent();
        }
        mFlContent.addView(mGeofenceAlarmInfoView);
    }

    private void setAlarmInfoViewEvent() {
        setAlarmRecycleView();

        setSmartRefreshLayout();
    }

    /**
     * A pull-down calls onRefresh on this fragment, which re-requests the list.
     */
    private void setSmartRefreshLayout() {
        mSmartRefreshLayout = mGeofenceAlarmInfoView.findViewById(R.id.srl_geo_alarm);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
    }


    /**
     * Shows the refresh animation and triggers onRefresh; usable only after the alarm panel has
     * been inflated, since mSmartRefreshLayout is bound there.
     */
    public void refreshAlarm() {
        mSmartRefreshLayout.autoRefresh();
    }

    private void setAlarmRecycleView() {
        RecyclerView mRvGeofenceAlarm = mGeofenceAlarmInfoView.findViewById(R.id.rv_geofence_alarm);
        mRvGeofenceAlarm.setLayoutManager(new LinearLayoutManager(mContext));

        // The header is inflated with empty-time placeholders so the labels read sensibly without
        // a bean, then setHeaderInfo overwrites them from the bean when one exists.
        mGeofenceAlarmAdapter = new GeofenceAlarmAdapter(mContext, R.layout.adapter_geofence_alarm);

        View alarmHeader = LayoutInflater.from(mContext).inflate(R.layout.view_header_geofence_alarm, null);

        TextView tvGeofenceTimeStart = alarmHeader.findViewById(R.id.tv_geofence_time_start);
        TextView tvGeofenceTimeEnd = alarmHeader.findViewById(R.id.tv_geofence_time_end);
        tvGeofenceTimeStart.setText(String.format(getResources().getString(R.string.geofence_start_time), ""));
        tvGeofenceTimeEnd.setText(String.format(getResources().getString(R.string.geofence_end_time), ""));
        setHeaderInfo(alarmHeader);
        mGeofenceAlarmAdapter.addHeader(alarmHeader);

        mRvGeofenceAlarm.setAdapter(mGeofenceAlarmAdapter);
    }

    /**
     * Makes the time row visible, then fills the header with isAlarm true so the start and end
     * labels get real times.
     */
    private void setHeaderInfo(View alarmHeader) {
        LinearLayout mLlTime = alarmHeader.findViewById(R.id.ll_time);
        mLlTime.setVisibility(View.VISIBLE);

        setGeofenceMyInfo(alarmHeader, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getAlarmList();
    }

    /**
     * Adds the edit form first, hidden by addEditInfo(false), and then the details view on top, so
     * both live in the container and the edit button can swap them with animations instead of
     * re-adding views.
     */
    private void addLookEditInfo() {
        if (mFlContent.getChildCount() > 0) {
            mFlContent.removeAllViews();
        }
        addEditInfo(false);

        if (mGeofenceLookEditView == null) {

            mGeofenceLookEditView = LayoutInflater.from(mContext).inflate(R.layout.view_geofence_look_info, null);

            setLookEditInfoViewEvent();
        }
        mFlContent.addView(mGeofenceLookEditView);
    }

    private void setLookEditInfoViewEvent() {
        mGeofenceLookEditView.findViewById(R.id.btn_edit).setOnClickListener(this);

        setGeofenceMyInfo(mGeofenceLookEditView, false);
    }

    /**
     * Fills title, location and alarm type from the bean into whichever view is passed; with
     * isAlarm it also fills the start and end time labels that only the alarm header has.
     */
    private void setGeofenceMyInfo(View geofenceMyView, boolean isAlarm) {
        TextView tvGeofenceTitle = geofenceMyView.findViewById(R.id.tv_geofence_title);
        TextView tvGeofenceLocation = geofenceMyView.findViewById(R.id.tv_geofence_location);
        TextView tvGeofenceAlarm = geofenceMyView.findViewById(R.id.tv_geofence_alarm_type);
        if (mGeoFenceBean != null) {
            setAlarmInfo(tvGeofenceAlarm);
            tvGeofenceTitle.setText(mGeoFenceBean.getGeofenceName());
            tvGeofenceLocation.setText(mGeoFenceBean.getGeoFenceLocation());

            if (isAlarm) {
                TextView tvGeofenceTimeStart = geofenceMyView.findViewById(R.id.tv_geofence_time_start);
                TextView tvGeofenceTimeEnd = geofenceMyView.findViewById(R.id.tv_geofence_time_end);
                tvGeofenceTimeStart.setText(String.format(getResources().getString(R.string.geofence_start_time), dealStartTime(mGeoFenceBean.getStartTime())));
                tvGeofenceTimeEnd.setText(String.format(getResources().getString(R.string.geofence_end_time), calculateEndTime(mGeoFenceBean.getStartTime(), mGeoFenceBean.getActiveTime())));
            }
        }

    }

    /**
     * Combines the trigger type label with the active day count through the geofence_type_time
     * format; an active type other than all, out or in leaves the type part empty.
     */
    private void setAlarmInfo(TextView textView) {
        int activeDay;
        activeDay = mGeoFenceBean.getActiveTime();
        String geofenceType = "";
        switch (mGeoFenceBean.getActiveType()) {
            case "all":
                geofenceType = mContext.getResources().getString(R.string.geofence_enter_out);
                break;
            case "out":
                geofenceType = mContext.getResources().getString(R.string.geofence_out);
                break;
            case "in":
                geofenceType = mContext.getResources().getString(R.string.geofence_enter);
                break;
        }
        textView.setText(String.format(mContext.getResources().getString(R.string.geofence_type_time), geofenceType, activeDay));
    }

    /**
     * Reparses the stored start time with TimeUtils' default parsing and reformats it to minute
     * precision for display.
     */
    private String dealStartTime(String startTime) {
        Date startDate = TimeUtils.string2Date(startTime);
        startTime = TimeUtils.date2String(startDate, TimeUtils.FORMAT_MIN);
        return startTime;
    }

    /**
     * End of the active window: the start date moved forward by the active day count, cut to the
     * day and pinned to 23:59. With 3 days, a start at any hour ends at 23:59 three calendar days
     * later.
     */
    private String calculateEndTime(String startTime, int day) {
        Date date = TimeUtils.string2Date(startTime);
        Date endTime = DateUtils.getDayAfater(date, day);
        String endDay = TimeUtils.date2String(endTime, TimeUtils.FORMAT_DAY);
        endDay += " 23:59";
        return endDay;
    }


    /**
     * The labels carry the 天 suffix that the form's time text, its validation and
     * getSaveGeofenceData all depend on.
     */
    private void initTimePick() {
        mTimeList = new ArrayList<>();
        String[] timeStr = new String[]{"1天", "2天", "3天", "4天", "5天", "6天", "7天"};
        String[] timeCode = new String[]{"1", "2", "3", "4", "5", "6", "7"};
        for (int i = 0; i < timeStr.length; i++) {
            mTimeList.add(new Pickers(timeStr[i], timeCode[i]));
        }
    }

    /**
     * Form fields such as mTvTitle are bound in setEditInfoViewEvent on first inflation, so that
     * must precede any access below. Add mode only sets the title and keeps the form's current
     * contents and visibility; edit mode refills from the bean and hides the form, leaving
     * loadEditViewWithAnimation to reveal it.
     */
    private void addEditInfo(boolean isAdd) {
        if (mFlContent.getChildCount() > 0) {
            mFlContent.removeAllViews();
        }
        if (mGeofenceEditInfoView == null) {
            mGeofenceEditInfoView = LayoutInflater.from(mContext).inflate(R.layout.view_geofence_edit_info, null);
            setEditInfoViewEvent();
            initTimePick();
        }
        if (isAdd) {
            mTvTitle.setText(R.string.add_geofence);
        } else {

            mTvTitle.setText(R.string.edit_geofence);
            if (mGeoFenceBean != null) {
                mGeofencename.setText(mGeoFenceBean.getGeofenceName());
                mSwitchOpen.setChecked(mGeoFenceBean.isOpen());

                showGeoFenceNoticeType();
                mTvChoseTime.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Writing the count with the 天 suffix makes the form count as having a chosen
                // duration and lets choseTime preselect it.
                mTvChoseTime.setText(mGeoFenceBean.getActiveTime() + "天");

            }
            mGeofenceEditInfoView.setVisibility(View.GONE);
        }
        mFlContent.addView(mGeofenceEditInfoView);
    }

    /**
     * Only the default branch unchecks both boxes. For known types, a box the type does not name
     * is unchecked.
     */
    private void showGeoFenceNoticeType() {
        switch (mGeoFenceBean.getActiveType()) {
            case "all":
                mCbEnter.setChecked(true);
                mCbOut.setChecked(true);
                break;
            case "out":
                mCbEnter.setChecked(false);
                mCbOut.setChecked(true);
                break;
            case "in":
                mCbEnter.setChecked(true);
                mCbOut.setChecked(false);
                break;
            default:
                mCbEnter.setChecked(false);
                mCbOut.setChecked(false);
                break;
        }
    }

    /**
     * Binds the form widgets to fields and routes the buttons, time row and tip icon to onClick;
     * the save, open and picker code read these fields, so the edit form must be inflated before
     * any of them run.
     */
    private void setEditInfoViewEvent() {
        mLlBottom = mGeofenceEditInfoView.findViewById(R.id.ll_bottom);
        mTvChoseTime = mGeofenceEditInfoView.findViewById(R.id.tv_time_edit);
        mGeofencename = mGeofenceEditInfoView.findViewById(R.id.et_genfence_name);
        mCbEnter = mGeofenceEditInfoView.findViewById(R.id.cb_enter);
        mCbOut = mGeofenceEditInfoView.findViewById(R.id.cb_out);
        mSwitchOpen = mGeofenceEditInfoView.findViewById(R.id.switch_toggle);
        mTvTitle = mGeofenceEditInfoView.findViewById(R.id.tv_title);
        mGeofenceEditInfoView.findViewById(R.id.btn_save).setOnClickListener(this);
        mGeofenceEditInfoView.findViewById(R.id.btn_open).setOnClickListener(this);
        mGeofenceEditInfoView.findViewById(R.id.iv_icon_next).setOnClickListener(this);
        mGeofenceEditInfoView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mGeofenceEditInfoView.findViewById(R.id.iv_geofence_time_tip).setOnClickListener(this);
        mTvChoseTime.setOnClickListener(this);
    }


    /**
     * Returns text cut so its estimated UTF-8 size stays within byteCount without splitting a
     * char. Example: byteCount 4 with two CJK characters sums 3, then 6, stops at index 1 and
     * returns the first character. Null or text that already fits comes back unchanged.
     */
    public String getWholeText(String text, int byteCount) {
        try {
            if (text != null && text.getBytes("utf-8").length > byteCount) {
                char[] tempChars = text.toCharArray();
                int sumByte = 0;
                int charIndex = 0;
                int len = tempChars.length;
                for (int i = 0; i < len; i++) {
                    char itemChar = tempChars[i];
                    // 遍历每一个字符
                    if (itemChar >= 0x0000 && itemChar <= 0x007F) {
                        // 英文字母和数字等+1
                        sumByte += 1;
                    } else if (itemChar >= 0x0080 && itemChar <= 0x07FF) {
                        // 双字节+2
                        sumByte += 2;
                    } else {
                        // 汉字+3
                        sumByte += 3;
                    }
                    // The first index whose running size passes the limit becomes the exclusive
                    // end, so the prefix before it fits.
                    if (sumByte > byteCount) {
                        charIndex = i;
                        break;
                    }
                }
                return String.valueOf(tempChars, 0, charIndex);

            }
        } catch (UnsupportedEncodingException e) {
        }
        return text;
    }

    /**
     * Repeated taps on the same view id within NoDoubleClickUtil's window are dropped before any
     * branch runs.
     */
    @Override
    public void onClick(View v) {
        if (NoDoubleClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_icon_next || id == R.id.tv_time_edit) {
            choseTime();
        } else if (id == R.id.iv_geofence_time_tip) {
            openActivity(GeofenceChoseTimeTipActivity.class, "geofence_tip", "add");
            mActivity.overridePendingTransition(R.anim.ds_activity_bottom_up, 0);
        } else if (id == R.id.btn_edit) {
            // Visitors cannot edit; otherwise the mode is set to 4 before the swap so a later save
            // sends the fence id.
            if (!Util.checkIsVisitor()) {
                mGeoType = 4;
                loadEditViewWithAnimation();
            }
        } else if (id == R.id.tv_cancel) {
            clickCancel();
        } else if (id == R.id.btn_save) {
            // The intent extra geofence_open tells saveGeofence whether to confirm through a
            // dialog when the switch is on.
            if (!Util.checkIsVisitorNoToast()) saveGeofence(mActivity.getIntent().getBooleanExtra("geofence_open", false));
        } else if (id == R.id.btn_open) {
            // Validation runs before the dialog, so the radius and form are already checked when
            // the user confirms.
            if (!Util.checkIsVisitorNoToast() && isInfoCompletion()) showOpenTipDialog();
        }
    }

    /**
     * When the switch is on and hasOpen is true, saving goes through the confirmation dialog,
     * whose confirm sends validFlag 0; otherwise it saves at once with the switch state as
     * validFlag and the fence id only in mode 4.
     */
    public void saveGeofence(boolean hasOpen) {
        if (!isInfoCompletion()) {
            return;
        }

        if (mSwitchOpen.isChecked() && hasOpen) {
            showSaveConfirmDialog(false);
        } else {
            mPresenter.createOrUpdateGeofence(mContext, getSaveGeofenceData(mGeoType == 4, mSwitchOpen.isChecked()));
        }
    }


    /**
     * Add mode has no details view to return to, so the activity closes; otherwise the form is
     * swapped back for the details.
     */
    private void clickCancel() {
        if (mGeoType == 3) {
            mActivity.finish();
        } else {
            showLookEditViewWithAnimation();
        }
    }

    /**
     * Posting mode 2 reaches this fragment's own onGetGeoType at once, since both run on the main
     * thread, and that re-adds the details view above the hidden form; the animation and
     * visibility changes that follow act on views already in the container.
     */
    private void showLookEditViewWithAnimation() {
        EventBus.getDefault().post(new GeoFenceEvent(2));
        mGeofenceLookEditView.setAnimation(AnimationUtils.makeInAnimation(mContext, true));
        mGeofenceEditInfoView.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));

        mGeofenceEditInfoView.setVisibility(View.GONE);
        mGeofenceLookEditView.setVisibility(View.VISIBLE);

    }

    /**
     * Posting mode 4 rebuilds the container through onGetGeoType with only the edit form, refilled
     * from the bean and hidden; the lines after it reveal that form and hide the now-detached
     * details view.
     */
    private void loadEditViewWithAnimation() {

        EventBus.getDefault().post(new GeoFenceEvent(4));
        mGeofenceLookEditView.setAnimation(AnimationUtils.makeOutAnimation(mContext, false));
        mGeofenceEditInfoView.setAnimation(AnimationUtils.makeInAnimation(mContext, false));

        mGeofenceEditInfoView.setVisibility(View.VISIBLE);
        mGeofenceLookEditView.setVisibility(View.GONE);
    }


    /**
     * The dialog is built once, but its listener is replaced on every call. Confirming saves with
     * validFlag 1, sending the fence id unless in add mode.
     */
    private void showOpenTipDialog() {
        if (mOpenDialog == null) {
            mOpenDialog = new CustomDialog(mContext);
            int width = SizeUtils.dp2px(48);
            mOpenDialog.setImageViewSize(width, width);
            mOpenDialog.getImageView().setImageResource(R.mipmap.icon_open_geofence);
            mOpenDialog.getConfirmButton().setText(mContext.getResources().getString(R.string.geofence_open));
            mOpenDialog.getTextView().setText(mContext.getResources().getString(R.string.geofence_open_tip));
        }
        mOpenDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                dialog.dismiss();
                if (mGeoType == 3) {
                    mPresenter.createOrUpdateGeofence(mContext, getSaveGeofenceData(false, true));
                } else {
                    mPresenter.createOrUpdateGeofence(mContext, getSaveGeofenceData(true, true));
                }
            }

            @Override
            public void dialogDismiss(DialogInterface dialog) {


            }
        });
        mOpenDialog.show();

    }

    /**
     * Setting the listener on each call keeps the confirm action bound to this call's isOpen,
     * because the dialog itself is reused. Confirming sends the fence id in every mode except add.
     */
    private void showSaveConfirmDialog(boolean isOpen) {
        if (mSaveDialog == null) {
            mSaveDialog = new CustomDialog(mContext);
            int width = SizeUtils.dp2px(48);
            mSaveDialog.setImageViewSize(width, width);
            mSaveDialog.getImageView().setImageResource(R.mipmap.icon_open_geofence);
            mSaveDialog.getTextView().setText(mContext.getResources().getString(R.string.geofence_save_tip));
        }
        mSaveDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                dialog.dismiss();
                if (mGeoType == 3) {
                    mPresenter.createOrUpdateGeofence(mContext, getSaveGeofenceData(false, isOpen));
                } else {
                    mPresenter.createOrUpdateGeofence(mContext, getSaveGeofenceData(true, isOpen));
                }
            }

            @Override
            public void dialogDismiss(DialogInterface dialog) {


            }
        });
        mSaveDialog.show();

    }

    /**
     * Allowed characters are the CJK range 4e00 to 9fa5, lowercase a to z, digits, ASCII and
     * full-width parentheses, underscore, dot and hyphen; in Java the nested [-] is a union that
     * adds the hyphen. Uppercase letters and spaces fail, and an empty name fails because of the
     * plus.
     */
    private boolean checkGeofenceName() {
        String reg = "^[\\u4e00-\\u9fa5a-z0-9()（）_.[-]]+$";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(mGeofencename.getText().toString());
        return m.matches();
    }

    /**
     * Reads every value from the form widgets, so the edit form must be bound, and mNewRadius must
     * already be set by isInfoCompletion.
     */
    private GeoFenceDataBean getSaveGeofenceData(boolean isEdit, boolean isOpen) {
        String geoFenceName = mGeofencename.getText().toString().trim();
        GeoFenceDataBean geoFenceDataBean = new GeoFenceDataBean();
        geoFenceDataBean.setGeofenceName(geoFenceName);
        geoFenceDataBean.setVin(Util.getVin());
        // Strips the 天 suffix, so 3天 is sent as 3.
        geoFenceDataBean.setActiveDays(mTvChoseTime.getText().toString().trim().replace("天", ""));
        geoFenceDataBean.setGeofenceType("circular");
        geoFenceDataBean.setNoticeFlag(getNoticeFlag());
        if (isOpen) {
            geoFenceDataBean.setValidFlag(1);
        } else {
            geoFenceDataBean.setValidFlag(0);
        }

        if (isEdit) {
            if (mGeoFenceBean != null) {

                geoFenceDataBean.setGeofenceId(mGeoFenceBean.getGeofenceId());
            }
        }

        // The circle centre comes from the map fragment, is converted with AmapUtil.toGPSPoint,
        // and is written as a one-point nested list with longitude before latitude, in the form
        // [[lng,lat]].
        LatLng centerLatLng = mActivity.getGeoFenceMapFragment().getNewLatLng();
        LatLonPoint latLonPoint = AmapUtil.toGPSPoint(centerLatLng.latitude, centerLatLng.longitude);

        geoFenceDataBean.setGpsList("[[" + latLonPoint.getLongitude() + "," + latLonPoint.getLatitude() + "]]");
        geoFenceDataBean.setRadius(String.valueOf(mNewRadius));
        return geoFenceDataBean;
    }


    /**
     * Also refreshes mNewRadius from the map, so it is the step that fixes the radius sent on
     * save. Checks run in order and only the first failure is toasted: radius, empty name, name
     * characters, at least one trigger, then a chosen duration. Example: 95 becomes 100.1 and
     * passes, 85 is rejected, 150 is kept.
     */
    private boolean isInfoCompletion() {
        mNewRadius = mActivity.getGeoFenceMapFragment().getNewRadius();

        if (mNewRadius < 100.1) {
            // a radius just under the minimum is snapped up to it
            if (mNewRadius >= 90) {
                mNewRadius = 100.1;
            } else {
                CustomToast.showShort(R.string.geofence_radius_limit);
                return false;
            }

        }
        if (EmptyUtils.isEmpty(mGeofencename.getText().toString().trim())) {
            CustomToast.showShort(R.string.geofence_write_name);
            return false;
        } else if (!checkGeofenceName()) {
            CustomToast.showShort(R.string.geofence_name_input_limit);
            return false;
        } else if (!(mCbEnter.isChecked() || mCbOut.isChecked())) {
            CustomToast.showShort(R.string.geofence_chose_alarm_condition);
            return false;
        } else if (!mTvChoseTime.getText().toString().trim().contains("天")) {
            CustomToast.showShort(R.string.geofence_time_range);
            return false;
        }
        return true;
    }

    /**
     * Inverse of showGeoFenceNoticeType: both boxes give all, one gives in or out. Neither gives
     * an empty string, which isInfoCompletion stops before any save.
     */
    private String getNoticeFlag() {
        String noticeFlag = "";
        if (mCbEnter.isChecked() && mCbOut.isChecked()) {
            noticeFlag = "all";
        } else if (mCbEnter.isChecked()) {
            noticeFlag = "in";
        } else if (mCbOut.isChecked()) {
            noticeFlag = "out";
        }
        return noticeFlag;
    }

    /**
     * Preselects the current choice: 5天 becomes day 5 and picker index 4, while text without 天 is
     * passed with no index. The listener writes the picked label, suffix included, back to the
     * form.
     */
    private void choseTime() {
        if (mSelectScrollPopupWindow == null) {
            mSelectScrollPopupWindow = new SelectScrollPopupWindow(mContext);
        }
        String time = mTvChoseTime.getText().toString().trim();
        if (!time.contains("天")) {
            mSelectScrollPopupWindow.setDatas(mTimeList);
        } else {
            int day = Integer.valueOf(time.replace("天", ""));
            mSelectScrollPopupWindow.setDatas(mTimeList, day - 1);
        }

        mSelectScrollPopupWindow.showPopupWindow(mLlBottom);
        mSelectScrollPopupWindow.setOnSelectedListener(new SelectScrollPopupWindow.OnSelectedListener() {
            @Override
            public void OnSelected(String selectNum, String selectContent) {
                mTvChoseTime.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mTvChoseTime.setText(selectContent);
            }
        });

    }

    /**
     * Removes the previous load's markers before drawing, so refreshes do not stack them. Latitude
     * and longitude strings are parsed with Double.valueOf, so a non-numeric value throws;
     * statuses other than in or out, in any case, draw nothing.
     */
    private void setAlarmMarker(List<GeoFenceAlarmBean> geofenceAlarmList) {
        if (mDrawMarkers == null) {
            mDrawMarkers = new ArrayList<>();
        } else {
            clearMarkers();
        }
        LatLng latLng;
        GeoFenceAlarmBean geoFenceAlarmBean;
        for (int i = 0; i < geofenceAlarmList.size(); i++) {
            geoFenceAlarmBean = geofenceAlarmList.get(i);

            latLng = new LatLng(Double.valueOf(geoFenceAlarmBean.getLatitude()), Double.valueOf(geoFenceAlarmBean.getLongitude()));

            String status = geoFenceAlarmBean.getStatus().toUpperCase();

            if (GEO_FENCE_ALARM_IN.equals(status)) {
                Marker marker = mActivity.getGeoFenceMapFragment().addMarkToMap(latLng, R.mipmap.geofence_red_marker, true);
                mDrawMarkers.add(marker);
            }
            if (GEO_FENCE_ALARM_OUT.equals(status)) {
                Marker marker = mActivity.getGeoFenceMapFragment().addMarkToMap(latLng, R.mipmap.geofence_blue_marker, true);
                mDrawMarkers.add(marker);
            }
        }
    }

    private void clearMarkers() {

        if (mDrawMarkers != null) {
            mActivity.getGeoFenceMapFragment().removeMarkers(mDrawMarkers);
            mDrawMarkers.clear();
        }
    }


    /**
     * Ends the refresh as successful, replaces the list, then re-zooms, drops the highlighted
     * marker and redraws the alarm markers.
     */
    @Override
    public void onGeoFenceAlarmListSuccess(List<GeoFenceAlarmBean> geofenceAlarmList) {
        mSmartRefreshLayout.finishRefresh(true);
        mGeofenceAlarmAdapter.setNewData(geofenceAlarmList);

        mActivity.getGeoFenceMapFragment().zoomMapToAppropriateLevel();
        mActivity.getGeoFenceMapFragment().clearHighLightMarker();
        setAlarmMarker(geofenceAlarmList);

    }

    /**
     * A network error ends the refresh as failed; either way the list and the map markers are
     * emptied.
     */
    @Override
    public void onGeoFenceAlarmListEmpty(boolean isNetError) {
        mSmartRefreshLayout.finishRefresh(!isNetError);
        mGeofenceAlarmAdapter.setNewData(new ArrayList<GeoFenceAlarmBean>());
        clearMarkers();
    }

    @Override
    public void onSaveGeoFenceSuccess() {
        // Broadcasts an Events keyed by this class's simple name with the value true before the
        // activity closes.
        EventBus.getDefault().post(new Events<>(GeoFenceInfoFragment.class.getSimpleName(), true));
        mActivity.finish();
    }

    @Override
    public void onSaveGeoFenceFail() {
        CustomToast.showShort("保存失败");
    }


    @Override
    public GeoFenceInfoPresenter createPresenter() {
        return new GeoFenceInfoPresenter();
    }

    /**
     * Unregisters so EventBus no longer holds this fragment or delivers GeoFenceEvent to it after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }


    }
}
