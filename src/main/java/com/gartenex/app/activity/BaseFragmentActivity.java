/*
 * FragmentActivity counterpart of the plain base activity. It registers itself in
 * ActivityManagerUtil by simple class name, maps volume keys to the voice-call stream and forwards
 * Umeng session resume and pause. It also binds to ChatService for its whole lifetime: binding
 * starts in onCreate and is undone in onDestroy before super, so each create pairs with one
 * unbind. The volume fraction reaches the chat service only through the service field, which this
 * class does not assign.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.gartenex.app.callback.BooleanListener;
import com.gartenex.app.common.Logger;
import com.gartenex.app.service.ChatService;
import com.gartenex.app.service.ChatServiceBinder;
import com.gartenex.app.utils.ActivityManagerUtil;

public class BaseFragmentActivity extends FragmentActivity {
	protected ChatServiceBinder service;
	protected ServiceConnection serviceConnection = new BaseFragmentServiceConnection(
			this);
	private AudioManager audioManager;

	/**
	 * Declared but not read or written in this class.
	 */
	BooleanListener callback;


	public ChatServiceBinder getService() {
		return service;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Logger.debug("BaseFragmentActivity",
				"=>onCreate...this.getClass().getSimpleName:"
						+ this.getClass().getSimpleName());
		Logger.debug("BaseFragmentActivity", "=>onCreate...BaseActivity.this:"
				+ this);
		// The registry key is the simple class name, and onDestroy removes the entry by that same
		// key.
		ActivityManagerUtil.getInstance().putActivity(
				this.getClass().getSimpleName(), this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Binding completes asynchronously, so getService can return null after onCreate.
		// updateVolumeLevel checks for that. onDestroy unbinds.
		bindService(new Intent(this, ChatService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {

		// This unbind pairs with the bindService in onCreate. Unbinding a connection that was
		// never bound throws IllegalArgumentException, so the two calls must stay matched.
		unbindService(serviceConnection);
		super.onDestroy();
		Logger.debug("BaseFragmentActivity",
				"=>onDestroy...this.getClass().getSimpleName:"
						+ this.getClass().getSimpleName());
		ActivityManagerUtil.getInstance().removeActivity(
				this.getClass().getSimpleName());

	}

	/**
	 * Example: a stream with a maximum of 7 at level 2 yields 2/7, about 0.29. The maxVolume > 0
	 * check avoids division by zero.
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

		// Volume up and down adjust the voice-call stream with the system panel shown and return
		// true, so the key is not handled further. Every other key goes to the framework default.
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
	
	/**
	 * Unlike BaseActivity, this class reports no Umeng page start or end, only the session pause
	 * and resume.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {

		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);

	}
}
