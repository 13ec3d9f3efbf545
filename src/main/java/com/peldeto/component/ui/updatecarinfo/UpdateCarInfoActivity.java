/*
 * Shows a bound car's details looked up by VIN and lets the user edit only the engine number.
 * initData resolves the VIN and asks the presenter to query it; showCarInfo fills the helper
 * fields and stores the result in data, which the confirm button needs. The confirm button toggles
 * editStatus. The first press puts the engine field into edit mode; the second checks its length,
 * returns to view mode and sends the update through the presenter. When the presenter reports a
 * successful unbind, the screen resets cached car keys in SPUtils and finishes.
 */
package com.peldeto.component.ui.updatecarinfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.bean.usercenter.bindcar.BindCarInfoBean;
import com.peldeto.component.bean.usercenter.carinfo.UpdateCarInfoBean;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.util.Util;
import com.peldeto.component.widget.CarInfoEditTextHelper;
import com.peldeto.library.R;

/**
 * 车辆信息界面
 */
public class UpdateCarInfoActivity extends BaseMVPActivity<UpdateCarInfoPresenter> implements UpdateCarInfoView, View.OnClickListener {

    /**
     * editStatus is STATE_EDIT while the button's next press should enter edit mode, and
     * STATE_DONE while the next press should submit; it starts in STATE_EDIT.
     */
    public static final int STATE_EDIT = 0;
    public static final int STATE_DONE = 1;
    private int editStatus = STATE_EDIT;

    private TextView tvTitle;
    private CarInfoEditTextHelper ethVin;
    private CarInfoEditTextHelper ethEngine;
    private CarInfoEditTextHelper ethColor;
    private CarInfoEditTextHelper ethCarTStatus;
    private CarInfoEditTextHelper ethCarBrand;
    private CarInfoEditTextHelper ethCarSeries;
    private CarInfoEditTextHelper ethCarModel;
    private Button btConfirm;
    private String vin;
    /**
     * 根据Vin查询车信息返回的数据
     */
    private BindCarInfoBean data;

    /**
     * Starts this screen with the VIN in the "global_vin" extra that initData reads; if that value
     * is null or empty, initData falls back to Util.getVin().
     */
    public static void launch(Context context, String vin) {
        Intent intent = new Intent(context, UpdateCarInfoActivity.class);
        intent.putExtra("global_vin", vin);
        context.startActivity(intent);
    }

    @Override
    public UpdateCarInfoPresenter createPresenter() {
        return new UpdateCarInfoPresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_update_car_info;
    }

    @Override
    public void initView() {
        // 初始化View
        initViewClick();
        // tvTitle is assigned only inside initViewClick, so that call has to come first.
        tvTitle.setText(R.string.car_info);
    }

    // 初始化View
    private void initViewClick() {
        // 标题
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // 车辆vin码
        ethVin = (CarInfoEditTextHelper) findViewById(R.id.eth_vin);
        // 车辆发动机
        ethEngine = (CarInfoEditTextHelper) findViewById(R.id.eth_engine);
        // 车辆颜色
        ethColor = (CarInfoEditTextHelper) findViewById(R.id.eth_color);
        ethCarBrand = (CarInfoEditTextHelper) findViewById(R.id.eth_car_brand);
        // 车辆Tstatus
        ethCarTStatus = (CarInfoEditTextHelper) findViewById(R.id.eth_car_t_status);
        // 车系
        ethCarSeries = (CarInfoEditTextHelper) findViewById(R.id.eth_car_series);
        // 车型
        ethCarModel = (CarInfoEditTextHelper) findViewById(R.id.eth_car_model);
        // button
        btConfirm = (Button) findViewById(R.id.bt_confirm);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        // This looks up the same bt_confirm view as the btConfirm field, so the listener below
        // goes to the button the field controls.
        Button btConfirm = (Button) findViewById(R.id.bt_confirm);
        ivBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        vin = getIntent().getStringExtra("global_vin");
        //Vin为空,则通过Util.getVin()获取
        if (StringUtils.isEmpty(vin)) {
            vin = Util.getVin();
        }
        // If both the extra and Util.getVin() are empty, no query is sent, data stays null and the
        // confirm button does nothing.
        if (StringUtils.isEmpty(vin)) {
            CustomToast.showShort("Vin号不存在");
            return;
        }
        mPresenter.queryCarInfo(vin);
    }

