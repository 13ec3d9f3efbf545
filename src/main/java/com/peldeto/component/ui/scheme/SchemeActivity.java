/*
 * Entry screen for incoming deep-link URIs. initData passes the intent's Uri to SchemePresent,
 * which calls back exactly one of the launch methods: these open a target page for a VIN or
 * forward a push payload by broadcast. The presenter's view must be set before routing starts. A
 * missing intent or a missing Uri ends the activity without routing. finished() can be called from
 * here and from the presenter, so it guards against finishing twice.
 */
package com.peldeto.component.ui.scheme;

import android.net.Uri;

import com.peldeto.component.bean.event.push.PushMainEvent;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.receiver.BroadcastOperative;
import com.peldeto.component.ui.scheme.mvp.SchemePresent;
import com.peldeto.component.ui.scheme.mvp.SchemeView;
import com.peldeto.component.ui.updatecarinfo.UpdateCarInfoActivity;
import com.peldeto.component.ui.usercenter.message.MessageManageActivity;
import com.peldeto.component.ui.usercenter.realname.auth.result.AbRealNameResultActivity;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.answerquestion.AnswerQuestionActivity;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion.AuthOwnerActivity;
import com.peldeto.component.ui.usercenter.servicedetail.ServiceDetailActivity;
import com.peldeto.library.R;

public class SchemeActivity extends BaseMVPActivity<SchemePresent> implements SchemeView{

    @Override
    public int setLayoutRes() {
        return R.layout.activity_scheme;
    }

    @Override
    public void initView() {

    }

    @Override
    public SchemePresent createPresenter() {
        return new SchemePresent();
    }

    @Override
    public void initData() {
        // The view is attached before doSchemeRouteTask runs, so the presenter's callbacks during
        // routing have a target.
        mPresenter.setView(this);

        // With no intent or no Uri there is nothing to route, so the activity closes itself
        // through finished().
        if(getIntent() == null){
            finished();
            return;
        }
        Uri data = getIntent().getData();
        if(data == null){
            finished();
            return;
        }
        mPresenter.doSchemeRouteTask(data);

    }

    @Override
    public void launchO2OPageOfSetPin(String vin) {
        AnswerQuestionActivity.launch(this, vin);
    }

    @Override
    public void launchO2OPageOfSafeQuestion(String vin) {
        LogUtils.i("SchemeActivity.launchO2OPageOfSafeQuestion.vin="+vin);
        AuthOwnerActivity.launch(this, vin);
    }

    @Override
    public void launchO2OPageOfUpdateCarInfo(String vin) {
        LogUtils.i("SchemeActivity.launchO2OPageOfUpdateCarInfo.vin="+vin);
        UpdateCarInfoActivity.launch(this, vin);
    }

    @Override
    public void launchO2OPageOfActivateStatus(String vin, String carType) {
        LogUtils.i("SchemeActivity.launchO2OPageOfActivateStatus.vin="+vin+",carType = "+carType);
        // A carType of "0" selects "normal_nt". Any other value, null included, selects
        // "normal_t".
        AbRealNameResultActivity.launch(this,
                "0".equals(carType)?"normal_nt":"normal_t", false, vin);
    }

    @Override
    public void launchO2OPageOfPush(String params) {
        LogUtils.i("SchemeActivity.params->"+params);
        // The push params open no page here. They are sent as a PushMainEvent through
        // BroadcastOperative for the main screen to handle.
        BroadcastOperative.INSTANCE.sendMainBroadcast(this, new PushMainEvent(params));
    }

    @Override
    public void launchO2OPageOfServiceDetail() {
        LogUtils.i("SchemeActivity.launchO2OPageOfServiceDetail");
        ServiceDetailActivity.launch(this);
    }

    @Override
    public void launchO2OPageOfMessageManager() {
        LogUtils.i("SchemeActivity.launchO2OPageOfMessageManager");
        MessageManageActivity.launch(this);
    }


    /**
     * isFinishing guards against calling finish again when both the null checks and the presenter
     * ask to close.
     */
    @Override
    public void finished() {
        if(!isFinishing()){
            finish();
        }
    }
}
