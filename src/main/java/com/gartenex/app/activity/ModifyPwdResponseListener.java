/*
 * Handles the reply to the old-password change request. The loading dialog is closed before the
 * reply is parsed. A status of "true" opens the done dialog; any other status shows the nested
 * error message.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

/**
 * Reply to changing the password with the old one: success shows the done dialog, otherwise the
 * server message (e.g. a wrong old password).
 */
class ModifyPwdResponseListener implements Response.Listener<String> {
    final ModifyPwdActivity activity;

    ModifyPwdResponseListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("ModifyPwdActivity", "=>changePasswordByPass onResponse:" + response);
            // Dismissed before parsing, so a parse failure does not leave it showing. The catch
            // dismisses again to cover an exception thrown before this line.
            activity.loadingDialog.dismiss();
            JSONObject json = new JSONObject(response);
            // optString turns a boolean true into "true" as well. Any other value, including a
            // missing field, falls through to the error branch.
            if ("true".equals(json.optString("status"))) {
                activity.showSuccessDialog();
                return;
            }
            // A missing or non-object error field makes this throw. The catch then only logs, and
            // the user sees no message.
            JSONObject error = new JSONObject(json.optString("error"));
            Logger.debug("ModifyPwdActivity", "=>changePasswordByPass error:" + error.optString("message"));
            Toast.makeText(activity.context, error.optString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.debug("ModifyPwdActivity", "=>changePasswordByPass response Exception:" + e);
            activity.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
