/*
 * Opens the screen for a tapped message row and marks the message read. The message at the
 * captured position is looked up in the adapter's shared list. When the network is up and its type
 * is set, four comment or voice types start DetailsActivity with the body's vid, and "voiceTopic"
 * starts ListenListActivity with type 2 and the topic id. Exceptions are logged and swallowed.
 */
package com.gartenex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.DetailsActivity;
import com.gartenex.app.activity.ListenListActivity;
import com.gartenex.app.bean.MessageBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.MessageHelper;
import com.gartenex.app.common.NetworkChecker;

/**
 * 点击事件
 */
class MessageClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    /**
     * Captured at bind time, it indexes the adapter's list directly, where index 0 is the banner
     * entry.
     */
    int position;

    public MessageClickListener(MessageAdapter messageadapter, int position) {
        adapter = messageadapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            if (adapter.messages != null && adapter.messages.size() > 0) {
                MessageBean mymessagebean = (MessageBean)adapter.messages.get(position);
                // An offline tap, or a null type, does nothing at all, not even the read marking
                // below.
                if (NetworkChecker.isNetworkConnected(adapter.context) && mymessagebean.getType() != null) {
                    if (mymessagebean.getType().equals("commented")) {
                        Intent intent = new Intent(adapter.context, DetailsActivity.class);
                        intent.putExtra("vid", mymessagebean.getBody().getVid());
                        adapter.context.startActivity(intent);
                    } else if (mymessagebean.getType().equals("commentedFollow")) {
                        Intent intent1 = new Intent(adapter.context, DetailsActivity.class);
                        intent1.putExtra("vid", mymessagebean.getBody().getVid());
                        adapter.context.startActivity(intent1);
                    } else if (mymessagebean.getType().equals("commentedJoin")) {
                        Intent intent2 = new Intent(adapter.context, DetailsActivity.class);
                        intent2.putExtra("vid", mymessagebean.getBody().getVid());
                        adapter.context.startActivity(intent2);
                    } else if (mymessagebean.getType().equals("voiceFromMyFollow")) {
                        Intent intent3 = new Intent(adapter.context, DetailsActivity.class);
                        intent3.putExtra("vid", mymessagebean.getBody().getVid());
                        adapter.context.startActivity(intent3);
                    } else if (mymessagebean.getType().equals("voiceTopic")) {
                        Intent intent4 = new Intent(adapter.context, ListenListActivity.class);
                        intent4.putExtra("type", 2);
                        intent4.putExtra("topicId", mymessagebean.getBody().getTopicId());
                        adapter.context.startActivity(intent4);
                    }
                    // Runs for any type once online, including types that open no screen. An
                    // unread "0" flag is cleared through MessageHelper by id and type and set to
                    // "1" on the bean. notifyDataSetChanged then rebinds the rows, so
                    // bindMessageView hides the marker.
                    if (((MessageBean)adapter.messages.get(position)).getIsRead().equals("0")) {
                        MessageHelper.getInstance().setMessageReaded(((MessageBean)adapter.messages.get(position)).getMessageId(), ((MessageBean)adapter.messages.get(position)).getType());
                        ((MessageBean)adapter.messages.get(position)).setIsRead("1");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(adapter.logTag, "onclick error ", e);
            e.printStackTrace();
        }
    }
}
