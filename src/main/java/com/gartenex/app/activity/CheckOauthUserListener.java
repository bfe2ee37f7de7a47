/*
 * Handles the Volley reply to the third-party user check during login. When the status is exactly
 * "true", the token is read from the data object and handed to preferences and HttpHelper, but
 * only if it is non-empty. Next the saved phone is cleared, HttpHelper gets the entered user name,
 * the common parameters are rebuilt, the login is marked as third-party, and checkAuthToken
 * continues. Other statuses and exceptions dismiss the waiting dialog, and only a non-"true"
 * status toasts the server's error message.
 */
package com.gartenex.app.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.net.HttpHelper;

import org.json.JSONObject;

class CheckOauthUserListener implements Response.Listener<String> {
    final LoginActivity activity;

    CheckOauthUserListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleOauthResponse(String response) {
        try {
            Logger.debug("LoginActivity", "=>checkOauthUser onResponse");
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.optString("status"))) {
                String token = new JSONObject(jsonObject.optString("data")).optString("token");
                Logger.debug("LoginActivity", "=>checkOauthUser onResponse token empty:" + TextUtils.isEmpty(token));
                // An empty token skips both saves, so any token stored earlier stays in place.
                if (!TextUtils.isEmpty(token)) {
                    Logger.debug("LoginActivity", "=>checkOauthUser onResponse if set token");
                    SettingPreference.getInstance(this.activity.context).saveToken(token);
                    HttpHelper.setToken(token);
                }
                // Preferences get an empty phone here, while the phone-login path saves userName
                // instead.
                SettingPreference.getInstance(this.activity.context).savePhone("");
                HttpHelper.setPhone(this.activity.userName);
                HttpHelper.initCommonParams(this.activity.context);
                SettingPreference.getInstance(this.activity.context).setThirdLogin(true);
                this.activity.checkAuthToken();
                return;
            }
            if (this.activity.waitingDialog != null) {
                this.activity.waitingDialog.dismiss();
            }
            // A missing error field makes this constructor throw, so the catch runs and no toast
            // is shown.
            JSONObject errorBean = new JSONObject(jsonObject.optString("error"));
            Logger.debug("LoginActivity", "=>checkOauthUser error:" + errorBean.optString("message"));
            Toast.makeText(this.activity.context, errorBean.optString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.debug("LoginActivity", "=>checkOauthUser response Exception:" + e);
            if (this.activity.waitingDialog != null) {
                this.activity.waitingDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {
        handleOauthResponse(response);
    }
}
