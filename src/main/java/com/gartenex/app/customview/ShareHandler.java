/*
 * Turns ShareActionListener's messages into short toasts on ShareManager's static context. 4097
 * shows the string in obj, 4098 a cancel notice and 4099 a success notice; other codes are
 * ignored.
 */
package com.gartenex.app.customview;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareHandler extends Handler {
	final ShareManager manager;

	ShareHandler(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 4097) {
			Toast.makeText(manager.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 4098) {
			Toast.makeText(manager.context, "取消分享", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 4099) {
			Toast.makeText(manager.context, "分享成功", Toast.LENGTH_SHORT).show();
		}
	}
}
