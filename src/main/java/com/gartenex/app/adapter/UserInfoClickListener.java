/*
 * Opens the profile screen of a voice's author when the avatar in a row is clicked, posting the
 * playback event first.
 */
package com.gartenex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.ShowUserInfoActivity;
import com.gartenex.app.bean.ListenBean;

final class UserInfoClickListener implements View.OnClickListener {
    final ListenBean bean;
    final ListenAdapter adapter;
    
    UserInfoClickListener(ListenAdapter adapter,ListenBean bean) {
    	this.adapter = adapter;
    	this.bean = bean;
    }

    public void onClick(View v) {
    	this.adapter.postEvent();
        Intent intent = new Intent(this.adapter.mContext, ShowUserInfoActivity.class);
        // Needs the bean to carry user data with a uid; the uid is the only thing passed to the
        // new screen.
        intent.putExtra("uid", this.bean.getUserData().getUid());
        this.adapter.mContext.startActivity(intent);
    }
}
