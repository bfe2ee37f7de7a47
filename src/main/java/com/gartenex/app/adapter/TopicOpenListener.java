/*
 * Starts TaTopicActivity from the adapter's context, with no extras, when the banner row of the
 * message list is tapped.
 */
package com.gartenex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.TaTopicActivity;

class TopicOpenListener implements View.OnClickListener {

    final MessageAdapter adapter;

    TopicOpenListener(MessageAdapter messageadapter) {
        this.adapter = messageadapter;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, TaTopicActivity.class));
    }

}
