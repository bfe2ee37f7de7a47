/*
 * Handles the registration reply. On status "true", the token from data is stored with the phone
 * number in SettingPreference and in HttpHelper, third-party login is cleared, and checkAuthToken
 * is called. Any other status closes the loading dialog and shows the server message.
 */
package com.gartenex.app.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.net.HttpHelper;

import org.json.JSONObject;

/**
 * Registration reply: the new account's token is saved as after a phone login, then the token
 * check loads the user. On failure the server message is shown.
 */
class PasswordRegisterListener implements Response.Listener<String> {
    final PasswordActivity activity;

    PasswordRegisterListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Only whether the token is empty is logged, never the token or the raw response.
            Logger.debug("PasswordActivity", "=>registerUser onResponse");
            JSONObject json = new JSONObject(response);
            if ("true".equals(json.optString("status"))) {
                // data must be a JSON object or this throws into the catch. A missing token gives
                // "" rather than an exception, so an empty token is still saved and checked.
                String token = new JSONObject(json.optString("data")).optString("token");
                Logger.debug("PasswordActivity", "=>registerUser onResponse token empty:" + TextUtils.isEmpty(token));
                SettingPreference.getInstance(activity.context).savePhone(activity.phoneNumber);
                SettingPreference.getInstance(activity.context).saveToken(token);
                HttpHelper.setPhone(activity.phoneNumber);
                HttpHelper.setToken(token);
                SettingPreference.getInstance(activity.context).setThirdLogin(false);
                // The loading dialog is not dismissed on this path, so it stays open while the
                // token check runs.
                activity.checkAuthToken();
                return;
            }
            activity.loadingDialog.dismiss();
            JSONObject error = new JSONObject(json.optString("error"));
            Logger.debug("PasswordActivity", "=>registerUser error:" + error.optString("message"));
            Toast.makeText(activity.context, error.optString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.debug("PasswordActivity", "=>registerUser response Exception:" + e);
            activity.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
