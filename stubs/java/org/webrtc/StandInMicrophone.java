// Stand-in for the device's microphone, as the native audio stand-in (stubs/native) hears it: whether
// someone speaks into it. Not part of the WebRTC library; tests set it as a room's state.
package org.webrtc;

public final class StandInMicrophone {
	static {
		System.loadLibrary("jingle_peerconnection_so");
	}

	private StandInMicrophone() {
	}

	/** Someone speaks (the default) or the room is silent: then only faint noise is recorded and no speech detected. */
	public static native void setSpeaking(boolean speaking);
}
