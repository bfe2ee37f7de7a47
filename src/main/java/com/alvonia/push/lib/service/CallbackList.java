/*
 * RemoteCallbackList subclass that keeps a reference to the owning service. When a registered
 * callback's process dies, the one-argument hook logs it and then hands the death to the base
 * class.
 */
package com.alvonia.push.lib.service;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import com.alvonia.push.lib.util.Logger;

/**
 * 代理远程调用
 */
@SuppressWarnings("hiding")
class CallbackList<E extends IInterface> extends RemoteCallbackList<E> {

	CallbackList(Myservice myservice) {
		service = myservice;
	}

	@Override
	public void onCallbackDied(E callback) {
		Logger.log("Myservice", "CusRemoteCallbackList onCallbackDied 1");
		super.onCallbackDied(callback);
	}

	@Override
	public void onCallbackDied(E callback, Object cookie) {
		super.onCallbackDied(callback, cookie);
	}

	final Myservice service;
}
