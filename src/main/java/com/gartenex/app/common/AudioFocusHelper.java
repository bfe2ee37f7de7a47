/*
 * A process-wide singleton that requests and releases transient audio focus on the music stream.
 * It shares one AudioFocusListener between requests and releases, so abandoning focus always
 * refers to the listener that requested it. When focus is lost, that listener reports to the
 * PlaybackCallback given on the first getInstance call.
 */
package com.gartenex.app.common;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class AudioFocusHelper {

	String tag = "VoiceHelper";
	private AudioManager audioManager = null;

	PlaybackCallback callback;

	AudioManager.OnAudioFocusChangeListener focusListener;

	private static AudioFocusHelper instance = null;

	/**
	 * Only the first call's context and callback are used. Later calls return the existing helper
	 * and ignore their arguments.
	 */
	public static AudioFocusHelper getInstance(Context ctx, PlaybackCallback playCallback) {
		if (instance == null) {
			instance = new AudioFocusHelper(ctx, playCallback);
		}
		return instance;
	}

	AudioFocusHelper(Context ctx, PlaybackCallback playCallback) {
		this.focusListener = new AudioFocusListener(this);
		this.audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		this.callback = playCallback;
	}

	public void abandonAudioFocus() {
		Logger.info(tag, "abandon Audio Focus");
		audioManager.abandonAudioFocus(focusListener);
	}

	/**
	 * A refusal is only logged; callers get no result and carry on as if focus had been granted.
	 */
	public void requestAudioFocus() {
		int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		Logger.info(tag, "requestAudioFocus result=" + result);
		if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != result) {
			Log.e(tag, "AudioManager request Audio Focus result = " + result);
		}
	}
}
