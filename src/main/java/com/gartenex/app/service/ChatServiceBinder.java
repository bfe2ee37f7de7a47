/*
 * Binder that ChatService returns to its clients; each method forwards to the service's
 * voicePlayer, wrapping a bare file path in a new VoiceBean where needed. The player is assigned
 * in onBind before this binder is returned, so a client that got the binder through a bind finds
 * the player already created.
 */
package com.gartenex.app.service;

import android.os.Binder;

import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.VoicePlayCallback;

public class ChatServiceBinder extends Binder {

	final ChatService service;

	public ChatServiceBinder(ChatService service) {
		this.service = service;
	}

	public void playFile(String filepath) {
		VoiceBean bean = new VoiceBean();
		bean.setFilePath(filepath);
		// With null, no VoicePlayCallback is told about this playback.
		service.voicePlayer.play(bean, null);
	}

	public void playFile(String filepath, VoicePlayCallback callback) {
		VoiceBean bean = new VoiceBean();
		bean.setFilePath(filepath);
		service.voicePlayer.play(bean, callback);
	}

	public void requestAudioFocus(VoicePlayCallback callback) {
		Logger.debug("ChatService", " getVoiceRequestAudioFocus");
		service.voicePlayer.requestAudioFocus(callback);
	}

	public void playVoice(VoiceBean bean, VoicePlayCallback callback) {
		service.voicePlayer.play(bean, callback);
	}

	public void setVolume(float volume) {
		service.voicePlayer.setVolume(volume);
	}

	public void stopPlay() {
		Logger.debug("ChatService", " mVoicePlayer stopPlay 2");
		service.voicePlayer.stop();
	}
}
