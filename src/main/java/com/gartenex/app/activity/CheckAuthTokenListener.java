/*
 * Handles the Volley reply to the auth-token check that ends each login path. When the status
 * field is exactly "true", Gson parses the data field into the shared GlobalApplication.loginUser.
 * That user is saved to preferences with its city and sex, and then onAuthSuccess runs. Any other
 * status dismisses the waiting dialog and toasts the error message from the reply. An exception
 * only dismisses the dialog and logs.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;

import org.json.JSONObject;

class CheckAuthTokenListener implements Response.Listener<String> {
    final LoginActivity activity;

    CheckAuthTokenListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleAuthTokenResponse(String response) {
        try {
            Logger.debug("LoginActivity", "=>checkAuthToken onResponse:" + response);
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.optString("status"))) {
                // Every later line on this path reads the shared loginUser, so it has to be
                // assigned here first.
                GlobalApplication.loginUser = new Gson().fromJson(jsonObject.optString("data"), UserBean.class);
                SettingPreference.getInstance(this.activity.context).saveLoginUser(GlobalApplication.loginUser);
                Logger.debug("LoginActivity", "=>checkAuthToken onResponse getCity:" + GlobalApplication.loginUser.getCity());
                Logger.debug("LoginActivity", "=>checkAuthToken onResponse getSex:" + GlobalApplication.loginUser.getSex());
                Logger.debug("LoginActivity", "=>checkAuthToken onResponse getBrithday:" + GlobalApplication.loginUser.getBrithday());
                SettingPreference.getInstance(this.activity.context).saveCity(GlobalApplication.loginUser.getCity());
                SettingPreference.getInstance(this.activity.context).saveSexType(GlobalApplication.loginUser.getSex());
                // The waiting dialog is not dismissed on success; onAuthSuccess takes over with it
                // still open.
                this.activity.onAuthSuccess();
                return;
            }
            if (this.activity.waitingDialog != null) {
                this.activity.waitingDialog.dismiss();
            }
            // The error field is parsed as a JSON object of its own. If it is missing, optString
            // gives an empty string, this constructor throws, and the catch dismisses the dialog
            // without showing a toast.
            JSONObject errorBean = new JSONObject(jsonObject.optString("error"));
            Logger.debug("LoginActivity", "error:" + errorBean.optString("message"));
            Toast.makeText(this.activity.context, errorBean.optString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.debug("LoginActivity", "=>checkAuthToken response Exception:" + e);
            if (this.activity.waitingDialog != null) {
                this.activity.waitingDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {
        handleAuthTokenResponse(response);
    }
}
