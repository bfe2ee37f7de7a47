/*
 * Runs on the UI thread: it first closes every tracked activity except the main one, then calls
 * jumpToDetails on MainActivity.
 */
package com.gartenex.app.activity;

import com.gartenex.app.utils.ActivityManagerUtil;

class MainUiTaskRunnable implements Runnable {
    final MainUiPostRunnable owner;

    MainUiTaskRunnable(MainUiPostRunnable mainUiPostRunnable) {
        this.owner = mainUiPostRunnable;
    }

    @Override
    public void run() {
        ActivityManagerUtil.getInstance().closeAllActivitiesExceptMain();
        this.owner.activity.jumpToDetails();
    }
}
