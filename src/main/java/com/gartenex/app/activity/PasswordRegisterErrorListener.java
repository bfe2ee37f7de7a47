/*
 * Volley error path of registration. The error is logged and loadingDialog closed. Unlike a reply
 * with a failing status, no toast is shown.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class PasswordRegisterErrorListener implements Response.ErrorListener {
    final PasswordActivity activity;

    PasswordRegisterErrorListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("PasswordActivity", "=>registerUser VolleyError:" + error);
        activity.loadingDialog.dismiss();
    }
}
