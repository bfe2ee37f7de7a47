package com.gartenex.app.activity;

import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

class ExitDialogListener implements ConfirmDialogListener {
	final VerifyPinActivity activity;
	final ConfirmDialog dialog;

	ExitDialogListener(VerifyPinActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.finish();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
