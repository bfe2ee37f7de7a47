/*
 * Handles the buttons of the mandatory-update prompt from CheckUpdateUtil.
 */
package com.gartenex.app.utils;

import android.view.View;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.customview.ConfirmPopupListener;

class MandatoryUpdateDialogListener implements ConfirmPopupListener {
	final CheckUpdateUtil owner;

	MandatoryUpdateDialogListener(CheckUpdateUtil checkUpdateUtil) {
		owner = checkUpdateUtil;
	}

	@Override
	public void onConfirm() {
		// The prompt stays open during the download: its message becomes a background-update tip,
		// and the disabled button blocks a second download; DownloadCallbackListener restores both
		// if the download fails.
		View contentView = owner.updateDialog.getContentView();
		TextView msg = (TextView) contentView.findViewById(R.id.dialog_message);
		TextView updateBtn = (TextView) contentView
				.findViewById(R.id.dialog_button_confirm);
		msg.setText(owner.context.getResources().getString(
				R.string.version_update_notification_background_update_tip));
		updateBtn.setEnabled(false);
		updateBtn.setText(owner.context.getResources().getString(
				R.string.version_update_dialog_update_clicked_tip));
		owner.startDownload();
	}

	@Override
	public void onCancel() {
		owner.updateDialog.dismiss();
	}

}
