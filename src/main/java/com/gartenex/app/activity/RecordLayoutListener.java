package com.gartenex.app.activity;

import android.view.ViewTreeObserver;

/**
 * 录音控件第一次布局完成后，中间的图标从中心放大出现
 */
class RecordLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ReleaseHearActivity activity;

	RecordLayoutListener(ReleaseHearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Layout passes repeat (e.g. with the keyboard); the animation runs only on the first.
		if (activity.firstLayout) {
			activity.firstLayout = false;
			activity.iconLayout.startAnimation(activity.createScaleAnimation());
		}
	}
}
