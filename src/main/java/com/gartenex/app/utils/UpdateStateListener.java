/*
 * Callback through which the update check reports integer state codes.
 */
package com.gartenex.app.utils;

public interface UpdateStateListener {

	public void onUpdateStateChanged(int state);
}
