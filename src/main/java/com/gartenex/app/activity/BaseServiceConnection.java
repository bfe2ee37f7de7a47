/*
 * Keeps a BaseActivity's service field in step with the chat service binding and reports each
 * change to the activity's callback, if one is set: true after connect, false after disconnect.
 */
package com.gartenex.app.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.gartenex.app.service.ChatServiceBinder;

/** 服务连接回调 */
class BaseServiceConnection implements ServiceConnection {
	final BaseActivity activity;

	BaseServiceConnection(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.service = (ChatServiceBinder) service;
		if (activity.callback != null)
			activity.callback.onResult(true);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// From here until the next connect, the activity's service field stays null.
		activity.service = null;
		if (activity.callback != null)
			activity.callback.onResult(false);
	}
}
