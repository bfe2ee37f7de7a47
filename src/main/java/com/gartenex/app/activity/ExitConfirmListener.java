/*
 * Handles both buttons of the exit dialog, and each closes the dialog first. On confirm,
 * cancelRecord runs before finish, so the record view is stopped while the activity still exists.
 */
package com.gartenex.app.activity;

import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

/**
 * 退出发布确认：确定则放弃录音并关闭页面，取消则留下
 */
class ExitConfirmListener implements ConfirmDialogListener {
	final ReleaseHearActivity activity;
	final ConfirmDialog dialog;

	ExitConfirmListener(ReleaseHearActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		// Stops a running recording or playback and deletes the file.
		activity.recordView.cancelRecord();
		activity.finish();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
