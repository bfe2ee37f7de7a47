/*
 * Keeps at most one loading dialog per activity: show builds a new cancelable dialog from a string
 * resource, and dismiss closes it and clears the field.
 */
package com.gartenex.app.customview;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Activity统一对话框帮助类
 */
public class DialogHelper {

	private LoadingDialog dialog;
	private Activity activity;

	public DialogHelper(Activity activity) {
		this.activity = activity;
		dialog = null;
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void show(int resId, DialogInterface.OnCancelListener cancelListener) {
		// The previous dialog is cancelled rather than dismissed, so its own cancel listener still
		// runs before it is replaced.
		if (dialog != null) {
			dialog.cancel();
		}

		dialog = new LoadingDialog(activity, activity.getString(resId));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
	}
}
