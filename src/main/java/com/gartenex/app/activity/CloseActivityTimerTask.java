/*
 * Timer task that asks the login activity to send code 1, the code LoginHandler handles by closing
 * older activities.
 */
package com.gartenex.app.activity;

import com.gartenex.app.common.Logger;

import java.util.TimerTask;

class CloseActivityTimerTask extends TimerTask {
    final LoginActivity activity;

    CloseActivityTimerTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.sendLoginMsg(1);
        Logger.debug("LoginActivity", "=>TimerTask sendMessage");
    }
}
