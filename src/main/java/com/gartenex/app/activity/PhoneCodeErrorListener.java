/*
 * Error path of the phone-code request started by PhoneCodeSender. It logs the error and dismisses
 * the activity's loading dialog, and shows no toast.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class PhoneCodeErrorListener implements Response.ErrorListener {

    final PhoneCodeSender owner;

    PhoneCodeErrorListener(final PhoneCodeSender owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("RetrievePasswordActivity", "=>userSendPhoneCode VolleyError:" + error);
        owner.activity.loadingDialog.dismiss();
    }
}
