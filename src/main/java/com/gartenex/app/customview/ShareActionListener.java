/*
 * Receives share SDK results for ShareManager and forwards each one to ShareManager's handler as a
 * message, which then shows the toast. Cancel sends 4098 and completion sends 4099. An error sends
 * 4097 with a tip string chosen from the throwable.
 */
package com.gartenex.app.customview;

import android.os.Message;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	final ShareManager manager;

	ShareActionListener(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// 取消操作时会执行这个回调方法，我这里是利用Handler异步显示Toast
		Logger.info(manager.logTag, "share onCancel");
		manager.handler.sendEmptyMessage(4098);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		// 执行成功会执行这个回调方法，我这里是利用Handler异步显示Toast
		Logger.info(manager.logTag, "share onComplete");
		manager.handler.sendEmptyMessage(4099);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// 执行失败会执行这个方法，我这里选择同样是显示Toast
		Logger.error(manager.logTag, "share onError", throwable);
		// The first matching branch wins. Both WeChat exceptions map to the same
		// client-unavailable string, and a message mentioning duplicate publication gets its own
		// tip. Any other text containing "error" gets share_fail_tip1, and everything else gets
		// the generic tip.
		String tip;
		if (throwable instanceof WechatClientNotExistException) {
			tip = manager.context.getResources().getString(R.string.wechat_client_inavailable);
		} else if (throwable instanceof WechatTimelineNotSupportedException) {
			tip = manager.context.getResources().getString(R.string.wechat_client_inavailable);
		} else if (throwable instanceof Throwable && throwable.toString() != null
				&& throwable.toString().contains("prevent duplicate publication")) {
			tip = manager.context.getResources().getString(R.string.prevent_duplicate_publication);
		} else if (throwable.toString().contains("error")) {
			tip = manager.context.getResources().getString(R.string.share_fail_tip1);
		} else {
			tip = manager.context.getResources().getString(R.string.share_fail_tip);
		}
		Logger.info(manager.logTag, "share onError" + tip);
		Message message = manager.handler.obtainMessage();
		message.what = 4097;
		// The tip travels in obj, and ShareHandler casts it back to a String.
		message.obj = tip;
		manager.handler.sendMessage(message);
	}

}
