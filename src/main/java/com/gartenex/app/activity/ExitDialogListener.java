/*
 * Confirm dismisses the dialog and then finishes the host activity, while cancel only dismisses it
 * and leaves the activity running. It works with any Activity.
 */
package com.gartenex.app.activity;

import android.app.Activity;

import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;

class ExitDialogListener implements ConfirmDialogListener {
	final Activity activity;
	final ConfirmDialog dialog;

	ExitDialogListener(Activity activity, ConfirmDialog dialog) {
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
