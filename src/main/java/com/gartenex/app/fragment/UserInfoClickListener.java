package com.gartenex.app.fragment;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.ShowUserInfoActivity;
import com.gartenex.app.bean.ListenBean;

/**
 * Avatar tap handler. It opens the poster's profile by uid.
 */
class UserInfoClickListener implements View.OnClickListener {
    final TaTopicFragment.ListenAdapter adapter;
    final ListenBean listenBean;

    UserInfoClickListener(TaTopicFragment.ListenAdapter adapter, ListenBean listenBean) {
        this.adapter = adapter;
        this.listenBean = listenBean;
    }

    @Override
    public void onClick(View view) {
        // Unlike the details handlers, this one has no network check. Playback still stops first.
        // A voice without user data has no profile to open.
        if (listenBean.getUserData() == null) {
            return;
        }
        adapter.fragment.sendStopPlayEvent();
        Intent intent = new Intent(adapter.mContext, ShowUserInfoActivity.class);
        intent.putExtra("uid", listenBean.getUserData().getUid());
        adapter.mContext.startActivity(intent);
    }
}
