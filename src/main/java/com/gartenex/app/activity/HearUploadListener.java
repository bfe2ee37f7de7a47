/*
 * Upload callback for the release screen. Both outcomes dismiss loadingDialog first. onSuccess
 * parses the reply as JSON and finishes the activity only when status reads as "true".
 */
package com.gartenex.app.activity;

import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;
import com.gartenex.app.net.UploadCallback;

import org.json.JSONObject;

/**
 * 发布录音的上传结果：成功则提示并关闭页面，失败则提示原因
 */
class HearUploadListener implements UploadCallback {
	final ReleaseHearActivity activity;

	HearUploadListener(ReleaseHearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.loadingDialog.dismiss();
		Logger.debug("ReleaseHearActivity", "=>uploadAudio response:" + response);
		try {
			JSONObject dataJson = new JSONObject(response);
			// optString returns "" for a missing status, so a missing status counts as failure. A
			// boolean true still matches, because optString turns it into "true".
			if ("true".equals(dataJson.optString("status"))) {
				Toast.makeText(activity, R.string.release_success, Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				// The error field must hold a nested JSON object. If it is missing, new
				// JSONObject("") throws and the catch shows the generic release_failed toast.
				JSONObject errorJson = new JSONObject(dataJson.optString("error"));
				Toast.makeText(activity, errorJson.optString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.debug("ReleaseHearActivity", "=>uploadAudio response Exception:" + e);
			Toast.makeText(activity, R.string.release_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(String response) {
		activity.loadingDialog.dismiss();
		Logger.debug("ReleaseHearActivity", "=>uploadAudio failure:" + response);
		Toast.makeText(activity, R.string.release_failed, Toast.LENGTH_SHORT).show();
	}
}
