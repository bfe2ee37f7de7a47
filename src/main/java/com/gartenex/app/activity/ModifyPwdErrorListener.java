/*
 * Volley error path of the password change. It logs the error and closes loadingDialog without
 * showing the user any message; the activity is not finished.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class ModifyPwdErrorListener implements Response.ErrorListener {
    final ModifyPwdActivity activity;

    ModifyPwdErrorListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("ModifyPwdActivity", "=>changePasswordByPass VolleyError:" + error);
        activity.loadingDialog.dismiss();
    }
}
