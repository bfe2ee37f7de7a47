/*
 * Opens DetailsActivity for the clicked list item, passing its vid as the "vid" extra. The adapter
 * supplies the Context used for the network check and the launch, and the fragment whose
 * sendStopPlayEvent is called before the activity starts.
 */
package com.gartenex.app.fragment;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.DetailsActivity;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.common.NetworkChecker;

class DetailsClickListener implements View.OnClickListener {
    final TaTopicFragment.ListenAdapter adapter;
    final ListenBean listenBean;

    DetailsClickListener(TaTopicFragment.ListenAdapter adapter, ListenBean listenBean) {
        this.adapter = adapter;
        this.listenBean = listenBean;
    }

    @Override
    public void onClick(View view) {
        // When this check fails the click is ignored, with no message shown.
        if (NetworkChecker.isNetworkConnected(adapter.mContext)) {
            adapter.fragment.sendStopPlayEvent();
            Intent intent = new Intent(adapter.mContext, DetailsActivity.class);
            intent.putExtra("vid", listenBean.getVid());
            adapter.mContext.startActivity(intent);
        }
    }
}
