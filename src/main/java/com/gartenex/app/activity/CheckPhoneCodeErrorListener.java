/*
 * Handles a failed code-check request from CheckPhoneCodeTask. It logs the Volley error and
 * dismisses the verify screen's loading dialog, which it reaches through the task's activity
 * field. No message is shown to the user.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class CheckPhoneCodeErrorListener implements Response.ErrorListener {
	final CheckPhoneCodeTask checkCodeTask;

	CheckPhoneCodeErrorListener(CheckPhoneCodeTask checkCodeTask) {
		this.checkCodeTask = checkCodeTask;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("VerifyPinActivity", "=>userCheckPhoneCode VolleyError:" + error);
		checkCodeTask.activity.loadingDialog.dismiss();
	}
}
