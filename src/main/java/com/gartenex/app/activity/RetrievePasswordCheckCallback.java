/*
 * Network-check result for the password-retrieval link. When online, it opens
 * RetrievePasswordActivity directly from this callback. When offline, it sends code 98, as the
 * other login checks do.
 */
package com.gartenex.app.activity;

import android.content.Intent;

import com.gartenex.app.callback.BooleanCallback;

class RetrievePasswordCheckCallback implements BooleanCallback {
    final LoginActivity activity;

    RetrievePasswordCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isNetworkOk) {
        if (isNetworkOk.booleanValue()) {
            this.activity.startActivity(new Intent(this.activity.context, RetrievePasswordActivity.class));
        } else {
            this.activity.sendLoginMsg(98);
        }
    }
}
