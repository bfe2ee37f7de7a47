// Plain stand-in for org.webrtc.PeerConnectionFactory of the WebRTC Java library (libjingle),
// whose real initializeAndroidGlobals is a native call. Only the member VoiceChatEngine calls.
package org.webrtc;

public class PeerConnectionFactory {

	/**
	 * The stand-in audio device in libjingle_peerconnection_so needs no Android globals, so there
	 * is nothing to set up and this always succeeds.
	 */
	public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio,
			boolean initializeVideo, boolean videoHwAcceleration, Object renderEGLContext) {
		return true;
	}
}
