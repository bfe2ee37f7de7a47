/*
 * Handles the Volley reply to the phone-and-password login. On success, the token and the entered
 * user name, used as the phone, go to preferences and HttpHelper, and checkAuthToken continues the
 * login. On failure, the waiting dialog is dismissed and the server's error message is toasted. An
 * exception, such as a reply that is not JSON, only dismisses the dialog and logs.
 */
package com.gartenex.app.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.net.HttpHelper;

import org.json.JSONObject;

class LoginByPhoneListener implements Response.Listener<String> {
    final LoginActivity activity;

    LoginByPhoneListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResponse(String response) {
        try {
            Logger.debug("LoginActivity", "=>loginByPhone onResponse");
            JSONObject jsonObject = new JSONObject(response);
            // Only the exact string "true" counts as success. On success the waiting dialog is not
            // dismissed here; checkAuthToken carries the login on.
            if ("true".equals(jsonObject.optString("status"))) {
                // Unlike the third-party path, this token is saved even when empty; its emptiness
                // is only logged.
                String token = new JSONObject(jsonObject.optString("data")).optString("token");
                Logger.debug("LoginActivity", "=>loginByPhone onResponse token empty:" + TextUtils.isEmpty(token));
                // Phone and token go to both preferences and HttpHelper, and the session is marked
                // as not a third-party login before the token check.
                SettingPreference.getInstance(this.activity.context).savePhone(this.activity.userName);
                SettingPreference.getInstance(this.activity.context).saveToken(token);
                HttpHelper.setPhone(this.activity.userName);
                HttpHelper.setToken(token);
                SettingPreference.getInstance(this.activity.context).setThirdLogin(false);
                this.activity.checkAuthToken();
                return;
            }
            if (this.activity.waitingDialog != null) {
                this.activity.waitingDialog.dismiss();
            }
            // If the error field is missing or is not an object, this constructor throws and the
            // catch logs it, so no toast appears.
            JSONObject errorBean = new JSONObject(jsonObject.optString("error"));
            Logger.debug("LoginActivity", "error:" + errorBean.optString("message"));
            Toast.makeText(this.activity.context, errorBean.optString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.debug("LoginActivity", "=>loginByPhone response Exception:" + e);
            if (this.activity.waitingDialog != null) {
                this.activity.waitingDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {
        handleLoginResponse(response);
    }
}
