/*
 * Two stateless helpers: a timestamp string formatted in the device's default locale, and a check
 * for an active, connected network.
 */
package com.alvonia.push.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 推送库通用方法
 */
public class CommonUtil {

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		// A new formatter is built on each call, so no SimpleDateFormat, whose instances hold
		// mutable state, is shared between callers.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Returns false both when there is no active network (null info) and when one exists but
		// is not connected.
		return info != null && info.isConnected();
	}
}
