/*
 * AsyncTask that runs fetchConfig with the client's serverUrl on a background thread.
 * refreshServer waits for it with get, and nothing is done on completion.
 */
package com.alvonia.push.lib.service;

import android.os.AsyncTask;

/**
 * 轮询配置更新
 */
class ServerLookupTask extends AsyncTask<Object, Object, Object> {

	final PushClientBase client;

	ServerLookupTask(PushClientBase pushclientbase) {
		client = pushclientbase;
	}

	@Override
	protected Object doInBackground(Object... params) {
		client.fetchConfig(client.serverUrl);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
	}
}
