/*
 * Handles a failed profile-update request. It closes the waiting dialog and shows the edit_failed
 * toast. When the error carries an HTTP response, it also logs the response body and shows the
 * longer network_unavailable toast.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

class UpdateUserInfoErrorListener implements Response.ErrorListener {
    final EditUserInfoActivity activity;

    UpdateUserInfoErrorListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.waitingDialog.dismiss();
        Toast.makeText(this.activity.activity, this.activity.getResources().getString(R.string.edit_failed), Toast.LENGTH_SHORT).show();
        if (error != null && error.networkResponse != null) {
            // new String decodes the body bytes with the platform default charset before they are
            // logged.
            Logger.error("EditMeActivity", new String(error.networkResponse.data), error);
            Toast.makeText(this.activity.activity, this.activity.getResources().getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
        }
    }
}
