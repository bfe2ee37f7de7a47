/*
 * Routes MsgManager's events back into the service. Messages of type 1 become notifications and
 * every other type goes to the bound client. Tag replies clear pending packets, and receipts are
 * sent straight to the server.
 */
package com.alvonia.push.lib.service;

import android.util.Log;

/**
 * 监听消息分发
 */
class ServiceMsgListener implements MsgListener {

	ServiceMsgListener(Myservice myservice) {
		service = myservice;
	}

	@Override
	public void onMessage(int showType, String msgId, String content, String appId) {
		// 类型 1 显示在通知栏，其余交给客户端回调
		if (showType == 1) {
			service.showNotification(showType, msgId, content);
		} else {
			service.dispatchMessage(new PushMessage(showType, content, msgId,
					appId));
		}
	}

  
 
	@Override
	public void onTagChanged(String tag) {
		service.pushClient.removePending(tag);
	}

	@Override
	public void onReceipt(byte[] data) {
		try {
			// Sent once with no queuing, so a failed receipt is only logged and never retried.
			service.pushClient.sendPacket(data);
		} catch (Exception e) {
			Log.e("Myservice", "send MessageReceipt fail");
		}
	}

	final Myservice service;
}
