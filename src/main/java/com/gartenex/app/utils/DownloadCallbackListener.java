/*
 * Ends the update download started by CheckUpdateUtil: either outcome cancels the progress
 * notification with id 100, and a failure also shows an error toast.
 */
package com.gartenex.app.utils;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.net.DownloadCallback;

class DownloadCallbackListener implements DownloadCallback {
	final CheckUpdateUtil owner;

	DownloadCallbackListener(CheckUpdateUtil checkUpdateUtil) {
		owner = checkUpdateUtil;
	}

	@Override
	public void onSuccess(String filePath) {
		owner.notificationManager.cancel(100);// 取消通知
	}

	@Override
	public void onFailure(String filePath) {
		owner.notificationManager.cancel(100);// 取消通知
		Toast.makeText(
				owner.context,
				owner.context.getResources().getString(
						R.string.version_update_error), Toast.LENGTH_SHORT)
				.show();
		// A forced update's prompt is still up: it gets back its text and button, so the user can
		// try again.
		if (owner.updateDialog.isShowing()) {
			// These are the message and button ids that MandatoryUpdateDialogListener changes on
			// confirm, so this reverses exactly that change.
			View contentView = owner.updateDialog.getContentView();
			((TextView) contentView.findViewById(R.id.dialog_message)).setText(owner.versionBean
					.getUpdateContent());
			TextView updateBtn = (TextView) contentView.findViewById(R.id.dialog_button_confirm);
			updateBtn.setEnabled(true);
			updateBtn.setText(owner.context.getResources().getString(
					R.string.version_update_dialog_button_positive));
		}
	}

}
