/*
 * Receives the network-check result for a third-party login button. When online, it posts
 * QQLoginRunnable to the main looper so the login starts on the UI thread. When offline, it sends
 * code 98.
 */
package com.gartenex.app.activity;

import android.os.Handler;

import com.gartenex.app.callback.BooleanCallback;

class QQLoginCallback implements BooleanCallback {
    final LoginActivity activity;

    QQLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isNetworkOk) {
        if (isNetworkOk.booleanValue()) {
            new Handler(this.activity.context.getMainLooper()).post(new QQLoginRunnable(this));
        } else {
            this.activity.sendLoginMsg(98);
        }
    }
}
