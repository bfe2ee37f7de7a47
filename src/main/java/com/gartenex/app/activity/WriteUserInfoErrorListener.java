/*
 * When a profile update request fails, logs the Volley error and dismisses the activity's loading
 * dialog, without showing any message to the user.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class WriteUserInfoErrorListener implements Response.ErrorListener {
	final WriteUserInfoActivity activity;

	WriteUserInfoErrorListener(WriteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("WriteUserInfoActivity", "=>updateUserInfo VolleyError:" + error);
		activity.loadingDialog.dismiss();
	}
}
