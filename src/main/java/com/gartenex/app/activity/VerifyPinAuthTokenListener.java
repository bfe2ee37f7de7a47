/*
 * Handles the reply to VerifyPinActivity's auth-token check. On status "true", Gson parses the
 * "data" member into a UserBean, which becomes the global login user. That user is saved to
 * preferences with its city and sex, and then authSuccess is called. Any other status dismisses
 * the loading dialog and shows the server's message, and a parse failure logs and dismisses it.
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;

import org.json.JSONObject;

class VerifyPinAuthTokenListener implements Response.Listener {
	final VerifyPinActivity activity;

	VerifyPinAuthTokenListener(VerifyPinActivity activity) {
		this.activity = activity;
	}

	public void parseAuthResponse(String response) {
		try {
			Logger.debug("VerifyPinActivity", "=>checkAuthToken onResponse:" + response);
			JSONObject json = new JSONObject(response);
			// Any status text other than exactly "true", including a missing one, takes the error
			// branch.
			if (!"true".equals(json.optString("status"))) {
				JSONObject error = new JSONObject(json.optString("error"));
				Logger.debug("VerifyPinActivity", "error:" + error.optString("message"));
				activity.loadingDialog.dismiss();
				Toast.makeText(activity.context, error.optString("message"), Toast.LENGTH_SHORT).show();
			} else {
				GlobalApplication.loginUser = new Gson().fromJson(json.optString("data"), UserBean.class);
				SettingPreference.getInstance(activity.context).saveLoginUser(GlobalApplication.loginUser);
				Logger.debug(
						"VerifyPinActivity",
						"=>checkAuthToken onResponse getCity:"
								+ GlobalApplication.loginUser.getCity());
				Logger.debug(
						"VerifyPinActivity",
						"=>checkAuthToken onResponse getSex:"
								+ GlobalApplication.loginUser.getSex());
				SettingPreference.getInstance(activity.context).saveCity(GlobalApplication.loginUser.getCity());
				SettingPreference.getInstance(activity.context).saveSexType(GlobalApplication.loginUser.getSex());
				// authSuccess is reached only after the user, city and sex are saved, and this
				// path does not dismiss the loading dialog.
				activity.authSuccess();
			}
		} catch (Exception e) {
			Logger.debug("VerifyPinActivity", "=>checkAuthToken response Exception:" + e);
			activity.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Object response) {
		parseAuthResponse((String) response);
	}
}
