/*
 * Handles the play-count report reply for the progress voice view by parsing it as JSON and
 * logging; the view's state is never changed.
 */
package com.gartenex.app.customview;

import org.json.JSONObject;

import com.android.volley.Response;
import com.gartenex.app.common.Logger;

/**
 * 带进度的录音，上报录音播放量的监听
 */
class ListenProgressReportListener implements Response.Listener<String> {

	final ListenProgressVoiceView view;

	ListenProgressReportListener(ListenProgressVoiceView view) {
		this.view = view;
	}
	
	@Override
	public void onResponse(String response) {
		
		// A body that is not JSON is caught below and only logged, and so is an error field that
		// is missing or not an object.
		try {
			Logger.debug("ListenProgressVoiceView", "=>voiceReportPlayCount onResponse:" + response);
			JSONObject jsobj = new JSONObject(response);
			// Any status other than the exact string "true", including a missing one, counts as an
			// error.
			if (!"true".equals(jsobj.optString("status"))) {
				Logger.debug("ListenProgressVoiceView", "voiceReportPlayCount error:" + new JSONObject(jsobj.optString("error")).optString("message"));
			}
		} catch (Exception e) {
			Logger.debug("ListenProgressVoiceView", "=>voiceReportPlayCount response Exception:" + e);
			e.printStackTrace();
		}
	}
}
