package com.gartenex.app.activity;

import com.gartenex.app.utils.KeyboardUtil;

/**
 * Run once the password screen is up: focuses the password field and opens the keyboard.
 */
class ShowPasswordKeyboardRunnable implements Runnable {
    final PasswordActivity activity;

    ShowPasswordKeyboardRunnable(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity, activity.passwordEdit, 0L);
    }
}
