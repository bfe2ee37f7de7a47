/*
 * Starts DetailsActivity for the clicked item with its vid under the "vid" extra. The adapter
 * provides the Context for the connectivity check and launch, and its fragment's sendStopPlayEvent
 * runs before leaving the list.
 */
package com.gartenex.app.fragment;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.DetailsActivity;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.common.NetworkChecker;

class ItemClickListener implements View.OnClickListener {
    final TaTopicFragment.ListenAdapter adapter;
    final ListenBean listenBean;

    ItemClickListener(TaTopicFragment.ListenAdapter adapter, ListenBean listenBean) {
        this.adapter = adapter;
        this.listenBean = listenBean;
    }

    @Override
    public void onClick(View view) {
        // If the check reports no connection, nothing happens and no feedback is given.
        if (NetworkChecker.isNetworkConnected(adapter.mContext)) {
            adapter.fragment.sendStopPlayEvent();
            Intent intent = new Intent(adapter.mContext, DetailsActivity.class);
            intent.putExtra("vid", listenBean.getVid());
            adapter.mContext.startActivity(intent);
        }
    }
}
