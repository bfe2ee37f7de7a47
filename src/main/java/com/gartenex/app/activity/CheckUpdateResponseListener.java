/*
 * Handles the update-check reply for SettingActivity. The update dialog is dismissed first,
 * whatever the outcome. A status of "true" copies the URL, title, content and version name from
 * data.version into the activity's fields and shows the latest and current versions in
 * versionView. Any other status toasts the server's message when there is one, and a parse failure
 * toasts check_update_fail.
 */
package com.gartenex.app.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

class CheckUpdateResponseListener implements Response.Listener {

    final SettingActivity activity;

    CheckUpdateResponseListener(final SettingActivity activity) {
        this.activity = activity;
    }

    public void handleCheckUpdateResponse(String response) {
        activity.updateDialog.dismiss();
        try {
            Logger.debug("SettingActivity", "=>checkUpdate onResponse:" + response);
            JSONObject json = new JSONObject(response);
            if (!"true".equals(json.optString("status"))) {
                // The error is nested JSON text and is parsed separately. If it is missing, the
                // parse throws and the generic check_update_fail toast shows instead.
                JSONObject error = new JSONObject(json.optString("error"));
                String message = error.optString("message");
                Logger.debug("SettingActivity", "=>checkUpdate onResponse errorMsg:" + message);
                if (!TextUtils.isEmpty(message))
                    Toast.makeText(activity.context, error.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                JSONObject data = new JSONObject(json.optString("data"));
                // version sits two levels down, and each level is its own JSON text, so a missing
                // level throws into the catch.
                JSONObject version = new JSONObject(data.optString("version"));
                activity.updateUrl = version.optString("updateUrl");
                activity.updateTitle = version.optString("updateTitle");
                activity.updateContent = version.optString("updateContent");
                activity.latestVersionName = version.optString("versionName");
                if (activity.updateUrl != null) {
                    activity.versionView.setText("最新V" + activity.latestVersionName + "(当前V" + activity.getVersionName() + ")");
                }
            }
        } catch (Exception e) {
            Logger.debug("SettingActivity", "=>checkUpdate response Exception::" + e);
            e.printStackTrace();
            Toast.makeText(activity.context, activity.context.getResources().getString(R.string.check_update_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleCheckUpdateResponse((String) response);
    }
}
