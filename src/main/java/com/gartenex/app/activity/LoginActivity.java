/*
 * Login screen for phone-plus-password and third-party platform sign-in. Phone login first
 * validates input and checks connectivity through ConnectionUtils with a callback. doLogin then
 * hashes the password and calls loginByPhone. Third-party login goes through ThirdLoginHelper and
 * then checkOauthUser. doLogin, checkAuthToken, onAuthSuccess and sendLoginMsg are package-visible
 * and not called within this class, so the flow continues in the listener and callback objects
 * built with this activity. onAuthSuccess opens WriteUserInfoActivity when the profile is
 * incomplete, or MainActivity otherwise.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.customview.ClearEditText;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.net.HttpHelper;
import com.gartenex.app.utils.ConnectionUtils;
import com.gartenex.app.utils.HashUtils;
import com.gartenex.app.utils.ValidateUtil;
import com.calvafen.ThirdLoginHelper;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/* 用户名/手机号 */
	ClearEditText userNameEdit;
	/* 密码 */
	ClearEditText passwordEdit;
	private TextView registerView,forgetPasswordView;
	Button loginButton;
	/* 输入内容 */
	String userName;
	private String password;
	private String encryptedPassword;

	/** 上下文对象 */
	Context context;
	/** Handler */
	private Handler handler;
	/** 等待框 */
	DialogHelper waitingDialog = null;

	Timer timer = null;
	private TimerTask timerTask = null;

	private final int msgWhat = 0x62;
	/**
	 * Each call obtains a pooled Message that carries only the what code. handler is assigned in
	 * onCreate, so this must not run before it.
	 */
	void sendLoginMsg(int what) {
		Logger.debug("LoginActivity", "=>sendLoginMsg...what:" + what);
		Message msg = Message.obtain();
		msg.what = what;
		handler.sendMessage(msg);
	}

	void doThirdLogin(String platformName) {
		Logger.debug("LoginActivity", "=>doThirdLogin...platform name:"
				+ platformName);
		// The platform name and callback are set on the shared helper before login starts. Login
		// receives the application context rather than this activity.
		ThirdLoginHelper.getInstance().setPlatformName(platformName);
		ThirdLoginHelper.getInstance().setCallback(
				new ThirdLoginUserInfoCallback(LoginActivity.this, platformName));
		ThirdLoginHelper.getInstance().login(GlobalApplication.getAppContext());
	}

	final void checkOauthUser(final String platform, final String openId,
			final String openToken) {
		Logger.debug("LoginActivity", "=>checkOauthUser platform:" + platform);
		Logger.debug("LoginActivity", "=>checkOauthUser openId:" + openId);
		// The token is masked in the log: an empty token logs as an empty string, any other token
		// as asterisks.
		Logger.debug("LoginActivity", "=>checkOauthUser openToken:"
				+ (TextUtils.isEmpty(openToken) ? "" : "******"));
		AppServerApi.getInstance(context).checkOauthUser(platform, openId,
				openToken, new CheckOauthUserListener(LoginActivity.this),
				new CheckOauthUserErrorListener(LoginActivity.this));
	}

	private void initTimer() {
		// 初始化Timer
		Logger.debug("LoginActivity", "=>initTimer");
		timer = new Timer();
		timerTask = new CloseActivityTimerTask(this);
		// Timer.schedule takes milliseconds, so 0x320 runs the CloseActivityTimerTask once, 800 ms
		// from now, on the timer's own thread.
		if (timer != null)
			timer.schedule(timerTask, 0x320);
	}

	/**
	 * Order: show the waiting dialog, then stop and dismiss it when offline or when validation
	 * fails. Only after both checks pass does checkConnection continue with HideKeyboardCallback.
	 */
	private void handleLogin() {
		userName = userNameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		Logger.debug("LoginActivity", "=>handleLogin...mUserName:" + userName);

		waitingDialog.show(R.string.waiting_for_login, null);

		if (!NetworkChecker.isNetworkConnected(context)) {
			if (waitingDialog != null)
				waitingDialog.dismiss();
			return;
		}
		if (!validateCredentials()) {
			if (waitingDialog != null)
				waitingDialog.dismiss();
			return;
		}
		ConnectionUtils.checkConnection(context, new HideKeyboardCallback(this));
	}

	/**
	 * 使用手机号登录
	 */
	final void doLogin() {
		// Only the hash of the trimmed password is sent. handleLogin must run first, since it
		// fills userName and password.
		encryptedPassword = HashUtils.hash(password);
		AppServerApi.getInstance(context).loginByPhone(userName,
				encryptedPassword, new LoginByPhoneListener(LoginActivity.this),
				new LoginByPhoneErrorListener(LoginActivity.this));

	}

	/**
	 * 校验登录凭证
	 */
	final void checkAuthToken() {

		AppServerApi.getInstance(context).userCheckAuthToken(
				new CheckAuthTokenListener(LoginActivity.this),
				new GetUserInfoErrorListener(LoginActivity.this));

	}

	/**
	 * The profile counts as incomplete when any one of avatar, nickname, birthday or sex is empty.
	 * For example, an empty birthday leads to WriteUserInfoActivity. With all four set, common
	 * HTTP params are initialised and MainActivity starts. Either way the waiting dialog is
	 * dismissed and this activity stays open.
	 */
	final void onAuthSuccess(){
		Logger.debug("LoginActivity", "=>authSuccess");
		String avatorUrl = GlobalApplication.loginUser.getAvatarUrl();
		String nickName = GlobalApplication.loginUser.getNickName();
		String birthday = GlobalApplication.loginUser.getBrithday();
		String sex = GlobalApplication.loginUser.getSex();
		if(TextUtils.isEmpty(avatorUrl)
				||TextUtils.isEmpty(nickName)
				||TextUtils.isEmpty(birthday)
				||TextUtils.isEmpty(sex)){
			// After a third-party login, avatar, nickname and sex are all overwritten from
			// AppConfig, even those already set. A gender of "m" maps to the man string, and any
			// other value maps to woman.
			if (SettingPreference.getInstance(context).isThirdLogin()) {
				GlobalApplication.loginUser.setAvatarUrl(AppConfig.userIcon);
				GlobalApplication.loginUser.setNickName(AppConfig.userName);
				if(AppConfig.userGender.equals("m")){
					GlobalApplication.loginUser.setSex(getResources().getString(R.string.man));
				}else{
					GlobalApplication.loginUser.setSex(getResources().getString(R.string.woman));
				}
			}
			Intent intent = new Intent(context,
					WriteUserInfoActivity.class);
			// isThirdLogin is false on both the phone and the third-party path.
			intent.putExtra("isThirdLogin", false);
			startActivity(intent);
		}else{
			HttpHelper.initCommonParams(context);
			startActivity(new Intent(context, MainActivity.class));
		}
		if (waitingDialog != null)
			waitingDialog.dismiss();
	}
	/**
	 * Checks run in order: empty phone, empty password, then phone format. The first failure shows
	 * its toast and returns false, so only one message appears. For example, an empty phone and an
	 * empty password show only the phone toast.
	 */
	private boolean validateCredentials() {
		boolean bRet = false;
		Logger.debug("LoginActivity", "=>isCredentialslegal");

		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(this, getString(R.string.phone_should_not_be_empty),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this,
					getString(R.string.password_should_not_be_empty),
					Toast.LENGTH_LONG).show();
		} else if (!ValidateUtil.isValidPhone(userName)) {
			Toast.makeText(this, getString(R.string.phone_illegal),
					Toast.LENGTH_LONG).show();
		} else {
			bRet = true;
			Logger.debug("LoginActivity", "<=isCredentialslegal");
		}
		return bRet;
	}

	@Override 
	public WindowManager getWindowManager() { 
		return super.getWindowManager(); 
	} 

	@Override
	public void onBackPressed() {
		Logger.debug("LoginActivity", "=>onBackPressed");
		// moveTaskToBack(true) sends the whole task to the background even when this is not its
		// root activity, and the activity stays alive.
		moveTaskToBack(true);
	}

	/**
	 * 监听文本框输入
	 */
	private TextWatcher textWatcher=new LoginInputWatcher(this);

	/**
	 * 监听所有点击事件
	 */

	@Override
	public void onClick(View view) {
		
		// Register and forget-password do nothing when offline. The two third-party entries show
		// the waiting dialog first, dismiss it when offline, and otherwise leave it to their
		// callbacks.
		switch (view.getId()) {
		case R.id.txt_register:
			if (NetworkChecker.isNetworkConnected(context)) {
				ConnectionUtils.checkConnection(context,
						new RegisterCheckCallback(LoginActivity.this));
			}

			break;
		case R.id.txt_forget_password:

			if (NetworkChecker.isNetworkConnected(context)) {
				ConnectionUtils.checkConnection(
						context,
						new RetrievePasswordCheckCallback(LoginActivity.this));
			}

			break;
		case R.id.btn_login:
			
			handleLogin();

			break;
			
		case R.id.txt_qq:
			waitingDialog.show(R.string.waiting_for_login, null);
			if (NetworkChecker.isNetworkConnected(context)) {
				ConnectionUtils.checkConnection(context, new QQLoginCallback(LoginActivity.this));

			} else {
				if (waitingDialog != null)
					waitingDialog.dismiss();
			}
			break;
		case R.id.txt_weibo:
			waitingDialog.show(R.string.waiting_for_login, null);
			if (NetworkChecker.isNetworkConnected(context)) {
				ConnectionUtils.checkConnection(context, new SinaWeiboLoginCallback(LoginActivity.this));

			} else {
				if (waitingDialog != null)
					waitingDialog.dismiss();
			}
			break;
			

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug("LoginActivity", "=>onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		userNameEdit = (ClearEditText) findViewById(R.id.login_mobile_emt);
		passwordEdit = (ClearEditText) findViewById(R.id.login_password_emt);
		userNameEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);
		/*注册、忘记密码*/
		registerView = (TextView)findViewById(R.id.txt_register); 
		forgetPasswordView = (TextView)findViewById(R.id.txt_forget_password); 
		registerView.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		
		/*登录*/
		loginButton = (Button) findViewById(R.id.btn_login);
		// The button starts disabled; the LoginInputWatcher attached to both fields above is the
		// only hook here that watches input.
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(this);
		
		
		findViewById(R.id.txt_qq).setOnClickListener(this);
		findViewById(R.id.txt_weibo).setOnClickListener(this);

		// A saved phone prefills the field and moves focus to the password field.
		userName = SettingPreference.getInstance(context).getPhone();
		if (!TextUtils.isEmpty(userName)) {
			Logger.debug("LoginActivity", "=>onCreate...mUserNameEdtTxt.setText:"
					+ userName);
			userNameEdit.setText(userName);
			passwordEdit.requestFocus();
		}

		// waitingDialog and context are assigned only here, so every click path that uses them
		// depends on onCreate having run.
		waitingDialog = new DialogHelper(this);
		context = this;

		// 处理异地登录被踢掉的情况
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String enterMode = bundle.getString("enterMode");
			Logger.debug("LoginActivity", "=>onCreate...enterMode:" + enterMode);
			if (enterMode != null && enterMode.equals("kickoff")) {
				Toast.makeText(context, getString(R.string.kickoff_offline),
						Toast.LENGTH_LONG).show();
			}
		}

		// 初始化主线程Handler对象，并绑定回调方法
		handler = new LoginHandler(this);
		// initTimer runs after handler is created, which makes onCreate's last step the 800 ms
		// one-shot task.
		initTimer();
	}

	

	@Override
	protected void onDestroy() {
		Logger.debug("LoginActivity", "=>onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Logger.debug("LoginActivity", "=>onResume");
		super.onResume();
		
	}

}
