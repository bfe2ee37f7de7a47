package com.gartenex.app.activity;

import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    final HideKeyboardCallback owner;

    HideKeyboardRunnable(HideKeyboardCallback hideKeyboardCallback) {
        this.owner = hideKeyboardCallback;
    }

    @Override
    public void run() {
        // "input_method" is Context.INPUT_METHOD_SERVICE. The keyboard is hidden before doLogin
        // starts, and an inactive input method is left alone.
        InputMethodManager imm = (InputMethodManager) this.owner.activity.getSystemService("input_method");
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.owner.activity.loginButton.getWindowToken(), 0);
        }
        this.owner.activity.doLogin();
    }
}
