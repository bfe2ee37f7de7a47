/*
 * Processes the server's logout reply. On a "true" status it signs out through ThirdLoginHelper,
 * clears the third-party login flag and the browser values, copies the stored phone into
 * AppConfig.phoneNumber, blanks the saved token and opens LoginActivity. Any other status toasts
 * the server's error message.
 */
package com.gartenex.app.activity;

import android.content.Intent;
import android.widget.Toast;

import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;
import com.android.volley.Response;
import com.calvafen.ThirdLoginHelper;

import org.json.JSONObject;

/**
 * Handles the logout reply. logoutDialog is dismissed on every path.
 */
class LogoutResponseListener implements Response.Listener {

    final SettingActivity activity;

    LogoutResponseListener(final SettingActivity activity) {
        this.activity = activity;
    }

    public void handleLogoutResponse(String response) {
        try {
            Logger.debug("SettingActivity", "=>logout response:" + response);
            activity.logoutDialog.dismiss();
            Logger.debug("SettingActivity", "=>logout response 01");
            JSONObject json = new JSONObject(response);
            if (!"true".equals(json.optString("status"))) {
                // A missing or non-JSON error field throws here. The catch only logs and dismisses
                // the dialog, so the user sees no message.
                JSONObject error = new JSONObject(json.optString("error"));
                Logger.debug("SettingActivity", "error:" + error.optString("message"));
                Toast.makeText(activity.context, error.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                ThirdLoginHelper.getInstance().logout(GlobalApplication.getAppContext());
                SettingPreference.getInstance(activity.context).setThirdLogin(false);
                activity.clearBrowserValue();
                // The phone is read before the token is blanked, so the number stays available in
                // AppConfig after sign-out.
                AppConfig.phoneNumber = SettingPreference.getInstance(activity.context).getPhone();
                SettingPreference.getInstance(activity.context).saveToken("");
                Intent intent = new Intent(activity.context, LoginActivity.class);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.debug("SettingActivity", "=>logout response Exception :" + e);
            activity.logoutDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleLogoutResponse((String) response);
    }
}
