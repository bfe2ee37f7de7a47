/*
 * Network-failure callback for VerifyPinActivity's user-info request: it logs the Volley error and
 * closes the loading dialog, without showing the user any message.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class VerifyPinUserInfoErrorListener implements Response.ErrorListener {
	final VerifyPinActivity activity;

	VerifyPinUserInfoErrorListener(VerifyPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("VerifyPinActivity", "=>getUserInfo VolleyError:" + error);
		activity.loadingDialog.dismiss();
	}
}
