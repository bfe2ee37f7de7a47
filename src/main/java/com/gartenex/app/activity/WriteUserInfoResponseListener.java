/*
 * Handles the server reply to WriteUserInfoActivity's profile update. The loading dialog is
 * dismissed for every reply, and a status other than "true" shows a toast of a resource string
 * plus the server message. On success, the reply's city, sex, nickname, birthday and both avatar
 * URLs are copied into the global login user. City and sex are then saved to preferences,
 * HttpHelper's common params are rebuilt, and MainActivity is started. Parse failures log and
 * dismiss the dialog.
 */
package com.gartenex.app.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.net.HttpHelper;

import org.json.JSONObject;

class WriteUserInfoResponseListener implements Response.Listener {
	final WriteUserInfoActivity activity;

	WriteUserInfoResponseListener(WriteUserInfoActivity activity) {
		this.activity = activity;
	}

	public void parseUpdateResponse(String response) {
		try {
			Logger.debug("WriteUserInfoActivity", "=>updateUserInfo response:" + response);
			activity.loadingDialog.dismiss();
			JSONObject json = new JSONObject(response);
			String status = json.optString("status");
			if (!"true".equals(status)) {
				JSONObject error = new JSONObject(json.optString("error"));
				Logger.debug("WriteUserInfoActivity", "updateUserInfo error:" + error.optString("message"));
				Toast.makeText(activity.context, activity.getResources().getString(2131165384) + ":" + error.optString("message"), Toast.LENGTH_SHORT)
						.show();
			} else {
				Gson gson = new Gson();
				UserBean user = new UserBean();
				user = gson.fromJson(json.optString("data"), UserBean.class);

				// Fields are copied into the existing global user instead of replacing it, so
				// values outside these six setters keep their earlier values.
				GlobalApplication.loginUser.setCity(user.getCity());
				// Sex is passed through the activity's sexLabelFor first, so the stored value is
				// that label and not the raw server value.
				GlobalApplication.loginUser.setSex(activity.sexLabelFor(user.getSex()));
				GlobalApplication.loginUser.setNickName(user.getNickName());
				GlobalApplication.loginUser.setBrithday(user.getBrithday());
				GlobalApplication.loginUser.setAvatarUlrBig(user.getAvatarUlrBig());
				GlobalApplication.loginUser.setAvatarUrl(user.getAvatarUrl());
				// City and sex are saved from the updated global user, so they match the values
				// just copied in.
				SettingPreference.getInstance(activity.context).saveCity(GlobalApplication.loginUser.getCity());
				SettingPreference.getInstance(activity.context).saveSexType(GlobalApplication.loginUser.getSex());
				// initCommonParams runs only after the global user and the preferences have been
				// updated.
				HttpHelper.initCommonParams(activity.context);
				Logger.debug("WriteUserInfoActivity", "=>doCommit updateUserInfo success city:" + GlobalApplication.loginUser.getCity());
				Logger.debug("WriteUserInfoActivity", "=>doCommit updateUserInfo success sex:" + GlobalApplication.loginUser.getSex());
				Logger.debug("WriteUserInfoActivity", "=>doCommit updateUserInfo success nickname:" + GlobalApplication.loginUser.getNickName());
				Logger.debug("WriteUserInfoActivity", "=>doCommit updateUserInfo success brithday:" + GlobalApplication.loginUser.getBrithday());
				Logger.debug("WriteUserInfoActivity", "=>doCommit updateUserInfo success bigUrl:" + GlobalApplication.loginUser.getAvatarUlrBig());
				Logger.debug("WriteUserInfoActivity", "=>doCommit updateUserInfo success url:" + GlobalApplication.loginUser.getAvatarUrl());

				Intent intent = new Intent(activity.context, MainActivity.class);
				// MainActivity is started only on success; the error and exception paths stay on
				// this screen.
				activity.context.startActivity(intent);
			}
		} catch (Exception e) {
			Logger.debug("WriteUserInfoActivity", "=>updateUserInfo Exception:" + e);
			activity.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Object response) {
		parseUpdateResponse((String) response);
	}
}
