/*
 * Handles the optional-update prompt from CheckUpdateUtil and counts refusals per version name.
 */
package com.gartenex.app.utils;

import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.customview.ConfirmPopupListener;

class UpdateDialogListener implements ConfirmPopupListener {
	final CheckUpdateUtil owner;

	UpdateDialogListener(CheckUpdateUtil checkUpdateUtil) {
		owner = checkUpdateUtil;
	}

	@Override
	public void onConfirm() {
		owner.listener.onUpdateStateChanged(3);
		owner.updateDialog.dismiss();
		// Accepting resets this version's cancel count to 0, so a later refusal starts the count
		// again.
		SettingPreference.getInstance(owner.context).saveInt(
				owner.versionBean.getVersionName(), 0);
		Toast.makeText(
				owner.context,
				owner.context
						.getResources()
						.getString(
								R.string.version_update_notification_background_update_tip),
				Toast.LENGTH_SHORT).show();
		owner.startDownload();
	}

	@Override
	public void onCancel() {
		owner.listener
				.onUpdateStateChanged(2);
		// Example: the first refusal stores 1 and the dialog still shows on the next check; the
		// second stores 2, after which CheckUpdateResponseListener reports state 1 instead of
		// showing it.
		int cancelTimes = SettingPreference.getInstance(owner.context)
				.getIntValue(owner.versionBean.getVersionName()) + 1;
		SettingPreference.getInstance(owner.context).saveInt(
				owner.versionBean.getVersionName(), cancelTimes);
		owner.updateDialog.dismiss();
	}

}
