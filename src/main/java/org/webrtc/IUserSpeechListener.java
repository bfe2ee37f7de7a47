/*
 * Callback that receives the speaker ids from VoiceChatEngine.onUserSpeech as strings.
 */
package org.webrtc;

import java.util.List;

public interface IUserSpeechListener {
	public void onResult(List<String> list);
}
