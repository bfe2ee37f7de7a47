/*
 * Sends the activity's pinCode and its fromMode, as a decimal string, to the server's code check.
 * It passes this task to CheckPhoneCodeListener and CheckPhoneCodeErrorListener so they can reach
 * the activity.
 */
package com.gartenex.app.activity;

import com.gartenex.app.net.AppServerApi;

class CheckPhoneCodeTask implements Runnable {
	final VerifyPinActivity activity;

	CheckPhoneCodeTask(VerifyPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppServerApi.getInstance(activity.context).checkPhoneCode(activity.pinCode, String.valueOf(activity.fromMode),
				new CheckPhoneCodeListener(this),
				new CheckPhoneCodeErrorListener(this));
	}
}
