/*
 * Lazily created singleton holding one shared ThreadPoolExecutor that runs the Runnables it is
 * given.
 */
package com.gartenex.app.utils;

import android.annotation.SuppressLint;

import com.gartenex.app.common.Logger;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
	private final String tag = "ThreadPoolWarp";

	private ThreadPoolExecutor executor = null;

	private static volatile ThreadPoolUtil instance = null;

	@SuppressLint("NewApi")
	private ThreadPoolUtil() {
		if (executor == null) {
			Logger.debug(tag, "=>new ThreadPoolUtil()");
			LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<Runnable>();
			// The deque is unbounded, so tasks wait in it once the 4 core threads are busy and the
			// pool never grows toward its maximum of 8; the 1-second keep-alive applies only to
			// threads above the core count.
			executor = new ThreadPoolExecutor(4, 8, 1, TimeUnit.SECONDS, deque);
		}
	}

	public static ThreadPoolUtil getInstance() {
		if (instance == null) {
			synchronized (ThreadPoolUtil.class) {
				if (instance == null) {
					instance = new ThreadPoolUtil();
				}
			}
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		Logger.debug(tag, "=>execute");
		executor.execute(runnable);
	}

}
