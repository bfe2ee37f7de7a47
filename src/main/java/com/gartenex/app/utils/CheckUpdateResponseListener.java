/*
 * Parses the version-check reply and decides whether CheckUpdateUtil shows its update dialog. A
 * reply whose status is "true" is read as data, then version, and the version part is decoded with
 * Gson into owner.versionBean. Any other status, or any exception along the way, reports state 7.
 */
package com.gartenex.app.utils;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.gartenex.app.bean.VersionBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.SettingPreference;

import org.json.JSONObject;

class CheckUpdateResponseListener implements Response.Listener {
	final CheckUpdateUtil owner;

	CheckUpdateResponseListener(CheckUpdateUtil checkUpdateUtil) {
		owner = checkUpdateUtil;
	}

	@Override
	public void onResponse(Object rawResponse) {
		String response = (String) rawResponse;
		try {

			Logger.debug("CheckUpdateUtil", "=>checkUpdate onResponse:" + response);
			JSONObject responseObject = new JSONObject(response);
			String result = responseObject.optString("status");
			if ("true".equals(result)) {
				// Nested values are read with optString and parsed again, so they work whether
				// sent as JSON objects or as strings holding JSON.
				String versionObject = responseObject.optString("data");
				JSONObject jsonObject = new JSONObject(versionObject);
				Gson gson = new Gson();
				owner.versionBean = gson.fromJson(jsonObject.optString("version"), VersionBean.class);
				if (owner.versionBean != null) {
					Logger.debug("CheckUpdateUtil",
							"=>checkUpdate getUpdateCancelTimes:..."
									+ SettingPreference.getInstance(owner.context)
											.getIntValue(
													owner.versionBean.getVersionName()));
					// The count of refusals for this version, kept under its version name; the
					// dialog shows while the count is 0 or 1, and from 2 on state 1 is reported
					// instead.
					if (SettingPreference.getInstance(owner.context)
							.getIntValue(owner.versionBean.getVersionName()) < 2) {
						owner.showUpdateDialog(owner.versionBean.getUpdateTitle(),
								owner.versionBean.getUpdateContent());
					} else {
						owner.listener
								.onUpdateStateChanged(1);
					}
				} else {
					owner.listener
							.onUpdateStateChanged(1);
				}
			} else {
				// With no error object, optString returns an empty string and new JSONObject
				// throws, which the catch also turns into state 7.
				String error = responseObject.optString("error");
				JSONObject json = new JSONObject(error);
				String msg = json.optString("message");
				Logger.debug("CheckUpdateUtil", "=>checkUpdate onResponse errorMsg:" + msg);
				if (!TextUtils.isEmpty(msg)) {
				}
				owner.listener.onUpdateStateChanged(7);
			}
		} catch (Exception e) {
			Logger.debug("CheckUpdateUtil", "=>checkUpdate response Exception::" + e);
			owner.listener.onUpdateStateChanged(7);
			e.printStackTrace();
		}
	}

}
