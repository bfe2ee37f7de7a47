/*
 * Each state report resets the submit button. Only state 4097 disables it; every other value,
 * unlisted ones included, enables it again.
 */
package com.gartenex.app.activity;

import com.gartenex.app.R;
import com.gartenex.app.customview.ProgressCallback;

/**
 * 录音状态回调：录音进行中不能发布
 */
class HearRecordCallback implements ProgressCallback {
	final ReleaseHearActivity activity;

	HearRecordCallback(ReleaseHearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setProgress(int state) {
		// 4097 recording started; 4098 stopped, 4099/4100 listening, 4101 deleted.
		activity.findViewById(R.id.submit_btn).setEnabled(state != 4097);
	}
}
