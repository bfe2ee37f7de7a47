/*
 * Connects PushClientBase's UDP loop to the service. Received datagrams go to MsgManager with the
 * service's listener, connecting waits for an available network, and every loop pass ends by
 * releasing the service's wake lock.
 */
package com.alvonia.push.lib.service;

import android.content.Context;

import com.alvonia.push.lib.util.CommonUtil;

/**
 * 长连接实现
 */
public class PushClient extends PushClientBase {

	final Myservice service;

	public PushClient(Myservice myservice, Context context) {
		super(context);
		service = myservice;
	}

	@Override
	public void onReceive(byte[] data) {
		MsgManager.getInstance(service).handleMessage(data,  this.service.messageListener);
	}

	@Override
	public boolean canConnect() {
		return CommonUtil.isNetworkAvailable(context);
	}

	@Override
	public void onLoopEnd() {
		this.service.releaseWakeLock();
	}

}
