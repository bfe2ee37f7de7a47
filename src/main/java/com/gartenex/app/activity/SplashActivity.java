/*
 * Launch screen that records start-up values in AppConfig and sends the user onward. onCreate
 * reads the saved token, stores the saved phone value and the screen size, and creates
 * SplashHandler. It then either starts a connection check with SplashNetworkCallback or, when
 * offline, opens LoginActivity at once; finally queryBrowserData copies any launch link into
 * AppConfig. createAppDir, checkAuthToken, startDelayedMain and sendSplashMsg are package-visible
 * for the callback classes given this activity, and messages 98, 99 and 100 reach the handler
 * through sendSplashMsg.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.ConnectionUtils;
import com.gartenex.app.utils.DensityUtils;
import com.gartenex.app.utils.ThreadPoolUtil;
import com.gartenex.app.utils.UpdateStateListener;

/**
 * @title 载入页
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Delay in milliseconds before SplashNavigationTask runs.
	 */
	private final int splashDelay = 2000;
	Boolean authTokenValid = false;

	String token;
	SettingPreference prefs;
	ImageView splashImage;

	Context context;

	private Handler handler;
	private final int msgCheckAuth = 98;
	private final int msgGoMain = 99;
	private final int msgGoLogin = 100;

	UpdateStateListener splashCallback = new SplashUpdateListener(this);


	void sendSplashMsg(int msgWhat) {
		Logger.debug("SplashActivity", "=>sendSplashMsg...what:" + msgWhat);
		// Message.obtain reuses a pooled message. handler must already exist, which onCreate
		// ensures before it starts the connection check.
		Message msg = Message.obtain();
		msg.what = msgWhat;
		handler.sendMessage(msg);
	}

	private void queryBrowserData() {
		Intent intent = getIntent();
		// 直接url分享的
		String scheme = intent.getScheme();
		AppConfig.browserScheme = scheme;
		Logger.debug("SplashActivity", "=>queryBrowserData...scheme:" + scheme);
		Uri data = intent.getData();
		if (data != null) {
			// Missing query parameters become null; the full data string is kept as the url.
			AppConfig.browserType = data.getQueryParameter("type");
			AppConfig.browserVid = data.getQueryParameter("vid");
			AppConfig.browserUrl = intent.getDataString();
			Logger.debug("SplashActivity",
					"=>queryBrowserData...query type:" + AppConfig.browserType);
			Logger.debug("SplashActivity",
					"=>queryBrowserData...query vid:" + AppConfig.browserVid);
			Logger.debug("SplashActivity",
					"=>queryBrowserData...urlValue:" + AppConfig.browserUrl);
		}
	}

	/**
	 * 创建APP目录
	 */
	final void createAppDir() {
		Logger.debug("SplashActivity", "=>createAppDir");
		// Directory creation runs on a pool thread, so this returns before the folders exist.
		ThreadPoolUtil.getInstance().execute(new AppDirCreator(this));
	}

	/**
	 * 延时后跳转
	 */
	final void startDelayedMain() {
		Logger.debug("SplashActivity", "=>doPostDealyed");

		// new Handler() binds to the calling thread's looper, so this must be called from a thread
		// that has one.
		new Handler().postDelayed(new SplashNavigationTask(this), splashDelay);
	}

	/**
	 * 检测授权码
	 */
	final void checkAuthToken() {
		Logger.debug("SplashActivity", "=>checkAuthToken");

		CheckAuthTokenResponseListener checkAuthTokenResponseListener = new CheckAuthTokenResponseListener(this);
		CheckAuthTokenErrorListener checkAuthTokenErrorListener = new CheckAuthTokenErrorListener(this);
		// The answer arrives later in one of the two listeners.
		AppServerApi.getInstance(context).userCheckAuthToken(
				checkAuthTokenResponseListener, checkAuthTokenErrorListener);
	}
	
	@Override
	public void onBackPressed(){
		//屏蔽后退键
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Logger.debug("SplashActivity", "=>onCreate");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		com.umeng.analytics.MobclickAgent.updateOnlineConfig(this);
		context = this;

		splashImage = (ImageView) findViewById(R.id.iv_splash);

		prefs = SettingPreference.getInstance(context);
		token = prefs.getToken();


		// The saved phone value is stored as countryCode.
		AppConfig.countryCode = SettingPreference.getInstance(context).getPhone();

		// 获取屏幕宽高
		AppConfig.screenWidth = DensityUtils.getScreenWidth(context);
		AppConfig.screenHeight = DensityUtils.getScreenHeight(context);

		// Created before the connection check so its callbacks can post messages through
		// sendSplashMsg.
		handler = new SplashHandler(this);

		if (NetworkChecker.isNetworkConnected(context)) {
			ConnectionUtils.checkConnection(context, new SplashNetworkCallback(this));
		} else {
			Logger.debug("SplashActivity", "=>onCreate...else start LoginActivity");
			// LoginActivity is started without finishing this screen, and queryBrowserData still
			// runs afterwards.
			context.startActivity(new Intent(context, LoginActivity.class));
		}
		queryBrowserData();
	}

	@Override
	protected void onDestroy() {
		Logger.debug("SplashActivity", "=>onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume, the first included, so any earlier token result is forgotten.
		authTokenValid = false;
	}
}
