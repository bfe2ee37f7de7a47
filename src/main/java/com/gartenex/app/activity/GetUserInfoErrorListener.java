/*
 * Handles a failed Volley request for user info during login. It logs the error and dismisses the
 * waiting dialog when one exists, with no message to the user.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class GetUserInfoErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    GetUserInfoErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("LoginActivity", "=>getUserInfo VolleyError:" + error);
        if (this.activity.waitingDialog != null) {
            this.activity.waitingDialog.dismiss();
        }
    }
}
