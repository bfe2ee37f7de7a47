/*
 * Base for the app's plain activities. Each one registers itself by simple class name in
 * ActivityManagerUtil on create and is removed on destroy. It reports page start and end plus
 * session resume and pause to Umeng analytics. The hardware volume keys change the voice-call
 * stream. After each change, the new level is passed as a fraction of the stream maximum to the
 * chat service binder, but only when the service field holds one; this class never assigns it.
 */
package com.gartenex.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.gartenex.app.callback.BooleanListener;
import com.gartenex.app.common.Logger;
import com.gartenex.app.service.ChatServiceBinder;
import com.gartenex.app.utils.ActivityManagerUtil;

public class BaseActivity extends Activity {
	protected ChatServiceBinder service;
	protected ServiceConnection serviceConnection = new BaseServiceConnection(
			this);
	private AudioManager audioManager;

	BooleanListener callback;
	
	/**
	 * A null argument is ignored, so this method can set a callback but never clear one.
	 */
	protected void setCallback(BooleanListener callback) {
		if (callback != null)
			this.callback = callback;
	}

	public ChatServiceBinder getService() {
		return service;
	}
	
	/**
	 * Replaced by the runtime subclass name in onCreate and used as the Umeng page name in onPause
	 * and onResume.
	 */
	private String className = "BaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		className = this.getClass().getSimpleName();
		Logger.debug("BaseActivity",
				"=>onCreate...this.getClass().getSimpleName:"
						+ this.getClass().getSimpleName());
		// The key is the simple class name, so two live instances of the same activity class share
		// one key; onDestroy removes by the same key.
		ActivityManagerUtil.getInstance().putActivity(
				this.getClass().getSimpleName(), this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		Logger.debug("BaseActivity",
				"=>onDestroy...this.getClass().getSimpleName:"
						+ this.getClass().getSimpleName());
		ActivityManagerUtil.getInstance().removeActivity(
				this.getClass().getSimpleName());

	}

	/**
	 * Example: a maximum of 5 and a current level of 3 send 0.6 to the service. The maxVolume > 0
	 * check avoids division by zero, and nothing is sent while service is null.
	 */
	private void updateVolumeLevel() {

		if (audioManager != null) {

			float maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
			float currentVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

			if (getService() != null && maxVolume > 0) {
				getService().setVolume(currentVolume / maxVolume);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result;

		// Both volume keys are consumed by returning true, so the framework's default handling
		// does not also run. FLAG_SHOW_UI shows the system volume panel. Every other key goes to
		// the superclass.
		switch (keyCode) {

		case KeyEvent.KEYCODE_VOLUME_UP:

			audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

			updateVolumeLevel();

			result = true;

			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

			updateVolumeLevel();

			result = true;

			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Page end is reported before the session pause, mirroring onResume, where page start
		// comes before session resume.
		com.umeng.analytics.MobclickAgent.onPageEnd(className);
		com.umeng.analytics.MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {

		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(className);
		com.umeng.analytics.MobclickAgent.onResume(this);

	}
}
