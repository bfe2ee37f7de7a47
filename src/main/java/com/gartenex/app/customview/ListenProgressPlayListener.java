/*
 * Playback callback for one progress voice view. Events are matched to the view's bean by file
 * path, and any other bean is ignored. Progress moves the play bar and completion resets the
 * playing state, and both are forwarded to detailPlayListener when one is set.
 */
package com.gartenex.app.customview;

import android.text.TextUtils;

import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.VoicePlayCallback;

/**
 * 带进度的录音的播放监听
 */
class ListenProgressPlayListener implements VoicePlayCallback {

	final ListenProgressVoiceView view;

	ListenProgressPlayListener(ListenProgressVoiceView view) {
		this.view = view;
	}

	@Override
	public void onProgress(VoiceBean voiceBean, int progress) {

		// An empty path never matches, so beans without a file are dropped before any comparison.
		if (!TextUtils.isEmpty(voiceBean.getFilePath()) && voiceBean.getFilePath().equals(view.voiceBean.getFilePath())) {
			Logger.debug("ListenProgressVoiceView", "playListener=>...voiceBean.getFilePath()");
			view.setPlayProgress(progress);
			// The bar value is set first, so redrawing with code 120 shows the new progress.
			view.updateUI(120);
			if (view.detailPlayListener != null) {
				view.detailPlayListener.onProgress(voiceBean, progress);
			}
		}

	}

	@Override
	public void onError(VoiceBean voiceBean) {
	}

	@Override
	public void onComplete(VoiceBean voiceBean) {
		// Completion clears isPlaying and sets playPosition to -1 after the UI is reset with code
		// 100.
		if (voiceBean.getFilePath().equals(view.voiceBean.getFilePath())) {
			Logger.debug("ListenProgressVoiceView", "playListener onComplete==> ");
			view.isPlaying = false;
			view.updateUI(100);
			view.playPosition = -1;
			if (view.detailPlayListener != null) {
				view.detailPlayListener.onComplete(voiceBean);
			}
		}
	}

	@Override
	public void onEndPlay(VoiceBean voiceBean) {
	}

}
