/*
 * Opens the detail screen for a voice row, passing the voice id. It does this only when a network
 * connection is present.
 */
package com.gartenex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.DetailsActivity;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.common.NetworkChecker;

final class VoiceDetailClickListener implements View.OnClickListener {
    final ListenBean bean;
    final ListenAdapter adapter;
    
    VoiceDetailClickListener(ListenAdapter adapter,ListenBean bean) {
    	this.adapter = adapter;
    	this.bean = bean;
    }

    public void onClick(View v) {
        // With no connection, the click does nothing: no event is posted and nothing is shown to
        // the user.
        if (NetworkChecker.isNetworkConnected(this.adapter.mContext)) {
            adapter.postEvent();
            Intent intent = new Intent(this.adapter.mContext, DetailsActivity.class);
            intent.putExtra("vid", this.bean.getVid());
            this.adapter.mContext.startActivity(intent);
        }
    }
}
