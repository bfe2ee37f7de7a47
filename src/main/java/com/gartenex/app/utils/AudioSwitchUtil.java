/*
 * Checks external storage and switches audio output between earpiece and speaker through the
 * system AudioManager, logging the mode and speaker state that result.
 */
package com.gartenex.app.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;

import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;

public class AudioSwitchUtil {
	public static boolean isSdCardMounted() {
		// A read-only mount reports a different state, so it counts as not mounted here.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static void logAudioState() {
		AudioManager am = (AudioManager) GlobalApplication.getAppContext()
				.getSystemService(Context.AUDIO_SERVICE);
		Logger.debug("SwitchUtil", "mode..." + am.getMode());
		Logger.debug("SwitchUtil", " ==>am.isSpeakerphoneOn()..."
				+ am.isSpeakerphoneOn());
	}

	public static void setEarpieceMode() {
		AudioManager am = (AudioManager) GlobalApplication.getAppContext()
				.getSystemService(Context.AUDIO_SERVICE);
		// Both modes use the in-call audio mode and differ only in the speakerphone flag.
		am.setMode(AudioManager.MODE_IN_CALL);
		am.setSpeakerphoneOn(false);
		logAudioState();
	}

	public static void setSpeakerMode() {
		AudioManager am = (AudioManager) GlobalApplication.getAppContext()
				.getSystemService(Context.AUDIO_SERVICE);
		am.setMode(AudioManager.MODE_IN_CALL);
		am.setSpeakerphoneOn(true);
		// Sets the voice-call volume to its current value, and flags of 0 show no volume UI.
		am.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
				am.getStreamVolume(AudioManager.STREAM_VOICE_CALL),
				0);
		logAudioState();
	}
}
