/*
 * Hosts the main screen with two tabs, each a child fragment in its own frame layout, and starts a
 * login through DSMainPresenter as soon as the views are bound. A successful login feeds data to
 * the love-car child, saves the login data and resets the remote-control PIN. It then picks a
 * banner from the response's vehicle T status and from the activation status stored in SPUtils:
 * the auth banner, the non-T tips view, the additional-information banner, the real-name result
 * page or a permission dialog. A receiver registered in onAttach and unregistered in onDestroy
 * turns incoming events into MyHandler messages, which show or hide the auth banner.
 */
package com.peldeto.component.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeto.component.bean.event.auth.AddtionalCancelEvent;
import com.peldeto.component.bean.event.auth.AuthByNoTEvent;
import com.peldeto.component.bean.event.push.PushMainEvent;
import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.bean.velservices.MenuBean;
import com.peldeto.component.library.base.BaseFragment;
import com.peldeto.component.library.base.BaseMVPFragment;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.rc.module.control.RemoteControlManager;
import com.peldeto.component.ui.main.love.DSLoveCarFragment;
import com.peldeto.component.ui.scheme.SchemeUtils;
import com.peldeto.component.ui.usercenter.realname.additional.AdditionalType;
import com.peldeto.component.ui.usercenter.realname.additional.drivinglicence.AdditionalDrivingLicenceActivity;
import com.peldeto.component.ui.usercenter.realname.additional.identitycard.AdditionalIdentityCardActivity;
import com.peldeto.component.ui.usercenter.realname.additional.invoice.AddtionalInvoiceActivity;
import com.peldeto.component.ui.usercenter.realname.additional.license.AddtionalLicenseActivity;
import com.peldeto.component.ui.usercenter.realname.additional.secondhand.AddtionalSecondHandEnterpriseLicenseActivity;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.component.ui.usercenter.realname.auth.vin.VINCheckActivity;
import com.peldeto.component.util.LoginManager;
import com.peldeto.component.util.PermissionUtil;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * D星主界面，处理登陆、展示车联信息、遥控图标等
 */

