package com.gartenex.app.activity;

import android.os.CountDownTimer;

/**
 * While ticking, the resend button is disabled and shows a seconds suffix; onFinish re-enables it
 * with the plain label.
 */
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
		activity.resendButton.setBackgroundResource(2130837626);
		activity.resendButton.setText(2131165477);
		// Padding is set again after every background change, because setBackgroundResource can
		// reset it from the drawable.
		activity.resendButton.setPadding(12, 12, 12, 12);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.resendButton.setClickable(false);
		activity.resendButton.setBackgroundResource(2130837686);
		
		// Whole seconds, truncated; 59,500 ms remaining shows as 59.
		activity.resendButton.setText(activity.getString(2131165477) + "(" + millisUntilFinished
				/ 1000 + activity.getString(2131165479) + ")");
		activity.resendButton.setPadding(12, 12, 12, 12);
	}
}
