/*
 * Shows a vehicle-tracing screen that reports whether the car has an abnormal-movement alert and
 * lets the user clear it or dial a call center. initView binds the views and, when Util.getVin()
 * is non-empty, asks the presenter for the alert; the presenter answers through onSVNResponse or
 * onSafeProtected. onSVNResponse turns the panel red, makes the image tappable and starts an
 * asynchronous reverse geocode of the first stored position, whose address lands in
 * onRegeocodeSearched. Tapping the image asks for confirmation, then asks the presenter to clear
 * the alert, and hiddenSVNResponseSuccess switches the panel to its safe look.
 */
package com.peldeto.component.ui.lovecar.vehicletracing;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.peldeto.component.bean.velservice.veltracing.TracingData;
import com.peldeto.component.bean.velservice.veltracing.TracingDataLocation;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.TimeUtils;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.library.R;

import java.util.List;

import ums.UmsAgent;

/**
 * 车辆追踪
 */
public class VelhicleTracingActivity extends BaseMVPActivity<VelhicleTracingPresenter>
                            implements VelhicleTracingView, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {

    /**
     * Request code used both when checkPermission asks for CALL_PHONE and when
     * onRequestPermissionsResult matches the answer.
     */
    private static final int REQUEST_CALL_PERMISSION = 1000;
    TextView tvTitle;
    TextView tvPosition;
    RelativeLayout rlSvn;
    TextView tvSvnDesc;
    RelativeLayout rlSvnMsg;
    ImageView ivSvnBg;
    TextView tvRemove;

    /**
     * Starts this screen from any context; any exception from startActivity is caught and printed,
     * so the caller is never told the launch failed.
     */
    public static void launch(Context context) {
        try {
            Intent intent = new Intent(context, VelhicleTracingActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public VelhicleTracingPresenter createPresenter() {
        return new VelhicleTracingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_vehicle_tracking;
    }

    @Override
    public void initView() {
        // Views must be bound first, because the title below and the later presenter callbacks
        // write to these fields.
        initViewClick();
        tvTitle.setText(R.string.vehicle_tracing);
        String vin = Util.getVin();
        // Without a VIN no request is made, so no callback runs and the panel keeps its layout
        // defaults.
        if (!TextUtils.isEmpty(vin)) {
            mPresenter.getSvnResponseData(vin);
        }
    }



    private void initViewClick() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        rlSvn = (RelativeLayout) findViewById(R.id.rl_svn);
        tvSvnDesc = (TextView) findViewById(R.id.tv_svn_desc);
        rlSvnMsg = (RelativeLayout) findViewById(R.id.rl_svn_msg);
        ivSvnBg = (ImageView) findViewById(R.id.iv_svn_bg);
        tvRemove = (TextView) findViewById(R.id.tv_remove);

        // Back and dial views stay local because they are only wired to onClick and never touched
        // again.
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        Button btDialingAlarm = (Button) findViewById(R.id.bt_dialing_alarm);

        ivBack.setOnClickListener(this);
        btDialingAlarm.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmsAgent.onPause below so each period the screen is in the foreground is
        // reported.
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that NoDoubleClickUtil flags as fast repeats for the same view id are dropped
        // before dispatch.
        if (NoDoubleClickUtil.isFastDoubleClick(view.getId())) return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_dialing_alarm) {
            callAlarm();
        }
    }

    private void callAlarm() {
        // Only dialogConfirm goes on to the permission check and dialer; dismissing the dialog
        // does nothing.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.getTextView().setText("是否拨打呼叫中心电话？");

        customDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                dialog.dismiss();
                startCallPhone();
            }

            @Override
            public void dialogDismiss(DialogInterface dialog) {

            }
        });

        customDialog.show();
    }

    @Override
    public void onSafeProtected() {
        // 安防保护
    }

    @Override
    public void onSVNResponse(TracingData tracingData) {
        // 发生异常移动
        long time = tracingData.getCreateTime();
        // createTime is passed to TimeUtils.millis2String as milliseconds and the formatted time
        // is placed inside the warning text.
        tvSvnDesc.setText("您的车辆在"+ TimeUtils.millis2String(time)+"发生异常移动");
        tvSvnDesc.setTextColor(ContextCompat.getColor(this,R.color.ds_D51121));
        ivSvnBg.setImageDrawable(getResources().getDrawable(R.mipmap.bg_remove_abnormal));
        tvRemove.setVisibility(View.VISIBLE);
        // Only in this state does tapping the image open the clear-alert dialog;
        // hiddenSVNResponseSuccess turns clickability back off.
        ivSvnBg.setClickable(true);
        ivSvnBg.setOnClickListener( v ->{
            removeAbnormalDialog();
        });

        rlSvnMsg.setBackgroundResource(R.mipmap.ds_theftbg);
        String position = tracingData.getPreviousPosition();
        Gson gson = new Gson();
        // previousPosition holds a JSON array of TracingDataLocation; a null string makes Gson
        // return null, and the check below then skips the geocode.
        List<TracingDataLocation> lists = gson.fromJson(position,new TypeToken<List<TracingDataLocation>>(){}.getType());
        if (EmptyUtils.isNotEmpty(lists)) {
            // Only the first stored location is geocoded; if there is none, tvPosition is left
            // untouched.
            TracingDataLocation location = lists.get(0);
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            // The activity is the listener, so the address arrives later in onRegeocodeSearched
            // rather than here.
            geocoderSearch.setOnGeocodeSearchListener( this);
            // 第一个参数表示一个Latlng(经纬度)，第二个参数表示范围多少米，GeocodeSearch.AMAP表示是国测局坐标系还是GPS原生坐标系
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLat(), location.getLon()), 0,
                    GeocodeSearch.AMAP);
            // 设置异步逆地理编码请求
            geocoderSearch.getFromLocationAsyn(query);
        }


    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void hiddenSVNResponseSuccess() {
        // Restores the safe look: the position line and remove label are hidden and the image
        // stops being clickable, so the alert cannot be cleared twice from this panel.
        rlSvnMsg.setBackgroundResource(R.mipmap.ds_theftsafe_bg);
        ivSvnBg.setImageResource(R.mipmap.icon_safe_protected);
        tvSvnDesc.setTextColor(ContextCompat.getColor(this, R.color.green_00));
        tvSvnDesc.setText(getString(R.string.safe_protected));
        tvPosition.setVisibility(View.GONE);
        tvRemove.setVisibility(View.GONE);
        ivSvnBg.setClickable(false);
    }

    @Override
    public void hiddenSVNResponseFail() {
    }

    /**
     * 解除异常状态 提示弹框
     */
    private void removeAbnormalDialog() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.getTextView().setText(getString(R.string.remove_title_des));
        customDialog.getTextView().setGravity(Gravity.CENTER_VERTICAL);
        customDialog.getConfirmButton().setText(getString(R.string.geofence_know));

        customDialog.setOnCustomDialogListener(new CustomDialog.OnCustomDialogListener() {
            @Override
            public void dialogConfirm(DialogInterface dialog) {
                dialog.dismiss();
                // The VIN is read again at confirm time; the outcome comes back through
                // hiddenSVNResponseSuccess or hiddenSVNResponseFail.
                mPresenter.hiddenSvnResponseData(VelhicleTracingActivity.this,Util.getVin());
            }

            @Override
            public void dialogDismiss(DialogInterface dialog) {

            }
        });

        customDialog.show();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The label is this prefix plus either the formatted address or 未知: rCode 1000 with
        // address "A" gives "位置:A", while any other code, a null result or a missing address gives
        // "位置:未知".
        String position = "位置:";
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                position += regeocodeResult.getRegeocodeAddress().getFormatAddress();
            }else {
                position += "未知";
            }

        }else {
            position += "未知";
        }
        // The position line becomes visible only once a geocode answer arrives, whatever its
        // outcome.
        tvPosition.setVisibility(View.VISIBLE);
        tvPosition.setText(position);
    }


    /**
     * 检查拨打电话权限
     */
    private boolean checkPermission(int requestCode) {
        // Returns true when permission was missing and a request was started, which defers the
        // call to onRequestPermissionsResult; false means the dialer can open at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    requestCode);
            return true;
        }
        return false;
    }


    private void startCallPhone() {
        // The result is inverted: false means permission is already granted.
        if (!checkPermission(REQUEST_CALL_PERMISSION)) {
            callPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // An empty result array counts as a denial, and a denial closes the whole screen
            // rather than only skipping the call.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhoneSurface();
            } else {
                finish();
            }
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // Both the already-granted path and the granted-after-request path end in
        // callPhoneSurface.
        callPhoneSurface();
    }

    /**
     * 拨打界面
     */
    private void callPhoneSurface() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-00000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets a dark status bar color and fitsSystemWindows so the layout starts below the status
        // bar.
        ImmersionBar.with(this).statusBarColor(R.color.ds_gray_1A1B1B)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
