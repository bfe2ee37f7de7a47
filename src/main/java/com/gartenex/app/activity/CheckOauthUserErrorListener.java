/*
 * Handles a failed Volley request for the third-party user check. It logs the error and dismisses
 * the login waiting dialog when one exists, without telling the user anything.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class CheckOauthUserErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    CheckOauthUserErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("LoginActivity", "=>checkOauthUser VolleyError:" + error);
        if (this.activity.waitingDialog != null) {
            this.activity.waitingDialog.dismiss();
        }
    }
}
