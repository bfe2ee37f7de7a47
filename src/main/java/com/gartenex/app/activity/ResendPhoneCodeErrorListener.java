/*
 * Volley error path of resending the phone code. It reaches the activity through the
 * SendPhoneCodeTask it was given, logs the error and closes that activity's loadingDialog.
 */
package com.gartenex.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

class ResendPhoneCodeErrorListener implements Response.ErrorListener {
	final SendPhoneCodeTask sendCodeTask;

	ResendPhoneCodeErrorListener(SendPhoneCodeTask sendCodeTask) {
		this.sendCodeTask = sendCodeTask;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("VerifyPinActivity", "=>userSendPhoneCode VolleyError:" + error);
		sendCodeTask.activity.loadingDialog.dismiss();
	}
}
