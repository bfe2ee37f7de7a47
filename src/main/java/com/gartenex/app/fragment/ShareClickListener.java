/*
 * On click, the ShareManager instance returned for the adapter's Context shows sharing for this
 * item's vid, with 3 passed as the second argument.
 */
package com.gartenex.app.fragment;

import android.view.View;

import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.customview.ShareManager;

class ShareClickListener implements View.OnClickListener {
    final TaTopicFragment.ListenAdapter adapter;
    final ListenBean listenBean;

    ShareClickListener(TaTopicFragment.ListenAdapter adapter, ListenBean listenBean) {
        this.adapter = adapter;
        this.listenBean = listenBean;
    }

    @Override
    public void onClick(View view) {
        ShareManager.getInstance(adapter.mContext).showShare(listenBean.getVid(), 3);
    }
}
