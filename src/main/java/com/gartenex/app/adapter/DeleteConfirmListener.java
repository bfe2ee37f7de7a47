/*
 * Reacts to the delete confirmation dialog for one message row. Confirm closes the dialog, removes
 * the message at the stored position from the adapter's shared list, deletes it through
 * MessageHelper by id and type, and redraws the list. Cancel only closes the dialog.
 */
package com.gartenex.app.adapter;

import com.gartenex.app.bean.MessageBean;
import com.gartenex.app.common.MessageHelper;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

class DeleteConfirmListener
        implements ConfirmDialogListener {

    final MessageAdapter adapter;
    final ConfirmDialog dialog;
    final int position;

    DeleteConfirmListener(MessageAdapter messageadapter, ConfirmDialog confirmdialog, int position) {
        adapter = messageadapter;
        dialog = confirmdialog;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        MessageBean messagebean = (MessageBean)adapter.messages.remove(position);
        MessageHelper.getInstance().deleteMessage(messagebean.getMessageId(), messagebean.getType());
        adapter.notifyDataSetChanged();
        // Only a list that is now completely empty calls refreshUi.
        if(adapter.messages.size() == 0)
            adapter.refreshCallback.refreshUi();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
