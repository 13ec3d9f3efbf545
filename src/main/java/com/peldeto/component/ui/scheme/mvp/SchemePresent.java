/*
 * Routes a validated deep link to one of the view's launch methods and then closes the hosting
 * screen. doSchemeRouteTask first asks SchemeModel.checkSchemeSafe; on success analyzeScheme picks
 * a handler by the cuscO2OPage value. Each handler either passes the raw params on, checks them
 * directly, or hands them to a model task whose callback opens the page or shows a toast. Because
 * the model tasks call back synchronously, any page launch happens before mView.finished() runs.
 */
package com.peldeto.component.ui.scheme.mvp;

import android.content.Context;
import android.net.Uri;

import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.Utils;
import com.peldeto.component.ui.scheme.SchemeActivity;
import com.peldeto.library.R;

/**
 * 处理SchemeActivity 的Present类
 */

public class SchemePresent extends BasePresenter<SchemeView, SchemeModel> {

    /**
     * Toast strings are resolved through the view itself, which must therefore be a SchemeActivity
     * or the cast fails. When no view is attached, the context from Utils is used instead.
     */
    private Context getContext() {
        if (mView == null) {
            return Utils.getContext();
        }
        return ((SchemeActivity) mView);
    }

    @Override
    protected SchemeModel createModel() {
        return new SchemeModel();
    }

    /**
     * 处理路由操作
     */
    public void doSchemeRouteTask(Uri uri) {
        LogUtils.i("SchemeActivity.doSchemeRouteTask");
        // A rejected URI closes the screen without any toast or navigation.
        boolean checkSchemeSafe = mModel.checkSchemeSafe(uri);
        if (!checkSchemeSafe) {
            mView.finished();
            return;
        }
        analyzeScheme(uri);
    }

    /**
     * 解析Scheme携带的参数，并跳转到对应的页面
     */
    private void analyzeScheme(Uri uri) {
        LogUtils.i("SchemeActivity.analyzeScheme");
        String page = uri.getQueryParameter("cuscO2OPage");
        String params = uri.getQueryParameter("cuscO2OParams");
        // A page name that matches no branch opens nothing, but the screen still finishes below.
        // Each name here must also be accepted by SchemeConst.containsKey, or checkSchemeSafe
        // rejects the URI before this point.
        if ("set_pin".equals(page)) {//设置或重置pin码页面
            launchO2OPageOfSetPin(params);
        } else if ("modify_safe_question".equals(page)) {//修改密保页面
            launchO2OPageOfSafeQuestion(params);
        } else if ("update_car_info".equals(page)) {//车辆信息
            launchO2OPageOfUpdateCarInfo(params);
        } else if ("service_detail".equals(page)) {//保养维修页面
            launchO2OPageOfServiceDetail(params);
        } else if ("message_manage".equals(page)) {//消息管理
            launchO2OPageOfMessageManager(params);
        } else if ("activate_status".equals(page)) {//车辆激活状态页面
            launchO2OPageOfActivateStatus(params);
        } else if ("o2o_push".equals(page)) {//处理通知消息
            launchO2OPageOfPush(params);
        }
        // Runs after every branch, including those that only showed an error toast.
        mView.finished();
    }

    /**
     * 跳转：设置或修改PIN码页面
     *
     * @param params Scheme参数中的cuscO2OParams值（VIN、CarType）
     */
    private void launchO2OPageOfSetPin(String params) {
        LogUtils.i("SchemeActivity.launchO2OPageOfSetPin.params=" + params);
        // Requires carType "1": any other value shows the scheme_nt_car message instead of opening
        // the PIN page. Only the single-argument success is used by this task.
        mModel.asySchemeVinAndCarTypeExcludeNTTask(params, new SchemeModel.ISchemeCallBack() {
            @Override
            public void success(String vin) {
                mView.launchO2OPageOfSetPin(vin);
            }

            @Override
            public void success(String vin, String carType) {

            }

            @Override
            public void failed(String errMessage) {
                CustomToast.showShort(errMessage);
            }

            @Override
            public void failed(int resStringId) {
                CustomToast.showShort(getContext().getResources().getString(resStringId));
            }
        });
    }

