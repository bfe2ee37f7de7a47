package com.gartenex.app.activity;

import android.view.View;

/**
 * Hides the about page's loading view and closes its dialog once the page has loaded.
 */
class HideLoadingRunnable implements Runnable {
    final UiPostRunnable task;

    HideLoadingRunnable(UiPostRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.activity.loadingContainer.setVisibility(View.GONE);
        task.host.activity.loadingDialog.dismiss();
    }
}
