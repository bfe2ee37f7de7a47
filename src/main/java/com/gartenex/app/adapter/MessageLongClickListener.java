/*
 * Opens the delete confirmation for the row position captured when the row was bound.
 */
package com.gartenex.app.adapter;

import android.view.View;

/**
 * 长按事件
 */
class MessageLongClickListener implements View.OnLongClickListener {

    final MessageAdapter adapter;
    int position;

    public MessageLongClickListener(MessageAdapter messageadapter, int position) {
        adapter = messageadapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showDeleteDialog(position);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
