/*
 * Answers a confirm dialog that carries a login token. Confirm with a non-empty token saves the
 * phone and token to preferences and HttpHelper, shows the loading dialog and starts
 * checkAuthToken. Confirm with an empty token only closes the dialog. Cancel closes it and
 * finishes the activity.
 */
package com.gartenex.app.activity;

import android.text.TextUtils;

import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.ConfirmDialogListener;
import com.gartenex.app.net.HttpHelper;

class SaveDialogListener implements ConfirmDialogListener {
	final VerifyPinActivity activity;
	final ConfirmDialog dialog;
	final String token;

	SaveDialogListener(VerifyPinActivity activity, ConfirmDialog dialog, String token) {
		this.activity = activity;
		this.dialog = dialog;
		this.token = token;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		if (!TextUtils.isEmpty(token)) {
			SettingPreference.getInstance(activity.context).savePhone(activity.phoneNumber);
			SettingPreference.getInstance(activity.context).saveToken(token);
			HttpHelper.setPhone(activity.phoneNumber);
			HttpHelper.setToken(token);
			activity.loadingDialog.show(2131165303, null);
			activity.checkAuthToken();
		}
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
		activity.finish();
	}
}
