/*
 * Receives an int play state; for results 1, 4 or 5, and only while playEnabled is set, it plays
 * currentVoice when the play bar is hidden and otherwise calls stopContinuePlay. Other results are
 * ignored.
 */
package com.gartenex.app.activity;

import android.view.View;

import com.gartenex.app.callback.IntResultCallback;

/**
 * <状态返回监听器>
 */
class PlayStateResultListener implements IntResultCallback {
	final DetailsActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 */
	PlayStateResultListener(DetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(int result) {
		if (result == 1
				|| result == 4
				|| result == 5) {
			if (activity.playEnabled) {
				if (activity.playBar.getVisibility() == View.INVISIBLE) {
					activity.playAudio(activity.currentVoice);
				} else {
					activity.stopContinuePlay();
				}
			}
		}
	}
}
