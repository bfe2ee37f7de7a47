/*
 * Error side of the play-count report for the plain listen view: any Volley failure is only
 * logged, under the ListenVoiceView tag.
 */
package com.gartenex.app.customview;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

/**
 * 上报录音播放量的错误监听
 */
class ListenVoiceReportErrorListener implements Response.ErrorListener {
	
	final ListenVoiceView view;

	ListenVoiceReportErrorListener(ListenVoiceView view) {
		this.view = view;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("ListenVoiceView", "=>voiceReportPlayCount VolleyError:" + error);
		if (error instanceof TimeoutError) {
		}
	}

}
