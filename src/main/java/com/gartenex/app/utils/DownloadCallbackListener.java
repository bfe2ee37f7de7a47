package com.gartenex.app.utils;

import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.net.DownloadCallback;

class DownloadCallbackListener implements DownloadCallback {
	final CheckUpdateUtil owner;

	DownloadCallbackListener(CheckUpdateUtil checkupdateutil) {
		owner = checkupdateutil;
	}

	@Override
	public void onSuccess(String filePath) {
		owner.notificationManager.cancel(100);// 取消通知
	}

	@Override
	public void onFailure(String filePath) {
		owner.notificationManager.cancel(100);// 取消通知
		Toast.makeText(
				owner.context,
				owner.context.getResources().getString(
						R.string.version_update_error), Toast.LENGTH_SHORT)
				.show();
	}

}
