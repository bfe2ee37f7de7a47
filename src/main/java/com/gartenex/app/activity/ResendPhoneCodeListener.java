/*
 * Handles the server reply to a phone-code resend from SendPhoneCodeTask. The loading dialog is
 * dismissed first, for any reply. A status other than "true" shows the server's error message in a
 * short toast, and success needs no further step here. Parse failures are logged.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

class ResendPhoneCodeListener implements Response.Listener {
	final SendPhoneCodeTask sendCodeTask;

	ResendPhoneCodeListener(SendPhoneCodeTask sendCodeTask) {
		this.sendCodeTask = sendCodeTask;
	}

	public void parseSendCodeResponse(String response) {
		try {
			Logger.debug("VerifyPinActivity", "=>userSendPhoneCode onResponse:" + response);
			// This dismiss runs before parsing, so the dialog closes even when the JSON below is
			// malformed.
			sendCodeTask.activity.loadingDialog.dismiss();
			JSONObject json = new JSONObject(response);
			String status = json.optString("status");
			if (!"true".equals(status)) {
				JSONObject error = new JSONObject(json.optString("error"));
				Logger.debug("VerifyPinActivity", "=>userSendPhoneCode onResponse error:" + error.optString("message"));
				Toast.makeText(sendCodeTask.activity.context, error.optString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.debug("VerifyPinActivity", "=>userSendPhoneCode onResponse Exception:" + e);
			sendCodeTask.activity.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Object response) {
		// This casts the raw Volley body; parsing goes on in parseSendCodeResponse.
		parseSendCodeResponse((String) response);
	}
}
