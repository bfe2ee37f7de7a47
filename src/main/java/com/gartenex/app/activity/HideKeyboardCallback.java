/*
 * Receives the network-check result for the login button. When online, it posts a
 * HideKeyboardRunnable to the main looper so that hiding the keyboard and calling doLogin happen
 * on the UI thread. When offline, it sends code 98.
 */
package com.gartenex.app.activity;

import android.os.Handler;

import com.gartenex.app.callback.BooleanCallback;

class HideKeyboardCallback implements BooleanCallback {
    final LoginActivity activity;

    HideKeyboardCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isNetworkOk) {
        if (isNetworkOk.booleanValue()) {
            new Handler(this.activity.context.getMainLooper()).post(new HideKeyboardRunnable(this));
        } else {
            this.activity.sendLoginMsg(98);
        }
    }
}
