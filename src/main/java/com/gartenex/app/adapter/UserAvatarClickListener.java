/*
 * Opens ShowUserInfoActivity when a row's avatar is tapped. It passes the user's uid as the "uid"
 * extra and starts the activity from the adapter's context.
 */
package com.gartenex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.ShowUserInfoActivity;
import com.gartenex.app.bean.UserBean;

class UserAvatarClickListener implements View.OnClickListener {

    final UserListAdapter adapter;

    /**
     * Bound by bindView, so a recycled row gets a new listener for the user it now shows.
     */
    final UserBean user;

    UserAvatarClickListener(UserListAdapter userlistadapter, UserBean userbean) {
        super();
        adapter = userlistadapter;
        user = userbean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.mContext, ShowUserInfoActivity.class);
        intent.putExtra("uid", user.getUid());
        adapter.mContext.startActivity(intent);
    }
}
