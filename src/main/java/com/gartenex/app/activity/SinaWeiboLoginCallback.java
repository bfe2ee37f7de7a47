/*
 * Receives the network-check result for the other third-party login button. When online, it posts
 * SinaWeiboLoginRunnable to the main looper. When offline, it sends code 98.
 */
package com.gartenex.app.activity;

import android.os.Handler;

import com.gartenex.app.callback.BooleanCallback;

class SinaWeiboLoginCallback implements BooleanCallback {
    final LoginActivity activity;

    SinaWeiboLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isNetworkOnline) {
        if (isNetworkOnline.booleanValue()) {
            new Handler(this.activity.context.getMainLooper()).post(new SinaWeiboLoginRunnable(this));
        } else {
            this.activity.sendLoginMsg(98);
        }
    }
}
