/*
 * Text watcher that keeps the login button enabled only while both the user-name and password
 * fields hold text. It reads both fields on every change, whichever field fired, so one instance
 * can watch both.
 */
package com.gartenex.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String userName = this.activity.userNameEdit.getText().toString();
        String password = this.activity.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            this.activity.loginButton.setEnabled(false);
        } else {
            this.activity.loginButton.setEnabled(true);
        }
    }
}
