/*
 * Click listener that finishes UserListActivity whichever view was clicked.
 */
package com.gartenex.app.activity;

import android.view.View;

class UserListCloseListener implements View.OnClickListener {

    final UserListActivity activity;

    UserListCloseListener(final UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
