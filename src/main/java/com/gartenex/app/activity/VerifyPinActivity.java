/*
 * Screen where the user enters a verification code for the phone number passed in the intent. A
 * CodeCountDownTimer starts on creation and again on each resend; resend and commit hand
 * SendPhoneCodeTask and CheckPhoneCodeTask to the shared thread pool, and only when the network is
 * connected. enterModifyPwActivity, checkAuthToken and authSuccess are the follow-up steps,
 * leading on to PasswordActivity, the token check, or MainActivity or LoginActivity. Back opens an
 * exit confirmation instead of leaving.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.customview.ActivityHeader;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.ThreadPoolUtil;

public class VerifyPinActivity extends BaseActivity implements View.OnClickListener {

	private TextWatcher pinTextWatcher = new PinTextWatcher(this);
	private CodeCountDownTimer countDownTimer;
	/**
	 * Timer length and tick spacing passed to CodeCountDownTimer: 60,000 ms in 1,000 ms steps.
	 */
	private final int countDownMillis = 60 * 1000;
	private final int countDownInterval = 1 * 1000;

	EditText codeInput;
	Context context;
	int enterFrom;
	int fromMode;
	String phoneNumber;
	String pinCode;
	DialogHelper loadingDialog;
	Button resendButton;
	Button commitButton;

	/**
	 * Created once per activity and run again on each resend or commit click.
	 */
	private Runnable resendRunnable = new SendPhoneCodeTask(this);
	private Runnable commitRunnable = new CheckPhoneCodeTask(this);

	/**
	 * Single-button confirmation showing the given text; DismissDialogListener handles the tap.
	 */
	void showMessageDialog(String title) {
		ConfirmDialog dialog = new ConfirmDialog(this.context, this.getResources().getString(R.string.button_commit),
				title, this.getResources().getString(R.string.button_commit));
		dialog.show();
		dialog.setListener(new DismissDialogListener(this, dialog));
	}

	private void showExitDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this.context, this.getResources().getString(R.string.button_commit), this
				.getResources().getString(R.string.label_exit_confirm), this.getResources().getString(R.string.button_commit),
				this.getResources().getString(R.string.button_cancel));
		dialog.show();
		dialog.setListener(new ExitDialogListener(this, dialog));
	}

	/**
	 * The token is kept in SaveDialogListener so it is still available when the dialog is
	 * answered.
	 */
	final void showModifyPwDialog(String token) {
		ConfirmDialog dialog = new ConfirmDialog(this.context, this.getResources().getString(R.string.button_commit), this
				.getResources().getString(R.string.title_user_type_intro), this.getResources().getString(R.string.label_intro),
				this.getResources().getString(R.string.button_OK));
		dialog.show();
		dialog.setListener(new SaveDialogListener(this, dialog, token));
	}

	/**
	 * Offline, a resend click does nothing and shows no message; online, the countdown restarts
	 * before the send task is queued.
	 */
	private void doResend() {

		Logger.debug("VerifyPinActivity", "=>doResend");

		if (NetworkChecker.isNetworkConnected(this.context)) {
			this.countDownTimer.start();
			ThreadPoolUtil.getInstance().execute(this.resendRunnable);
		}

	}

	/**
	 * Dismisses the loading dialog opened by doCommit and passes the number, entry mode, the code
	 * typed at commit time and the returned codeId to PasswordActivity.
	 */
	final void enterModifyPwActivity(String codeId) {
		Logger.debug("VerifyPinActivity", "=>enterModifyPwActivity");
		loadingDialog.dismiss();
		Intent intent = new Intent(this.context, PasswordActivity.class);
		intent.putExtra("phoneNumber", this.phoneNumber);
		intent.putExtra("enterFrom", this.enterFrom);
		intent.putExtra("pinCode", this.pinCode);
		intent.putExtra("codeId", codeId);
		this.context.startActivity(intent);
	}

	/**
	 * pinCode is stored before the empty check, so an empty entry still overwrites the last code;
	 * offline clicks do nothing.
	 */
	private void doCommit() {

		Logger.debug("VerifyPinActivity", "=>doCommit");

		if (NetworkChecker.isNetworkConnected(this.context)) {

			String code = codeInput.getText().toString();
			this.pinCode = code;

			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this.context, R.string.toast_empty_code, Toast.LENGTH_SHORT).show();
				return;
			}

			// enterModifyPwActivity and authSuccess each dismiss this dialog.
			loadingDialog.show(R.string.loading_verify_text, null);
			ThreadPoolUtil.getInstance().execute(this.commitRunnable);
		}

	}

	final void checkAuthToken() {
		Logger.debug("VerifyPinActivity", "=>checkAuthToken");
		// The token check answers through VerifyPinAuthTokenListener on success and
		// VerifyPinUserInfoErrorListener on failure.
		AppServerApi.getInstance(this.context).userCheckAuthToken(new VerifyPinAuthTokenListener(this), new VerifyPinUserInfoErrorListener(this));
	}

	final void authSuccess() {

		Logger.debug("VerifyPinActivity", "=>authSuccess");

		loadingDialog.dismiss();
		String headImageUrl = GlobalApplication.loginUser.getAvatarUrl();
		String mNickName = GlobalApplication.loginUser.getNickName();
		String mBirthday = GlobalApplication.loginUser.getBrithday();
		String mSex = GlobalApplication.loginUser.getSex();

		// MainActivity only when avatar URL, nickname, birthday and sex are all non-empty, also
		// clearing the third-party login flag; any missing field sends the user to LoginActivity.
		if (!TextUtils.isEmpty(headImageUrl) && !TextUtils.isEmpty(mNickName) && !TextUtils.isEmpty(mBirthday) && !TextUtils.isEmpty(mSex)) {
			SettingPreference.getInstance(this.context).setThirdLogin(false);
			this.startActivity(new Intent(this.context, MainActivity.class));
		} else {
			this.startActivity(new Intent(this.context, LoginActivity.class));
		}

	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; ExitDialogListener acts on the confirmation.
		showExitDialog();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_button:

			this.doCommit();
			break;
		case R.id.resend_button:
			this.doResend();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_verify_pin);

		ActivityHeader header = (ActivityHeader) findViewById(R.id.forgot_pw_header);
		header.setTitle(R.string.title_verify_pin);

		codeInput = (EditText) findViewById(R.id.verify_code);
		codeInput.addTextChangedListener(this.pinTextWatcher);

		this.resendButton = (Button) findViewById(R.id.resend_button);
		// Both buttons start inactive; this class never re-enables them itself.
		this.resendButton.setBackgroundResource(R.color.gray);
		this.resendButton.setClickable(false);
		this.resendButton.setOnClickListener(this);

		commitButton = (Button) findViewById(R.id.login_button);
		this.commitButton.setEnabled(false);
		this.commitButton.setOnClickListener(this);
		this.context = this;

		Intent intent = this.getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");

		TextView numberTextView = (TextView) findViewById(R.id.phone_number);
		numberTextView.setText(phoneNumber);

		// A missing extra defaults to 1; fromMode copies enterFrom only for 1 or 2 and stays 0 for
		// any other value.
		this.enterFrom = intent.getIntExtra("enterFrom", 1);
		if (enterFrom == 1) {
			this.fromMode = 1;

		} else if (enterFrom == 2) {
			this.fromMode = 2;

		}
		loadingDialog = new DialogHelper(this);

		this.countDownTimer = new CodeCountDownTimer(this, this.countDownMillis, this.countDownInterval);
		// Counting starts on creation, before any resend click.
		this.countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		Logger.debug("VerifyPinActivity", "=>onDestroy");
		super.onDestroy();
		// Cancels pending ticks so the timer does not keep firing after the activity is gone.
		this.countDownTimer.cancel();
	}
}
