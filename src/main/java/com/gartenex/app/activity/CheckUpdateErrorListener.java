package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

/**
 * Error listener for the update check. It closes updateDialog and only logs the error.
 */
class CheckUpdateErrorListener implements Response.ErrorListener {

    final SettingActivity activity;

    CheckUpdateErrorListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.updateDialog.dismiss();
        Logger.debug("SettingActivity", "=>getTags onErrorResponse error:" + error);
    }
}
