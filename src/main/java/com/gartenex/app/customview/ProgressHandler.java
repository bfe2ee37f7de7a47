/*
 * A handler that, on message what 10, adds ten to the SweepProgressView's progress and passes the
 * new value to setProgress, which redraws or ends the run.
 */
package com.gartenex.app.customview;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final SweepProgressView view;

	ProgressHandler(SweepProgressView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			view.progress += 10;
			view.setProgress(view.progress);
			break;
		}
	}
}
