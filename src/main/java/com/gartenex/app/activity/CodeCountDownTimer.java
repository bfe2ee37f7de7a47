/*
 * Drives VerifyPinActivity's resend button while a code is pending. Each tick makes the button
 * unclickable, shows the disabled background and the remaining seconds. onFinish restores
 * clickability, the enabled background and the plain label.
 */
package com.gartenex.app.activity;

import android.os.CountDownTimer;

import com.gartenex.app.R;

class CodeCountDownTimer extends CountDownTimer {
	final VerifyPinActivity activity;

	public CodeCountDownTimer(VerifyPinActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.resendButton.setClickable(true);
		activity.resendButton.setBackgroundResource(R.drawable.btn_resend_enabled);
		activity.resendButton.setText(R.string.resend);
		// Padding is set after the background because a new background drawable can replace the
		// view's padding.
		activity.resendButton.setPadding(12, 12, 12, 12);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.resendButton.setClickable(false);
		activity.resendButton.setBackgroundResource(R.drawable.btn_resend_disabled);
		
		// Integer division drops the fraction, e.g. 59,800 ms left shows as 59.
		activity.resendButton.setText(activity.getString(R.string.resend) + "(" + millisUntilFinished
				/ 1000 + activity.getString(R.string.second) + ")");
		activity.resendButton.setPadding(12, 12, 12, 12);
	}
}
