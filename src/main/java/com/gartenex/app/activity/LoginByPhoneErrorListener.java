/*
 * Handles a failed phone-login request. It logs the error and dismisses the waiting dialog if one
 * exists. Only a Volley TimeoutError also shows the time_out toast, so every other failure closes
 * the dialog silently.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

class LoginByPhoneErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    LoginByPhoneErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("LoginActivity", "=>loginByPhone VolleyError:" + error);
        if (this.activity.waitingDialog != null) {
            this.activity.waitingDialog.dismiss();
        }
        if (error instanceof TimeoutError) {
            Toast.makeText(this.activity.context, R.string.time_out, Toast.LENGTH_SHORT).show();
        }
    }
}
