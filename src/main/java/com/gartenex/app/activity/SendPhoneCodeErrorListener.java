/*
 * Network-failure callback for the registration send-code request started by
 * SendPhoneCodeRunnable: it logs the Volley error and closes the owning activity's loading dialog,
 * without showing the user any message.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class SendPhoneCodeErrorListener implements Response.ErrorListener {

    final SendPhoneCodeRunnable owner;

    SendPhoneCodeErrorListener(SendPhoneCodeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("RegisterActivity", "=>userSendPhoneCode VolleyError:" + error);
        owner.activity.loadingDialog.dismiss();
    }
}
