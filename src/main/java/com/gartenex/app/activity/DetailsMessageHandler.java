/*
 * Handler bound to the Looper of the thread that creates it, passing every message to
 * activity.handleDetailsMessage with no logic of its own.
 */
package com.gartenex.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * <消息处理器>
 */
class DetailsMessageHandler extends Handler {
	final DetailsActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 */
	DetailsMessageHandler(DetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleDetailsMessage(msg);
	}
}
