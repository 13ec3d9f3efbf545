/*
 * Connects MessageManageView to MessageManageModel. Each public method starts a model request and
 * adds its Subscription to rxManager. Success goes to the matching view callback, and failure goes
 * to showError. The user id for the list request is read from SPUtils under "user_id" each time
 * the list is requested. The empty-result callback does nothing in either request.
 */
package com.peldeto.component.ui.usercenter.message;

import com.peldeto.component.bean.usercenter.msg.MessageType;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.utils.SPUtils;

import java.util.List;

public class MessageManagePresenter extends BasePresenter<MessageManageView, MessageManageModel> {

    @Override
    protected MessageManageModel createModel() {
        return new MessageManageModel();
    }

    public void getMsgTypeList() {
        this.rxManager.add(mModel.getMsgTypeList(SPUtils.getInstance().getString("user_id"), new HttpResultCallback<List<MessageType>>() {
            @Override
            public void onResultSuccess(List<MessageType> data) {
                mView.onGetMsgTypeSuccess(data);
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.showError(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }

    /**
     * The status sent is the target value chosen by the adapter. The reply body is discarded, and
     * the view applies the status it stored before the call.
     */
    public void updateMsgReciveStatus(String msgTypeId, String msgTypeStatus) {
        this.rxManager.add(mModel.updateMsgReciverStatus(msgTypeId, msgTypeStatus, new HttpResultCallback<String>() {
            @Override
            public void onResultSuccess(String data) {
                mView.onUpdateMsgReciveStatusSuccess();
            }

            @Override
            public void onResultFailed(String errMsg) {
                mView.showError(errMsg);
            }

            @Override
            public void onResultEmpty() {

            }
        }));
    }
}
