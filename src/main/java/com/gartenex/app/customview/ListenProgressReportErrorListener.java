/*
 * Error side of the play-count report for the progress voice view: any Volley failure, timeout or
 * not, is only logged under the ListenProgressVoiceView tag.
 */
package com.gartenex.app.customview;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.common.Logger;

/**
 * 带进度的录音,上报录音播放量的错误监听
 */
class ListenProgressReportErrorListener implements Response.ErrorListener {
	final ListenProgressVoiceView view;

	ListenProgressReportErrorListener(ListenProgressVoiceView view) {
		this.view = view;
	}


	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("ListenProgressVoiceView", "=>voiceReportPlayCount VolleyError:" + error);
		if (error instanceof TimeoutError) {
		}
	}

}
