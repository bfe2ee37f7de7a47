// Plain stand-in for org.webrtc.AppRTCAudioManager of the WebRTC Java library (AppRTC audio
// routing). Only the members VoiceChatEngine calls.
package org.webrtc;

public class AppRTCAudioManager {

	private String selectedAudioDevice = "SPEAKER_PHONE";

	public String getSelectedAudioDevice() {
		return selectedAudioDevice;
	}

	public void close() {
		selectedAudioDevice = null;
	}
}
