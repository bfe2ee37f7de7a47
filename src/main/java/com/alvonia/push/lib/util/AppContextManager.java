/*
 * Eagerly created singleton: getInstance always returns the same object, and each init call
 * overwrites the Context it holds.
 */
package com.alvonia.push.lib.util;

import android.content.Context;

/**
 * 推送库的应用上下文，服务创建时设置
 */
public class AppContextManager {

	private static final AppContextManager instance = new AppContextManager();

	private Context context;

	public static AppContextManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}
}
