/*
 * Links WifiManageView to WifiManageModel. Each method gives the model a callback that sends a
 * usable result to the view. Failure and empty callbacks are empty, so a failed request shows the
 * user nothing from here. Each returned Subscription is added to rxManager from BasePresenter.
 */
package com.peldeto.component.ui.lovecar.wifimanage;

import android.content.Context;

import com.peldeto.component.bean.velservice.wifimanage.WifiChangeBean;
import com.peldeto.component.bean.velservice.wifimanage.WifiQueryBean;
import com.peldeto.component.bean.velservice.wifimanage.WifiQueryResultBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import rx.Subscription;

public class WifiManagePresenter extends BasePresenter<WifiManageView, WifiManageModel> {

    @Override
    protected WifiManageModel createModel() {
        return new WifiManageModel();
    }

    /**
     * 查询WiFi密码
     */
    public void queryWifiPassword(WifiQueryBean wifiQueryBean) {
        Subscription subscription = mModel.queryWifiPassword(wifiQueryBean, new HttpResultCallback<WifiQueryResultBean>() {
            @Override
            public void onResultSuccess(WifiQueryResultBean data) {
                // The model already drops null bodies; this check keeps the view from ever getting
                // null.
                if (data != null) {
                    mView.onGetWifiInfo(data);
                }
            }

            @Override
            public void onResultFailed(String errMsg) {

            }

            @Override
            public void onResultEmpty() {

            }
        });
        // The query subscription is kept in rxManager along with the presenter's other requests.
        rxManager.add(subscription);
    }

    /**
     * 修改wifi密码
     */
    public void setWifiPassword(Context context,WifiChangeBean wifiChangeBean) {
        Subscription subscription = mModel.setWifiPassword(context,wifiChangeBean, new HttpResultCallback<Boolean>() {
            @Override
            public void onResultSuccess(Boolean data) {
                // A null or false result shows nothing to the user.
                if (Boolean.TRUE.equals(data)) {
                    mView.setWifiSuccess();
                }
            }

            @Override
            public void onResultFailed(String errMsg) {

            }

            @Override
            public void onResultEmpty() {

            }
        });
        // Registered the same way as the query subscription.
        rxManager.add(subscription);
    }
}
