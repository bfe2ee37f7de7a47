package com.gartenex.app.activity;

import com.gartenex.app.callback.BooleanListener;

/**
 * 录音服务连接状态回调：服务连上后把它交给录音控件
 */
class ReleaseServerCallback implements BooleanListener {
	final ReleaseHearActivity activity;

	ReleaseServerCallback(ReleaseHearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean connected) {
		// RecordView ignores a null binder, so a disconnect keeps the last one.
		if (Boolean.TRUE.equals(connected)) {
			activity.recordView.setServer(activity.getService());
		}
	}
}