    /**
     * 根据Vin请求车辆信息的回调
     * getVhlTStatus() = 1--》T型车展示参数 vin,发动机号,颜色,t审状态,品牌,车系,车型
     * getVhlTStatus() = 0--》非T型车展示参数 vin,发动机号,颜色,t审状态,车型,隐藏品牌和车系
     */
    @Override
    public void showCarInfo(BindCarInfoBean data) {
        // data is kept for onClick, which ignores the confirm button until it is set and reads
        // vhlTStatus from it.
        this.data = data;
        //车辆Vin
        ethVin.setEditString(data.getVin());
        //车辆发动机
        ethEngine.setEditString(data.getDoptCode());
        //车辆颜色
        ethColor.setEditString(EmptyUtils.isEmpty(data.getVhlColorName()) ?
                "" : data.getVhlColorName());
        // A vhlTStatus of "1" fills brand, series and model, and "0" hides brand and series. Any
        // other value leaves the T-status, brand, series and model fields untouched.
        if ("1".equals(data.getVhlTStatus())) {
            ethCarTStatus.setEditString(getString(R.string.t_type_car));
            ethCarBrand.setEditString(EmptyUtils.isEmpty(data.getVhlBrandName()) ?
                    "" : data.getVhlBrandName());
            ethCarSeries.setEditString(EmptyUtils.isEmpty(data.getVhlSeriesName()) ?
                    "" : data.getVhlSeriesName());
            ethCarModel.setEditString(EmptyUtils.isEmpty(data.getVhlTypeName()) ?
                    "" : data.getVhlTypeName());
        } else if ("0".equals(data.getVhlTStatus())) {
            ethCarTStatus.setEditString(getString(R.string.not_t_type_car));
            ethCarBrand.setVisibility(View.GONE);
            ethCarSeries.setVisibility(View.GONE);
            ethCarModel.setEditString(EmptyUtils.isEmpty(data.getVhlTypeName()) ?
                    "" : data.getVhlTypeName());
        }
    }

    /**
     * 修改发动机号成功
     */
    @Override
    public void updateCarInfoSuccess() {

    }

    /**
     * 解绑车辆成功后清除缓存的车辆信息并关闭页面
     */
    @Override
    public void unbindCarSuccess() {
        // vin, vhlTStatus and the two user status keys are reset to empty strings, while
        // sp_rcc_status is reset to "0".
        SPUtils.getInstance().put("vin","");
        SPUtils.getInstance().put("vhlTStatus","");
        SPUtils.getInstance().put("realname_status","");
        SPUtils.getInstance().put("t_user_status","");
        SPUtils.getInstance().put("sp_rcc_status","0");
        CustomToast.showShort(R.string.unbind_success);
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        CustomToast.showShort(errorMsg);
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps on the same view id are dropped before any other handling.
        if (NoDoubleClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_confirm) {
            //检查是否是游客模式,如果是游客模式不做操作
            boolean isVisitor = Util.checkIsVisitor();
            if (isVisitor) {
                return;
            }
            //未查询到车辆信息时不做操作
            if (data == null) {
                return;
            }
            // Only a T-type car ("1") gets the field's focus enabled and its cursor moved to the
            // end. The button text, focus request, hint and state change below apply to every car
            // type.
            if (editStatus == STATE_EDIT) {
                //非T型车不可操作
                if ("1".equals(data.getVhlTStatus())) {
                    ethEngine.setEditFocus(true);
                    //设置光标到最后
                    if (EmptyUtils.isNotEmpty(ethEngine.getEditString())) {
                        ethEngine.setSelection(ethEngine.getEditString().length());
                    }
                }
                btConfirm.setText(R.string.edit_complete);
                //请求edittext的焦点
                ethEngine.requestEditFocus();
                ethEngine.setHintString(getResources().getString(R.string.hint_putin));
                editStatus = STATE_DONE;
            } else {
                //检查发动机号
                if (ethEngine.getEditString().length() < 7) {
                    CustomToast.showShort("请输入发动机号后7位");
                    return;
                }
                // The screen returns to view mode before the request is sent, so it does not wait
                // for the server; a failure arrives later through showError.
                ethEngine.setEditFocus(false);
                btConfirm.setText(R.string.edit_car_info);
                ethEngine.setHintString("");
                editStatus = STATE_EDIT;
                // The update carries the VIN resolved in initData, not the text shown in the vin
                // field.
                UpdateCarInfoBean updateCarInfoBean = new UpdateCarInfoBean(vin, ethEngine.getEditString());
                mPresenter.updateCarInfo(this, updateCarInfoBean);
            }
        }
    }

}
