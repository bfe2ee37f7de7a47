/*
 * Tracks the chat service binding for a BaseFragmentActivity. On connect it stores the binder,
 * cast to ChatServiceBinder, in the activity's service field. On disconnect it clears that field.
 * Each time, it tells the activity's optional callback whether the service is now available.
 */
package com.gartenex.app.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.gartenex.app.service.ChatServiceBinder;

/** 服务连接回调 */
class BaseFragmentServiceConnection implements ServiceConnection {
	final BaseFragmentActivity activity;

	BaseFragmentServiceConnection(BaseFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast throws ClassCastException if the bound service returns a binder of another
		// type.
		activity.service = (ChatServiceBinder) service;
		if (activity.callback != null)
			activity.callback.onResult(true);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.service = null;
		if (activity.callback != null)
			activity.callback.onResult(false);
	}
}
