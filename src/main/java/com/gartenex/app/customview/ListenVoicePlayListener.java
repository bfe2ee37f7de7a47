/*
 * Playback callback for a plain listen view. It drives progressView while this view holds the play
 * position, and it resets the view when playback completes.
 */
package com.gartenex.app.customview;

import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.VoicePlayCallback;

/**
 * 播放回调接口实现
 */
class ListenVoicePlayListener implements VoicePlayCallback {

	final ListenVoiceView view;

	ListenVoicePlayListener(ListenVoiceView view) {
		this.view = view;
	}

	@Override
	public void onProgress(VoiceBean voiceBean, int progress) {

		// Progress is shown only while this view's position is the one playing; other list rows
		// ignore it.
		if (view.playPosition == view.position) {
			view.progressView.setProgress(progress);
		}

	}

	@Override
	public void onError(VoiceBean voiceBean) {

	}

	@Override
	public void onComplete(VoiceBean voiceBean) {

		Logger.debug("ListenVoiceView", "playListener onComplete==> ");
		view.progressView.setProgress(100);
		view.isPlaying = false;
		view.updateUI(100);
		view.playPosition = -1;
	}

	@Override
	public void onEndPlay(VoiceBean voiceBean) {

	}
}
