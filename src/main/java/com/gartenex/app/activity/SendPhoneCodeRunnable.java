/*
 * Sends the code when run. SendPhoneCodeListener receives replies and SendPhoneCodeErrorListener
 * receives network failures; both reach the activity's state through this object's activity field.
 */
package com.gartenex.app.activity;

import com.gartenex.app.net.AppServerApi;

/**
 * Sends the registration SMS code (type "1") for activity.phoneNumber.
 */
class SendPhoneCodeRunnable implements Runnable {

    final RegisterActivity activity;

    SendPhoneCodeRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppServerApi.getInstance(activity.context).sendPhoneCode(activity.phoneNumber, String.valueOf(1),
                new SendPhoneCodeListener(this), new SendPhoneCodeErrorListener(this));
    }
}
