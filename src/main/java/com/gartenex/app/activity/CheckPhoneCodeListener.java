/*
 * Parses the server's reply to the phone-code check and routes VerifyPinActivity to its next step.
 * A status other than the string "true" shows the server's error message. Otherwise the "data"
 * object yields codeId, isRegistered and token, and the activity's enterFrom value picks what
 * happens next. onResponse only casts the raw Volley body to String and passes it to
 * parseCheckCodeResponse.
 */
package com.gartenex.app.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

class CheckPhoneCodeListener implements Response.Listener {
	final CheckPhoneCodeTask checkCodeTask;

	CheckPhoneCodeListener(CheckPhoneCodeTask checkCodeTask) {
		this.checkCodeTask = checkCodeTask;
	}

	public void parseCheckCodeResponse(String response) {
		try {
			// the response carries the auth token, so it is not logged
			Logger.debug("VerifyPinActivity", "=>userCheckPhoneCode onResponse");
			JSONObject json = new JSONObject(response);
			String status = json.optString("status");
			if (!"true".equals(status)) {
				// If "error" is missing or is not JSON object text, this parse throws and the
				// catch below dismisses the loading dialog.
				JSONObject error = new JSONObject(json.optString("error"));
				Logger.debug("VerifyPinActivity", "=>userCheckPhoneCode onResponse error:" + error.optString("message"));
				checkCodeTask.activity.loadingDialog.dismiss();
				checkCodeTask.activity.showMessageDialog(error.optString("message"));
			} else {
				JSONObject data = new JSONObject(json.optString("data"));
				String codeId = data.optString("codeId");
				String isRegistered = data.optString("isRegistered");
				Logger.debug("VerifyPinActivity", "=>userCheckPhoneCode onResponse isRegistered:" + isRegistered);
				// With enterFrom 1, an unregistered number goes to the password screen with
				// codeId, and a registered one gets the modify dialog with its token. With
				// enterFrom 2, the flow always goes to the password screen. Any other value takes
				// no step and leaves the loading dialog showing.
				if (checkCodeTask.activity.enterFrom == 1) {
					// isRegistered is compared as text, so anything other than exactly "true",
					// including a missing value, counts as not registered.
					if (!isRegistered.equals("true")) {
						Logger.debug("VerifyPinActivity", "=>userCheckPhoneCode if not register");
						checkCodeTask.activity.enterModifyPwActivity(codeId);
					} else {
						String token = data.optString("token");
						Logger.debug("VerifyPinActivity", "=>userCheckPhoneCode else is registered token empty:" + TextUtils.isEmpty(token));
						checkCodeTask.activity.showModifyPwDialog(token);
						// With a non-empty token the loading dialog is left open here.
						if (TextUtils.isEmpty(token))
							checkCodeTask.activity.loadingDialog.dismiss();
					}
				} else if (checkCodeTask.activity.enterFrom == 2) {
					Logger.debug("VerifyPinActivity", "=>userCheckPhoneCode else if enter from retrieve password");
					checkCodeTask.activity.enterModifyPwActivity(codeId);
				}
			}
		} catch (Exception e) {
			Logger.debug("VerifyPinActivity", "=>userCheckPhoneCode onResponse Exception:" + e);
			checkCodeTask.activity.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Object response) {
		// The cast sits outside the try, so a body that is not a String throws here instead of
		// reaching the catch.
		parseCheckCodeResponse((String) response);
	}
}
