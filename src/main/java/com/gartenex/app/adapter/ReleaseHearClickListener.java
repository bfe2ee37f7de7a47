/*
 * Opens the release screen for the first topic after posting the playback event. It is attached
 * only in the single-topic header and only when topics is not null.
 */
package com.gartenex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.ReleaseHearActivity;

final class ReleaseHearClickListener implements View.OnClickListener {
    final ListenAdapter adapter;
    
    ReleaseHearClickListener(ListenAdapter adapter) {
    	this.adapter = adapter;
    }

    public void onClick(View v) {
    	this.adapter.postEvent();
        Intent intent = new Intent(this.adapter.mContext, ReleaseHearActivity.class);
        // Reads topics.get(0), so topics must still hold an element when the click happens.
        intent.putExtra("topicId", adapter.topics.get(0).getTopicId());
        this.adapter.mContext.startActivity(intent);
    }
}
