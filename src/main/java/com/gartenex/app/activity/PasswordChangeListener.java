/*
 * Handles the reply to setting a forgotten password. The loading dialog is closed first. A status
 * of "true" shows password_changed and starts LoginActivity; any other status shows the nested
 * error message.
 */
package com.gartenex.app.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

/**
 * Reply to setting a forgotten password: success sends the user to log in with the new one,
 * otherwise the server message is shown.
 */
class PasswordChangeListener implements Response.Listener<String> {
    final PasswordActivity activity;

    PasswordChangeListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("PasswordActivity", "=>changePassword onResponse:" + response);
            activity.loadingDialog.dismiss();
            JSONObject json = new JSONObject(response);
            if ("true".equals(json.optString("status"))) {
                Toast.makeText(activity.context, R.string.password_changed, Toast.LENGTH_SHORT).show();
                // The activity is not finished, so PasswordActivity stays on the back stack below
                // the login screen.
                activity.startActivity(new Intent(activity.context, LoginActivity.class));
                return;
            }
            // A missing or non-object error field makes this throw. The catch then only logs, and
            // no toast appears.
            JSONObject error = new JSONObject(json.optString("error"));
            Logger.debug("PasswordActivity", "=>changePassword error:" + error.optString("message"));
            Toast.makeText(activity.context, error.optString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.debug("PasswordActivity", "=>changePassword response Exception:" + e);
            activity.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