public class DSMainFragment extends BaseMVPFragment<DSMainPresenter> implements View.OnClickListener,
        DSMainView {

    /**
     * Message codes for MyHandler: AUTH_NT hides the auth banner and shows the non-T tips view,
     * AUTH_T only hides the banner, and VIEW_SHOW and VIEW_HID show or hide the banner.
     */
    private static final int O2O_MAIN_HANDLER_WHAT_AUTH_NT = 0;
    private static final int O2O_MAIN_HANDLER_WHAT_AUTH_T = 1;
    private static final int O2O_MAIN_HANDLER_WHAT_AUTH_VIEW_SHOW = 2;
    private static final int O2O_MAIN_HANDLER_WHAT_AUTH_VIEW_HID = 3;

    private RelativeLayout dsMainLoveCarTitleRl;
    private LinearLayout dsMainAuthRootView;
    private LinearLayout dsMainNTRootView;
    /**
     * Vehicle T status from the last successful login; goRealNameResult reads it when its delayed
     * task runs, and "0" selects the "normal_nt" mode while any other value selects "normal_t".
     */
    private String mVhlTStatus;

    private RelativeLayout dsMainAdditionalRootView;
    private TextView dsMainAdditionalContentTv;
    private TextView dsMainAdditionalConfirmTv;

    /**
     * Raw string read from SPUtils in checkActiveStatus, assigned only when a VIN exists; onClick
     * converts it again through AdditionalType so the confirm button opens the page that matches
     * the banner text.
     */
    private String activationStatus;

    /**
     * Created in initView; receives the messages that the broadcast callbacks send.
     */
    private MyHandler myHandler;

    private MainBroadcast mMainBroadcast;

    private TextView loveCarTv;
    private TextView travelTv;
    private ImageView indicatorLoveCarIv;
    private ImageView indicatorTravelIv;
    private FrameLayout dsLoveCarFrameLayout;
    private FrameLayout dsTravelFrameLayout;
    private ImageView dsMainAuthGotoIv;
    private DSLoveCarFragment dsLoveCarFragment;
    private DSNewTravelFragment dsTravelFragment;

    @Override
    public int setLayoutRes() {
        return R.layout.fragment_ds_main;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        myHandler = new MyHandler(this);
        initViewClick(view);
        // Reuses children the child FragmentManager already holds in these containers, so new
        // instances are added only when none exist; adding again would put a second fragment into
        // the same container.
        dsLoveCarFragment = (DSLoveCarFragment) getChildFragmentManager().findFragmentById(R.id.dsLoveCarFrameLayout);
        dsTravelFragment = (DSNewTravelFragment) getChildFragmentManager().findFragmentById(R.id.dsTravelFrameLayout);
        dsLoveCarFrameLayout = view.findViewById(R.id.dsLoveCarFrameLayout);
        dsTravelFrameLayout = view.findViewById(R.id.dsTravelFrameLayout);
        if (dsLoveCarFragment == null) {
            dsLoveCarFragment = new DSLoveCarFragment();
            getChildFragmentManager().beginTransaction().add(R.id.dsLoveCarFrameLayout, dsLoveCarFragment).commit();
        }
        if (dsTravelFragment == null) {
            dsTravelFragment = new DSNewTravelFragment();
            getChildFragmentManager().beginTransaction().add(R.id.dsTravelFrameLayout, dsTravelFragment).commit();
        }
        // Login starts only after both child references are set, so onLoginSuccess finds
        // dsLoveCarFragment non-null.
        login();
    }

    /**
     * Binds the views and registers this fragment as the click listener for six of them; the
     * service icon and NT back view stay local because onClick only needs their ids.
     */
    private void initViewClick(View view) {
        dsMainLoveCarTitleRl = view.findViewById(R.id.ds_main_love_car_title_rl);
        dsMainAuthRootView = view.findViewById(R.id.view_ds_main_auth_root_view);
        dsMainNTRootView = view.findViewById(R.id.view_ds_main_nt_root_view);

        dsMainAdditionalRootView = view.findViewById(R.id.view_ds_main_additional_root_view);
        dsMainAdditionalContentTv = view.findViewById(R.id.view_ds_main_additional_content_tv);
        dsMainAdditionalConfirmTv = view.findViewById(R.id.view_ds_main_additional_confirm_tv);
        dsMainAuthGotoIv = view.findViewById(R.id.view_ds_main_auth_goto_iv);
        ImageView dsMainServiceIv = view.findViewById(R.id.ds_main_service_iv);
        TextView dsMainNTBack = view.findViewById(R.id.ds_main_nt_back);
        loveCarTv = view.findViewById(R.id.ds_lovecar_tv);
        travelTv = view.findViewById(R.id.ds_travel_tv);
        indicatorLoveCarIv = view.findViewById(R.id.ds_indicator_lovecar_iv);
        indicatorTravelIv = view.findViewById(R.id.ds_indicator_travel_iv);

        dsMainAuthGotoIv.setOnClickListener(this);
        dsMainAdditionalConfirmTv.setOnClickListener(this);
        dsMainServiceIv.setOnClickListener(this);
        dsMainNTBack.setOnClickListener(this);
        loveCarTv.setOnClickListener(this);
        travelTv.setOnClickListener(this);
    }

    /**
     * 登录
     */
    public void login() {
        // The loading indicator is hidden again in onLoginSuccess or onLoginFailed.
        showLoading();
        mPresenter.login();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id not listed here is ignored.
        int vId = v.getId();
        if (vId == R.id.view_ds_main_auth_goto_iv) {
            VINCheckActivity.launch(getActivity());
        } else if (vId == R.id.view_ds_main_additional_confirm_tv) {
            final int type = AdditionalType.convertStatusToType(activationStatus);
            // A type of 0 from AdditionalType means no additional page applies, so nothing
            // launches and the banner stays visible.
            if (type == 0) {
                return;
            }
            startAdditionalActivity(type);
            // The banner is hidden only after the matching page has been launched.
            dismissAdditionalView();
        } else if (vId == R.id.ds_main_service_iv) {
            SchemeUtils.launchSHuPaoOfCustomerService(getActivity());
        } else if (vId == R.id.ds_main_nt_back) {
            SchemeUtils.launchSHuPaoOfDiscover(getActivity());
        } else if (vId == R.id.ds_lovecar_tv) {
            clickLoveCar();
        } else if (vId == R.id.ds_travel_tv) {
            clickTravel();
        }
    }

    /**
     * The two tab methods mirror each other: INVISIBLE keeps the hidden container's layout space
     * and both child fragments stay added, so only visibility, the indicator and the text colours
     * change.
     */
    private void clickLoveCar() {
        dsLoveCarFrameLayout.setVisibility(View.VISIBLE);
        dsTravelFrameLayout.setVisibility(View.INVISIBLE);

        indicatorLoveCarIv.setVisibility(View.VISIBLE);
        indicatorTravelIv.setVisibility(View.INVISIBLE);

        loveCarTv.setTextColor(getContext().getResources().getColor(R.color.ds_C6B8AE));
        travelTv.setTextColor(getContext().getResources().getColor(R.color.ds_gray_A3A4A4));
    }

    /**
     * Public, unlike clickLoveCar, so code holding this fragment can switch it to the travel tab.
     */
    public void clickTravel() {
        dsLoveCarFrameLayout.setVisibility(View.INVISIBLE);
        dsTravelFrameLayout.setVisibility(View.VISIBLE);

        indicatorLoveCarIv.setVisibility(View.INVISIBLE);
        indicatorTravelIv.setVisibility(View.VISIBLE);

        travelTv.setTextColor(getContext().getResources().getColor(R.color.ds_C6B8AE));
        loveCarTv.setTextColor(getContext().getResources().getColor(R.color.ds_gray_A3A4A4));
    }

    @Override
    public void onLoginSuccess(LoginResponseBean responseBean) {
        hideLoading();
        // Pushes the response to the love-car child: main view on, report data, VIN-based car
        // query and image URL.
        if (dsLoveCarFragment != null) {
            dsLoveCarFragment.setMainViewVis(true);
            dsLoveCarFragment.showCarReportInfo(responseBean.getDxd());
            dsLoveCarFragment.queryCarInfo(responseBean.getVin());
            dsLoveCarFragment.setCarImg(responseBean.getHPImageUrl());
        }
        // Stored before the status checks below because goRealNameResult reads it later.
        mVhlTStatus = responseBean.getVhlTStatus();
        refreshLoginData(responseBean);
        // An empty status shows the auth banner and skips the activation check; "0" shows the
        // non-T tips view and checks with hasTCar false; any other value checks with true, so for
        // "1" and a stored status of "80" the permission dialog can appear.
        if (StringUtils.isEmpty(responseBean.getVhlTStatus())) {
            showNoAuthView();
        } else if ("0".equals(responseBean.getVhlTStatus())) {
            // 0表示非T
            showTipsDialog();
            checkActiveStatus(false);
        } else {
            checkActiveStatus(true);
        }

        // Reports success to the scheme callback after all local handling; onLoginFailed reports
        // false.
        SchemeUtils.launchSHuPaoOfInitTokenCallBack(getActivity(), true);
    }

    @Override
    public void onLoginFailed() {
        // Failure turns off the child's main view, then reports false and clears the saved login
        // data, but only while a Context is available, since both calls need one.
        hideLoading();
        if (dsLoveCarFragment != null) {
            dsLoveCarFragment.setMainViewVis(false);
        }
        if (getContext() != null) {
            SchemeUtils.launchSHuPaoOfInitTokenCallBack(getContext(), false);
            LoginManager.cleanLoginData(getContext());
        }
    }

    private void showTipsDialog() {
        showNTTipsView();
    }

    /**
     * Runs in order: save the login data, clear the remote-control PIN and reset its record time
     * to 0, then rebuild the menu table and pass it to the love-car child.
     */
    private void refreshLoginData(LoginResponseBean responseBean) {
        // 1.保存登录数据
        LoginManager.saveLoginData(responseBean,getContext());
        // 2.重置Pin
        RemoteControlManager.getInstence().setPin("");
        RemoteControlManager.getInstence().reSetPinRecordTime(0L);
        // 3.更新 MenuBean 列表
        ArrayList<MenuBean> menuBeanList = PermissionUtil.createMenuTable(getContext());
        // An empty menu table hides the remote-control shortcut and skips refreshMenuData.
        if (menuBeanList.isEmpty()) {
            LogUtils.i("DSMainFragment.refreshLoginData menuTable is empty");
            if (dsLoveCarFragment != null) {
                dsLoveCarFragment.showRcShortcutMenu(false);
            }
        } else {
            // T车根据车辆信息权限决定是否显示快捷遥控入口
            if ("1".equals(responseBean.getVhlTStatus())) {
                if (!PermissionUtil.checkVehInfoPermissionEnable(menuBeanList)) {
                    hasShowRcShortcutMenu(false);
                } else {
                    hasShowRcShortcutMenu(true);
                }
            }
            LogUtils.i("DSMainFragment.refreshLoginData menuTable size is " + menuBeanList.size());
            if (dsLoveCarFragment != null) {
                LogUtils.i("DSMainFragment.refreshLoginData dsLoveCarFragment  is not null");
                dsLoveCarFragment.refreshMenuData(menuBeanList);
            }
        }
    }

    /**
     * Forwards to the love-car child, doing nothing while it is null.
     */
    private void hasShowRcShortcutMenu(boolean hasShowRcMenu) {
        if (dsLoveCarFragment != null) {
            dsLoveCarFragment.showRcShortcutMenu(hasShowRcMenu);
        }
    }

    /**
     * The show/dismiss pairs toggle between VISIBLE and INVISIBLE, so a hidden overlay keeps its
     * layout space.
     */
    private void showNoAuthView() {
        dsMainAuthRootView.setVisibility(View.VISIBLE);
    }

    private void dismissNoAuthView() {
        dsMainAuthRootView.setVisibility(View.INVISIBLE);
    }

    private void showNTTipsView() {
        dsMainNTRootView.setVisibility(View.VISIBLE);
    }

    private void dismissNTTipsView() {
        dsMainNTRootView.setVisibility(View.INVISIBLE);
    }

    private void showAdditionalView() {
        dsMainAdditionalRootView.setVisibility(View.VISIBLE);
    }

    private void dismissAdditionalView() {
        dsMainAdditionalRootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public DSMainPresenter createPresenter() {
        return new DSMainPresenter();
    }

    /**
     * Static, holding the fragment only through a WeakReference, so queued messages do not keep it
     * reachable; handleMessage casts to DSMainFragment, so only that type should be passed in.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BaseFragment> weakReference;

        public MyHandler(BaseFragment content) {
            weakReference = new WeakReference<BaseFragment>(content);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.i("DSMainFragment.MyHandler.handleMessage-->" + msg.what);
            super.handleMessage(msg);
            BaseFragment content = weakReference.get();
            // Messages that arrive after the fragment has been collected are dropped.
            if (content != null) {
                LogUtils.i("DSMainFragment.MyHandler.handleMessage-->content is not null");
                if (msg.what == O2O_MAIN_HANDLER_WHAT_AUTH_NT) {
                    ((DSMainFragment) content).dismissNoAuthView();
                    ((DSMainFragment) content).showTipsDialog();
                } else if (msg.what == O2O_MAIN_HANDLER_WHAT_AUTH_T) {
                    ((DSMainFragment) content).dismissNoAuthView();
                } else if (msg.what == O2O_MAIN_HANDLER_WHAT_AUTH_VIEW_SHOW) {
                    ((DSMainFragment) content).showNoAuthView();
                } else if (msg.what == O2O_MAIN_HANDLER_WHAT_AUTH_VIEW_HID) {
                    ((DSMainFragment) content).dismissNoAuthView();
                }
            }
        }
    }

    /**
     * 查询激活状态
     *
     * @param hasTCar 是否为T车
     */
    private void checkActiveStatus(boolean hasTCar) {
        // Without a VIN nothing is read, and activationStatus keeps whatever value it had before.
        if (!Util.haveVin()) {
            // 如果不存在VIN号，则查询不到状态
            LogUtils.i("DSMainFragment.checkActiveStatus(不存在VIN号)");
        } else {
            activationStatus = SPUtils.getInstance().getString("activationStatus");
            LogUtils.i("DSMainFragment.checkActiveStatus(activationStatus = " + activationStatus + ")");
            // The first switch maps the stored string to an internal code, and any unlisted string
            // leaves -1, which the second switch ignores. For example, "30" becomes 14 and shows
            // the additional banner, "10" becomes 0 and opens the result page, and "80" becomes 21
            // and runs the permission check.
            int status = -1;
            switch (activationStatus) {

                case "20":
                    status = 13;
                    break;
                case "30":
                    status = 14;
                    break;
                case "180":
                    status = 15;
                    break;
                case "190":
                    status = 16;
                    break;
                case "200":
                    status = 17;
                    break;
                case "210":
                    status = 18;
                    break;
                case "220":
                    status = 19;
                    break;
                case "230":
                    status = 20;
                    break;

                case "10":
                case "40":
                case "50":
                case "60":
                case "70":
                case "90":
                case "100":
                case "110":
                case "140":
                case "150":
                case "160":
                case "170":
                case "240":
                    status = 0;
                    break;

                case "80":
                    status = 21;
                    break;

                default:
                    break;
            }

            // The second switch routes by code: 0–12 open the result page, 13–20 show the
            // additional banner and 21 checks permissions.
            switch (status) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    goRealNameResult();
                    break;

                case 13:
                case 14:

                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    // Receives the raw status string rather than the mapped code, and converts it
                    // itself through AdditionalType.
                    showAdditionalDialog(activationStatus);
                    break;

                case 21:
                    checkAllPermissionIsEnable(hasTCar);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 检测应用所有权限是否可用
     *
     * @param hasTCar 是否为T车
     */
    private void checkAllPermissionIsEnable(boolean hasTCar) {
        // For a non-T car, reached when the login status is "0", this returns at once, so status
        // "80" shows no dialog.
        if (!hasTCar) {
            // 非T车不需要检测
            return;
        }

        // The dialog appears only when some permission is not enabled; confirming cancels it and
        // opens the shop scheme, and dismissing does nothing extra.
        if (!PermissionUtil.checkAllPermissionIsEnable(getActivity())) {
            CustomDialog customDialog = new CustomDialog(getActivity());
            customDialog.getTextView().setText(R.string.ds_service_expire_attention);
            customDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {

                @Override
                public void dialogDismiss(DialogInterface dialog) {

                }

                @Override
                public void dialogConfirm(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    SchemeUtils.launchSHuPaoOfShop(getActivity());
                }
            });
            customDialog.show();
        }
    }

    /**
     * 跳转到实名认证结果界面
     */
    private void goRealNameResult() {
        LogUtils.i("MainBroadcast.goRealNameResult...跳转到T或非T车进度查询");
        // Launch is posted on a view with a 500 ms delay and runs on the main thread, reading
        // mVhlTStatus at that moment rather than when it was posted.
        dsMainLoveCarTitleRl.postDelayed(() -> {
            AbRealNameResultActivity.launch(getActivity(),
                    "0".equals(mVhlTStatus) ? "normal_nt" : "normal_t",
                    false, Util.getVin());
        }, 500L);
    }

    /**
     * 显示附加信息弹框
     *
     * @param activationStatus 激活状态
     */
    private void showAdditionalDialog(String activationStatus) {
        final int type = AdditionalType.convertStatusToType(activationStatus);
        // With type 0 no banner text exists, so the banner is not shown.
        if (type == 0) {
            return;
        }

        dsMainAdditionalContentTv.setText(getTitle(type));
        showAdditionalView();
    }

    private int getTitle(int type) {
        // Maps a type to its banner string resource; any type not listed, 70 and 80 included, gets
        // the driving-licence text.
        switch (type) {
            case 10:
                return R.string.ds_additional_driving_license;
            case 20:
                return R.string.ds_additional_identity_card;
            case 30:
                return R.string.ds_additional_passport;
            case 40:
                return R.string.ds_additional_permit;
            case 50:
                return R.string.ds_additional_invoice;
            case 60:
                return R.string.ds_additional_permit_invoice;
            default:
                return R.string.ds_additional_driving_license;
        }
    }

    /**
     * 跳转到附加信息页面
     *
     * @param type 类型
     */
    private void startAdditionalActivity(int type) {
        // Types 20 and 30 share one activity told apart by a string, 40 and 60 share one told
        // apart by a boolean, and so do 70 and 80; any other type launches nothing.
        switch (type) {
            case 10:
                AdditionalDrivingLicenceActivity.launch(getActivity());
                break;
            case 20: //身份证信息
                AdditionalIdentityCardActivity.launch(getActivity(), "IDCARD");
                break;
            case 30: //护照信息
                AdditionalIdentityCardActivity.launch(getActivity(), "PASSPORT");
                break;
            case 40:
                AddtionalLicenseActivity.launch(getActivity(), false);
                break;
            case 50: //发票信息
                AddtionalInvoiceActivity.launch(getActivity());
                break;
            case 60:
                AddtionalLicenseActivity.launch(getActivity(), true);
                break;
            case 70:
                AddtionalSecondHandEnterpriseLicenseActivity.launch(getActivity(), false);
                break;
            case 80:
                AddtionalSecondHandEnterpriseLicenseActivity.launch(getActivity(), true);
                break;
            default:
        }
    }

    /**
     * 获取D星主界面弹框父布局
     */
    public View getDsMainPopRootView() {
        // The same title layout also carries the delayed result-page launch in goRealNameResult.
        return dsMainLoveCarTitleRl;
    }

    /* ==================================================== 广播相关 ==================================================== */

    /**
     * 注册广播接收
     */
    private void registerReceiver() {
        // Registration needs a Context and is skipped without one; on API 33 and above
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, while older versions use the
        // two-argument form.
        if (getContext() != null) {
            mMainBroadcast = new MainBroadcast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.peldeto.component.broadcast.action.main.receive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(mMainBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(mMainBroadcast, intentFilter);
            }
        }
    }

    /**
     * 解注册广播
     */
    private void unregisterMainReceiver() {
        // The null check covers the case where registration was skipped for lack of a Context.
        if (mMainBroadcast != null && getContext() != null) {
            getContext().unregisterReceiver(mMainBroadcast);
        }
    }

    @Override
    public void onAttach(Context content) {
        super.onAttach(content);
        // Paired with unregisterMainReceiver in onDestroy, so the receiver lives from attach to
        // destroy.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterMainReceiver();
        if (myHandler != null) {
            // The null token removes every pending message and callback, so none reach the
            // fragment after destroy.
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    private void onAuthResult(AuthByNoTEvent result) {
        LogUtils.i("DSMainFragment.onAuthResult-->" + result);
        // Null events are ignored; carType "0" sends AUTH_NT, "1" sends AUTH_T and any other value
        // sends nothing, with the UI change made in MyHandler.
        if (result == null) {
            return;
        }
        if ("0".equals(result.getCarType())) {
            LogUtils.i("DSMainFragment.onAuthResult-->非 T 车");
            myHandler.sendEmptyMessage(O2O_MAIN_HANDLER_WHAT_AUTH_NT);
        } else if ("1".equals(result.getCarType())) {
            LogUtils.i("DSMainFragment.onAuthResult-->T 车");
            myHandler.sendEmptyMessage(O2O_MAIN_HANDLER_WHAT_AUTH_T);
        }
    }

    private void onPushMain(PushMainEvent result) {
        // Only logs the event's token, or a placeholder text when the event is null.
        LogUtils.i("DSMainFragment.onPushMain->" + (result == null ? "无数据" : result.getToken()));
    }

    private void onAuthShow(AddtionalCancelEvent result) {
        LogUtils.i("DSMainFragment.onAuthShow-->" + result);
        // The event's flag chooses between the show and hide messages for the auth banner.
        if (result.isShowAuthDialog()) {
            myHandler.sendEmptyMessage(O2O_MAIN_HANDLER_WHAT_AUTH_VIEW_SHOW);
        } else {
            myHandler.sendEmptyMessage(O2O_MAIN_HANDLER_WHAT_AUTH_VIEW_HID);
        }
    }

    /**
     * An inner class so it can call the fragment's private handlers; it reads one Serializable
     * extra and dispatches by its runtime type, ignoring any other type.
     */
    private class MainBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("MainBroadcast.onReceive...");
            if (intent != null) {
                LogUtils.i("MainBroadcast.onReceive...intent is not null");
                final Object object = intent.getSerializableExtra("intent_put_extra_entity");
                // A missing extra ends handling here.
                if (object == null) {
                    LogUtils.i("MainBroadcast.onReceive...object is not null");
                    return;
                }

                if (object instanceof AddtionalCancelEvent) {
                    LogUtils.i("MainBroadcast.onReceive...object is AddtionalCancelEvent");
                    onAuthShow((AddtionalCancelEvent) object);
                } else if (object instanceof AuthByNoTEvent) {
                    LogUtils.i("MainBroadcast.onReceive...object is AuthByNoTEvent");
                    onAuthResult((AuthByNoTEvent) object);
                } else if (object instanceof PushMainEvent) {
                    LogUtils.i("MainBroadcast.onReceive...object is PushMainEvent");
                    onPushMain((PushMainEvent) object);
                }
            }
        }
    }
}
