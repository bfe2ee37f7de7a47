// Plain stand-in for org.webrtc.AppRTCUtils of the WebRTC Java library (AppRTC helpers).
// Only the member WiredHeadsetReceiver calls.
package org.webrtc;

public class AppRTCUtils {

	/** Names the calling thread for log lines. */
	public static String getThreadInfo() {
		Thread thread = Thread.currentThread();
		return "@[name=" + thread.getName() + ", id=" + thread.getId() + "]";
	}
}
