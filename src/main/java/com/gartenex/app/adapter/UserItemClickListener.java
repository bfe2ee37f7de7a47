/*
 * Opens ShowUserInfoActivity when anywhere on a user row is tapped. It passes that user's uid as
 * the "uid" extra and starts the activity from the adapter's context.
 */
package com.gartenex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.gartenex.app.activity.ShowUserInfoActivity;
import com.gartenex.app.bean.UserBean;

class UserItemClickListener implements View.OnClickListener {

    final UserListAdapter adapter;

    /**
     * Captured when the row is bound, so it matches the row's current user, not an earlier one.
     */
    final UserBean user;

    UserItemClickListener(UserListAdapter userlistadapter, UserBean userbean) {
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
