/*
 * Resets a DetailsActivity's playback state to position 0, stopped and not playing, and stops its
 * progressVoiceView when one exists.
 */
package com.gartenex.app.activity;

import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.Logger;

class StopAudioRunnable implements Runnable {
    final DetailsActivity activity;
    final VoiceBean voice;

    StopAudioRunnable(DetailsActivity activity, VoiceBean voice) {
	this.activity = activity;
	this.voice = voice;

    }

    @Override
    public void run() {
	// A null voice makes the run a no-op, leaving the state as is.
	if (this.voice != null) {

	    activity.playPosition = 0;
	    activity.isStop = true;
	    activity.isPlaying = false;

	    if (activity.progressVoiceView != null) {
		Logger.debug("DetailsActivity", "=>stopAudio...stop");
		activity.progressVoiceView.stop();
	    }
	}
    }
}
