/*
 * Handles the two buttons of the dialog shown when the microphone cannot be used. Confirm only
 * closes the dialog; cancel closes it and then opens this app's system details page through the
 * RecordView's context.
 */
package com.gartenex.app.customview;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 麦克风不可用对话框：“我知道了”关闭，“设置”打开本应用的系统设置页（可在那里开启录音权限）
 */
class MicDialogClickListener implements ConfirmDialogListener {
	final RecordView view;
	final ConfirmDialog dialog;

	MicDialogClickListener(RecordView view, ConfirmDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", view.context.getPackageName(), null));
		// startActivity from a context that is not an Activity throws without this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.context.startActivity(intent);
	}
}
