package com.gartenex.app.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    final HideKeyboardCallback owner;

    HideKeyboardRunnable(HideKeyboardCallback hideKeyboardCallback) {
        this.owner = hideKeyboardCallback;
    }

    @Override
    public void run() {
        // The keyboard is hidden before doLogin
        // starts, and an inactive input method is left alone.
        InputMethodManager imm = (InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.owner.activity.loginButton.getWindowToken(), 0);
        }
        this.owner.activity.doLogin();
    }
}
