package com.alvonia.push.lib.service;

import android.os.IInterface;

/**
 * 业务调用接口 aidl
 */
public abstract interface PushAidlService extends IInterface {
	/**
	 * 注册回调
	 */
	void registerCallback(ITaskCallback callback);

	/**
	 * 取消注册回调
	 */
	void unregisterCallback(ITaskCallback callback);

	/**
	 * 设置标签
	 */
	void setTag(String appId, String tag);

	/**
	 *  移出标签
	 */
	void delTag(String appId, String tag);
	
	
	/**
	 *  设置应用状态
	 */
	void setAppEnabled(String appId, boolean isEnable);
}
