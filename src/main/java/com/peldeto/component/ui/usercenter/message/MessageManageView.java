/*
 * Callbacks the message-type screen implements: one receives the fetched list, and one signals
 * that a status change was accepted.
 */
package com.peldeto.component.ui.usercenter.message;

import com.peldeto.component.bean.usercenter.msg.MessageType;
import com.peldeto.component.library.basemvp.BaseView;

import java.util.List;

public interface MessageManageView extends BaseView{
    void onGetMsgTypeSuccess(List<MessageType> messageTypeList);
    void onUpdateMsgReciveStatusSuccess();
}
