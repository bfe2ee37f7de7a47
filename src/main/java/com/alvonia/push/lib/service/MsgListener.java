package com.alvonia.push.lib.service;

/**
 * 消息盒子管理器监听
 */
public abstract interface MsgListener {
	
	/**
	 * 聊天消息
	 * 
	 * @param showType 消息类型
	 * @param msgId  消息ID
	 * @param content 内容
	 * @param appId 应用ID
	 */
	void onMessage(int showType, String msgId, String content, String appId);
	
	/**
	 * 标签任务回执
	 * 
	 * @param tag 标签
	 */
	void onTagChanged(String tag);
	
	/**
	 * 消息接收回执
	 * @param data 回执包
	 */
	void onReceipt(byte[] data);
	
}
