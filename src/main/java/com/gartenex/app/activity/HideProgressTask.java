/*
 * Hides the owner activity's container and dismisses its loading dialog, reaching both through the
 * AgreementPostRunnable's owner.
 */
package com.gartenex.app.activity;

import android.view.View;

class HideProgressTask implements Runnable {
	final AgreementPostRunnable task;

	HideProgressTask(AgreementPostRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.activity.container.setVisibility(View.GONE);
		task.owner.activity.loadingDialog.dismiss();
	}
}
