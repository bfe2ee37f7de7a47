/*
 * Network-check result for the register link. When online, it opens RegisterActivity directly from
 * this callback without posting to the main looper. When offline, it sends code 98.
 */
package com.gartenex.app.activity;

import android.content.Intent;

import com.gartenex.app.callback.BooleanCallback;

class RegisterCheckCallback implements BooleanCallback {
    final LoginActivity activity;

    RegisterCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isNetworkOk) {
        if (isNetworkOk.booleanValue()) {
            this.activity.startActivity(new Intent(this.activity.context, RegisterActivity.class));
        } else {
            this.activity.sendLoginMsg(98);
        }
    }
}
