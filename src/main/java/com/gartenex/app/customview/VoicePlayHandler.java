/*
 * Advances a VoicePlayProgressView's sweep. Each what-0 message moves to the next segment and adds
 * angleStep, snapping to 360 at the last segment, then invalidates. A what-0 that arrives after
 * the last segment sends what 1, which resets the segment, the angle and started.
 */
package com.gartenex.app.customview;

import android.os.Handler;
import android.os.Message;

class VoicePlayHandler extends Handler {
	final VoicePlayProgressView view;

	VoicePlayHandler(VoicePlayProgressView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (view.currentSegment == view.segments) {
				Message message = view.handler.obtainMessage();
				message.what = 1;
				view.handler.sendMessage(message);
			} else {
				view.currentSegment++;
				view.sweepAngle += view.angleStep;
				if (view.currentSegment == view.segments) {
					view.sweepAngle = 360;
				}
			}
			view.invalidate();
			break;
		case 1:
			view.currentSegment = 0;
			view.sweepAngle = 0;
			view.started = false;
			break;
		}
	}
}
