/*
 * Download callback for SettingActivity. When a download ends, it removes the notification with id
 * 100, and a failure also toasts downloadNoNetworkFail.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.net.DownloadCallback;

class SettingNetworkListener implements DownloadCallback {

    final SettingActivity activity;

    SettingNetworkListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Success only clears the notification and shows nothing else.
        activity.notificationManager.cancel(100);
    }

    @Override
    public void onFailure(String result) {
        activity.notificationManager.cancel(100);
        Toast.makeText(activity.context, activity.getResources().getString(R.string.downloadNoNetworkFail), Toast.LENGTH_SHORT).show();
    }
}