    /**
     * 跳转：修改安全问题页面
     *
     * @param params Scheme参数中的cuscO2OParams值（VIN、CarType）
     */
    private void launchO2OPageOfSafeQuestion(String params) {
        LogUtils.i("SchemeActivity.launchO2OPageOfSafeQuestion.params=" + params);
        // Same validation as the PIN page, including the carType "1" requirement, before opening
        // the security-question page.
        mModel.asySchemeVinAndCarTypeExcludeNTTask(params, new SchemeModel.ISchemeCallBack() {
            @Override
            public void success(String vin) {
                mView.launchO2OPageOfSafeQuestion(vin);
            }

            @Override
            public void success(String vin, String carType) {
                /* Do nothing here ...*/
            }

            @Override
            public void failed(String errMessage) {
                CustomToast.showShort(errMessage);
            }

            @Override
            public void failed(int resStringId) {
                CustomToast.showShort(getContext().getResources().getString(resStringId));
            }
        });

    }

    /**
     * 跳转：车辆信息页面
     *
     * @param params Scheme参数中的cuscO2OParams值（VIN）
     */
    private void launchO2OPageOfUpdateCarInfo(String params) {
        LogUtils.i("SchemeActivity.launchO2OPageOfUpdateCarInfo.params=" + params);
        // Only the vin is required here and carType is ignored, so any car type can open the
        // car-info page.
        mModel.asySchemeVinTask(params, new SchemeModel.ISchemeCallBack() {
            @Override
            public void success(String vin) {
                mView.launchO2OPageOfUpdateCarInfo(vin);
            }

            @Override
            public void success(String vin, String carType) {
                /* Do nothing here ...*/
            }

            @Override
            public void failed(String errMessage) {
                CustomToast.showShort(errMessage);
            }

            @Override
            public void failed(int resStringId) {
                CustomToast.showShort(getContext().getResources().getString(resStringId));
            }
        });
    }

    /**
     * 跳转：车辆激活状态页面
     *
     * @param params Scheme参数中的cuscO2OParams值（VIN 和carType）
     */
    private void launchO2OPageOfActivateStatus(String params) {
        LogUtils.i("SchemeActivity.launchO2OPageOfActivateStatus.params=" + params);
        // Both vin and carType are forwarded without restricting carType; this task uses only the
        // two-argument success.
        mModel.asySchemeVinAndCarTypeTask(params, new SchemeModel.ISchemeCallBack() {
            @Override
            public void success(String vin) {
                /* Do nothing here ...*/
            }

            @Override
            public void success(String vin, String carType) {
                mView.launchO2OPageOfActivateStatus(vin, carType);
            }

            @Override
            public void failed(String errMessage) {
                CustomToast.showShort(errMessage);
            }

            @Override
            public void failed(int resStringId) {
                CustomToast.showShort(getContext().getResources().getString(resStringId));
            }
        });
    }

    /**
     * The raw params string is passed to the view here without parsing or validation.
     */
    private void launchO2OPageOfPush(String params) {
        LogUtils.i("SchemeActivity.launchO2OPageOfPush.params->" + params);
        mView.launchO2OPageOfPush(params);
    }

    /**
     * 跳转：保养维修页面
     *
     * @param params Scheme参数中的cuscO2OParams值（VIN）
     */
    private void launchO2OPageOfServiceDetail(String params) {
        LogUtils.i("SchemeActivity.launchO2OPageOfServiceDetail.params=" + params);
        // Uses the model check directly instead of a task: a true result (vin missing or null)
        // shows scheme_error_params, and a false result opens the page. The vin itself is not
        // forwarded.
        boolean safe = mModel.checkSchemeParamsVinSafe(params);
        if (!safe) {
            mView.launchO2OPageOfServiceDetail();
        } else {
            CustomToast.showShort(getContext().getResources().getString(R.string.scheme_error_params));
        }
    }

    /**
     * 跳转：消息管理页面
     *
     * @param params Scheme参数中的cuscO2OParams值（VIN）
     */
    private void launchO2OPageOfMessageManager(String params) {
        LogUtils.i("SchemeActivity.launchO2OPageOfMessageManager.params=" + params);
        // Same rule as the service-detail handler: the page opens, with no arguments, when the
        // check returns false.
        boolean safe = mModel.checkSchemeParamsVinSafe(params);
        if (!safe) {
            mView.launchO2OPageOfMessageManager();
        } else {
            CustomToast.showShort(getContext().getResources().getString(R.string.scheme_error_params));
        }
    }

}
