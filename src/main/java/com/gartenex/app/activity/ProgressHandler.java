/*
 * Handles messages for DetailsActivity's voice view. A what value of 0 marks a finished download:
 * the activity's progressVoiceView, if set, gets the activity's play listener and starts default
 * playback. Other what values are only logged.
 */
package com.gartenex.app.activity;

import android.os.Handler;
import android.os.Message;

import com.gartenex.app.common.Logger;

class ProgressHandler extends Handler {
	final DetailsActivity activity;

	ProgressHandler(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.debug("DetailsActivity", "=>mProgressVvHandler...msg.what:" + msg.what);
		switch (msg.what) {
		case 0: // 下载完成
			if (activity.progressVoiceView != null) {
				Logger.debug("DetailsActivity", "=>mProgressVvHandler...VOICE_DOWN_OVER_TYPE play");
				// The listener is attached before playDefault, so it is in place when playback
				// begins.
				activity.progressVoiceView.setDetailPlayListener(activity.detailPlayListener);
				activity.progressVoiceView.playDefault();
			}
			break;
		}
	}
}
