/*
 * Confirm and cancel both only dismiss the given ConfirmDialog, so either choice has the same
 * effect and leaves VerifyPinActivity open.
 */
package com.gartenex.app.activity;

import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

class DismissDialogListener implements ConfirmDialogListener {
	final VerifyPinActivity activity;
	final ConfirmDialog dialog;

	DismissDialogListener(VerifyPinActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
