/*
 * Asks the server to send a code to the activity's phoneNumber, with fromMode as a decimal string.
 * Replies go to ResendPhoneCodeListener and failures to ResendPhoneCodeErrorListener, both built
 * with this task.
 */
package com.gartenex.app.activity;

import com.gartenex.app.net.AppServerApi;

class SendPhoneCodeTask implements Runnable {
	final VerifyPinActivity activity;

	SendPhoneCodeTask(VerifyPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppServerApi.getInstance(activity.context).sendPhoneCode(activity.phoneNumber, String.valueOf(activity.fromMode),
				new ResendPhoneCodeListener(this),
				new ResendPhoneCodeErrorListener(this));
	}
}
