/*
 * Callback that AudioFocusListener calls with an int action code when focus is lost.
 */
package com.gartenex.app.common;

public interface PlaybackCallback {
	public void onAction(int action);
}
