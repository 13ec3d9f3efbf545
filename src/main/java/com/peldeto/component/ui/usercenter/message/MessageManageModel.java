/*
 * Wraps two user-center requests as Rx subscriptions: fetching the message-type list for a user,
 * and posting a new receive status for one message type. Each builds the service through
 * BaseHttpRequest, applies RxUtil.apply(), and forwards CommonSubscriber's success or error to the
 * caller's HttpResultCallback. onFinish does nothing in either request. The Subscription is
 * returned so the caller can keep hold of the request.
 */
package com.peldeto.component.ui.usercenter.message;

import com.peldeto.component.apiservice.UserCenterService;
import com.peldeto.component.bean.usercenter.msg.MessageType;
import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class MessageManageModel extends BaseModel {

    /**
     * The list is passed to onResultSuccess unchanged; nothing here calls the callback's
     * onResultEmpty.
     */
    public Subscription getMsgTypeList(String userId, HttpResultCallback<List<MessageType>> callback) {
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .getMessageTypeList(userId)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<List<MessageType>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<MessageType> messageTypeList) {
                        callback.onResultSuccess(messageTypeList);
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * The body map carries two keys, messageTypeId and messageTypeStatus, and the status is the
     * new value to apply. The reply string is forwarded, but the presenter ignores it.
     */
    public Subscription updateMsgReciverStatus(String msgTypeId, String messageTypeStatus, HttpResultCallback<String> callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("messageTypeId", msgTypeId);
        body.put("messageTypeStatus", messageTypeStatus);
        return BaseHttpRequest.getInstance().createApi(UserCenterService.class)
                .updateMsgReciverStatus(body)
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onResultFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        callback.onResultSuccess(s);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }
}
