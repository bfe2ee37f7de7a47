package com.gartenex.app.activity;

/**
 * Picks the request by enterFrom: 1 registers the number, 2 sets the forgotten password anew.
 */
class PasswordModeRunnable implements Runnable {
    final PasswordActivity activity;

    PasswordModeRunnable(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.enterFrom == 1) {
            activity.doRegister();
        } else if (activity.enterFrom == 2) {
            activity.changePassword();
        }
    }
}
