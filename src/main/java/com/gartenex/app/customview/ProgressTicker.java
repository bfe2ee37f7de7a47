/*
 * A Runnable that sends a what-10 message to the view's tick handler, so each run advances the
 * sweep progress by ten.
 */
package com.gartenex.app.customview;

import android.os.Message;

class ProgressTicker implements Runnable {
	final SweepProgressView view;

	ProgressTicker(SweepProgressView view) {
		this.view = view;
	}

	@Override
	public void run() {
		Message message = view.tickHandler.obtainMessage();
		message.what = 10;
		view.tickHandler.sendMessage(message);
	}
}
