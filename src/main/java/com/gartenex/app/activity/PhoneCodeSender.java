/*
 * Requests a phone code for activity.phoneNumber through AppServerApi, with the string "2" as the
 * second argument. Both listeners receive this object and reach the activity through it.
 */
package com.gartenex.app.activity;

import com.gartenex.app.net.AppServerApi;

class PhoneCodeSender implements Runnable {

    final RetrievePasswordActivity activity;

    PhoneCodeSender(final RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppServerApi.getInstance(activity.context).sendPhoneCode(activity.phoneNumber, String.valueOf(2), new PhoneCodeResponseListener(this), new PhoneCodeErrorListener(this));
    }

}
