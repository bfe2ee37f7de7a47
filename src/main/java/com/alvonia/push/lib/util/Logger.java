/*
 * Thin wrapper that sends every message to android.util.Log at debug level.
 */
package com.alvonia.push.lib.util;

import android.util.Log;

/**
 * 推送库日志
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
