/*
 * Handles the reply to the profile update. The waiting dialog is closed before parsing, so it goes
 * away whatever the outcome. A status of exactly "true" shows edit_success and finishes the
 * activity. Otherwise the toast joins edit_failed and the server message with a colon, for example
 * edit_failed text followed by ":name taken".
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

class UpdateUserInfoListener implements Response.Listener<String> {
    final EditUserInfoActivity activity;

    UpdateUserInfoListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    public void handleUpdateResponse(String response) {
        this.activity.waitingDialog.dismiss();
        Logger.debug("EditMeActivity", "=>updateUserInfo response:" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.optString("status"))) {
                // Data is only logged, as the reply gives it.
                Logger.debug("EditMeActivity", "=>updateUserInfo response:" + jsonObject.optString("data"));
                Toast.makeText(this.activity.activity, this.activity.getResources().getString(R.string.edit_success), Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            }
            // If the error field is missing, this constructor throws and the catch only logs, so
            // the screen stays open with no toast.
            JSONObject errorBean = new JSONObject(jsonObject.optString("error"));
            Logger.debug("EditMeActivity", "error:" + errorBean.optString("message"));
            Toast.makeText(this.activity.activity, this.activity.getResources().getString(R.string.edit_failed) + ":" + errorBean.optString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.debug("EditMeActivity", "=>updateUserInfo response Exception:" + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {
        handleUpdateResponse(response);
    }
}
