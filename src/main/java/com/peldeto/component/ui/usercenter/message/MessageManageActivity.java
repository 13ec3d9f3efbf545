/*
 * Screen that lists message types, each with an on/off switch, and lets the user change whether
 * each type is received. initData asks MessageManagePresenter for the list, which arrives in
 * onGetMsgTypeSuccess and fills the adapter. A tap reaches onItemChecked through the adapter; it
 * stores the row and target status, then asks the presenter to send the change. When the presenter
 * reports success, onUpdateMsgReciveStatusSuccess writes the stored status into that row and
 * redraws the list.
 */
package com.peldeto.component.ui.usercenter.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.usercenter.msg.MessageType;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.library.R;

import java.util.List;

public class MessageManageActivity extends BaseMVPActivity<MessageManagePresenter> implements MessageManageView,
        MsgManageAdapter.SubcribeItemCheckListener, View.OnClickListener {

    TextView tvTitle;
    RecyclerView rvMsgType;
    MsgManageAdapter msgManageAdapter;

    /**
     * Row index and target status of the most recent tap, kept until the server accepts the
     * change; a later tap replaces both values, and only that later pair is applied on success.
     */
    private int updateMsgTypePosition;
    private String updateMsgTypeStatus;

    @Override
    public MessageManagePresenter createPresenter() {
        return new MessageManagePresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_msg_manage;
    }

    @Override
    public void initView() {
        // The views are looked up here, so this call must come before tvTitle or rvMsgType is used
        // below.
        initViewClick();
        tvTitle.setText(R.string.ds_notification_manage);
        msgManageAdapter = new MsgManageAdapter(this, R.layout.ds_item_message_type, this);
        rvMsgType.setLayoutManager(new LinearLayoutManager(this));
        rvMsgType.setAdapter(msgManageAdapter);
    }

    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        rvMsgType = findViewById(R.id.rv_msg_type);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.getMsgTypeList();
    }

    @Override
    public void onGetMsgTypeSuccess(List<MessageType> messageTypeList) {
        msgManageAdapter.clearAllData();
        msgManageAdapter.setDatas(messageTypeList);
    }

    @Override
    public void onUpdateMsgReciveStatusSuccess() {
        // The adapter draws the switch from each item's status, so the switch shows the new value
        // only after this runs; a failed request leaves the item and switch unchanged.
        msgManageAdapter.getItem(updateMsgTypePosition).setMessageTypeStatus(updateMsgTypeStatus);
        msgManageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errorMsg) {
        CustomToast.showShort(errorMsg);
    }

    @Override
    public void onItemChecked(int postion, String msgTypeId, String msgTypeStatus) {
        updateMsgTypePosition = postion;
        updateMsgTypeStatus = msgTypeStatus;
        mPresenter.updateMsgReciveStatus(msgTypeId, msgTypeStatus);
    }

    /**
     * Starts this screen from the given context with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back icon is registered with this listener.
        if (id == R.id.iv_back) {
            back();
        }
    }
}
