/*
 * Handler created by each DownloadManager; handleMessage only hands every message to the base
 * Handler.
 */
package com.gartenex.app.common;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

	final DownloadManager owner;

	DownloadHandler(DownloadManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
