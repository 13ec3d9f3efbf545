/*
 * Connects FlowQueryView to FlowQueryModel. getCurrentFlow asks the model for the flow of a VIN,
 * then routes success to getCurrentFlowSuccess and failure to showError on the view.
 */
package com.peldeto.component.ui.lovecar.flowquery;

import android.content.Context;

import com.peldeto.component.bean.flow.TotalFlowBean;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;

import rx.Subscription;

public class FlowQueryPresenter extends BasePresenter<FlowQueryView, FlowQueryModel> {

    @Override
    protected FlowQueryModel createModel() {
        return new FlowQueryModel();
    }

    public void getCurrentFlow(String vin, Context context) {
        Subscription subscription = mModel.getCurrentFlow(vin, context, new HttpResultCallback<TotalFlowBean>() {
            @Override
            public void onResultSuccess(TotalFlowBean data) {
                mView.getCurrentFlowSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.showError(errMsg);
            }

            // The view is not told about an empty result, so it keeps its previous text.
            @Override
            public void onResultEmpty() {

            }
        });

        // The request handle is kept in the presenter's rxManager instead of being dropped.
        rxManager.add(subscription);
    }
}
