/*
 * Binds each MessageType to a row showing its name and a switch, and turns a tap on the row's
 * overlay image into a request for the opposite status. The adapter never changes the item itself.
 * It hands the position, id and target status to its SubcribeItemCheckListener, and the owner
 * updates the data. A status that is neither OPEN nor CLOSE leaves the switch as the recycled view
 * last had it, and a tap on that row does nothing.
 */
package com.peldeto.component.ui.usercenter.message;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.peldeto.component.bean.usercenter.msg.MessageType;
import com.peldeto.component.library.base.BaseRecycleAdapter;
import com.peldeto.component.library.base.BaseViewHolder;
import com.peldeto.library.R;

public class MsgManageAdapter extends BaseRecycleAdapter<MessageType> {
    private SubcribeItemCheckListener subcribeItemCheckListener;

    public MsgManageAdapter(Context context, int layoutId, SubcribeItemCheckListener subcribeItemCheckListener) {
        super(context, layoutId);
        this.subcribeItemCheckListener = subcribeItemCheckListener;
    }

    @Override
    public void convert(final BaseViewHolder holder, final MessageType messageType, boolean isHeader, final int position) {
        final TextView textView = (TextView) holder.getView(R.id.tv_msg_type);
        AppCompatCheckBox msgStatus = (AppCompatCheckBox) holder.getView(R.id.notification_switch);
        ImageView ivLayer = (ImageView) holder.getView(R.id.iv_layer);
        textView.setText(messageType.getMessageTypeName());

        if (MessageType.OPEN.equals(messageType.getMessageTypeStatus())) {
            msgStatus.setChecked(true);
        } else if (MessageType.CLOSE.equals(messageType.getMessageTypeStatus())) {
            msgStatus.setChecked(false);
        }

        // Example: tapping an item whose status is OPEN reports CLOSE for that item's position and
        // id, and tapping a CLOSE item reports OPEN.
        ivLayer.setOnClickListener(v -> {
            if (MessageType.OPEN.equals(messageType.getMessageTypeStatus())) {
                subcribeItemCheckListener.onItemChecked(position, messageType.getMessageTypeId(), MessageType.CLOSE);
            } else if (MessageType.CLOSE.equals(messageType.getMessageTypeStatus())) {
                subcribeItemCheckListener.onItemChecked(position, messageType.getMessageTypeId(), MessageType.OPEN);
            }
        });
    }

    /**
     * Receives the row index, the message type id and the status to switch to.
     */
    public interface SubcribeItemCheckListener {
        void onItemChecked(int postion, String msgTypeId, String msgTypeStatus);
    }
}
