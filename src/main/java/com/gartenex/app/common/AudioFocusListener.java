/*
 * Receives focus changes for an AudioFocusHelper and forwards both transient and permanent loss to
 * the owner's callback with the same code. Any other change, including regaining focus, is only
 * logged.
 */
package com.gartenex.app.common;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	final AudioFocusHelper owner;

	AudioFocusListener(AudioFocusHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		Logger.info(owner.tag, "OnAudioFocusChangeListener focusChange=" + focusChange);
		// 失去焦点时通知回调 4098
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			owner.callback.onAction(4098);
		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			owner.callback.onAction(4098);
		}

	}
}
