package com.gartenex.app.fragment;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.ShowUserInfoActivity;
import com.gartenex.app.bean.ListenBean;

/**
 * Avatar tap handler. It opens the poster's profile by uid.
 */
class UserInfoClickListener implements View.OnClickListener {
    final TaTopicFragment$ListenAdapter adapter;
    final ListenBean listenBean;

    UserInfoClickListener(TaTopicFragment$ListenAdapter adapter, ListenBean listenBean) {
        this.adapter = adapter;
        this.listenBean = listenBean;
    }

    @Override
    public void onClick(View view) {
        // Unlike the details handlers, this one has no network check. Playback still stops first.
        adapter.fragment.sendStopPlayEvent();
        Intent intent = new Intent(adapter.mContext, ShowUserInfoActivity.class);
        // getUserData() must be non-null here, or the click throws.
        intent.putExtra("uid", listenBean.getUserData().getUid());
        adapter.mContext.startActivity(intent);
    }
}
