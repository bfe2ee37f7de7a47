/*
 * When the logout request fails, dismisses the logout dialog. If the error carries a network
 * response, it also logs the response body and shows the logoutFailed toast. Errors without a
 * response show nothing.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

class LogoutErrorListener implements Response.ErrorListener {

    final SettingActivity activity;

    LogoutErrorListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.logoutDialog.dismiss();
        if (error != null && error.networkResponse != null) {
            byte[] htmlBodyBytes = error.networkResponse.data;
            Logger.error("SettingActivity", new String(htmlBodyBytes), error);
            Toast.makeText(activity.context, activity.getResources().getString(R.string.logoutFailed), Toast.LENGTH_LONG).show();
        }
    }
}
