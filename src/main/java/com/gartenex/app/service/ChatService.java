/*
 * Bound service that owns one NativeVoicePlayer and gives clients a ChatServiceBinder whose
 * methods drive that player. The player is created in onBind and is stopped and released in
 * onDestroy. Because onUnbind returns true, later binds go through onRebind, which creates no new
 * player.
 */
package com.gartenex.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NativeVoicePlayer;

public class ChatService extends Service {

	NativeVoicePlayer voicePlayer = null;
	private Binder binder;

	public ChatService() {
		// The binder is built once per service instance and returned on every bind.
		binder = new ChatServiceBinder(ChatService.this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.debug("ChatService", " service onBind");
		voicePlayer = new NativeVoicePlayer(ChatService.this);
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger.debug("ChatService", " service onDestroy");
		if (voicePlayer != null) {
			voicePlayer.stop();
			voicePlayer.release();
		}
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		Logger.debug("ChatService", " service onRebind");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.debug("ChatService", " service onUnbind");
		return true;
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		Logger.debug("ChatService", " service unbindService");
		super.unbindService(conn);
	}
}
