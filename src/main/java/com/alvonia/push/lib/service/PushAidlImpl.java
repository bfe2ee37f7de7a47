/*
 * Carries out the AIDL calls decoded by PushAidlStub against the owning service. It swaps the
 * service's single callback, queues tag packets on the push client, and updates app status before
 * rebuilding the heartbeat.
 */
package com.alvonia.push.lib.service;

import com.alvonia.push.lib.util.Logger;

/**
 * aidl接口实现
 */
class PushAidlImpl extends PushAidlStub {
	PushAidlImpl(Myservice myservice) {
		service = myservice;
	}

	@Override
	public void registerCallback(ITaskCallback callback) {
		if (callback != null) {
			Logger.log("Myservice", "regist callback ok");
			// A new registration replaces any earlier callback, and bind mode shortens the
			// heartbeat interval.
			service.callback = callback;
			if (service.pushClient != null) {
				service.pushClient.enterBindMode();
			}
		}
	}

	@Override
	public void setTag(String appId, String tag) {
		// Packets are keyed by tag, so a later set or delete of the same tag replaces one that is
		// still pending.
		service.pushClient.putPending(tag,
				MsgManager.getInstance(service).buildSetTagPacket(appId, tag));

	}

	@Override
	public void setAppEnabled(String appId,boolean isEnable) {
		MsgManager.getInstance(service).setAppEnabled(appId,isEnable);
		// Order matters: the stored status changes first, then the heartbeat is rebuilt, and only
		// then does the client reload the bytes.
		MsgManager.getInstance(service).sendHeartbeat();
	    service.pushClient.loadDeviceInfo();
	}
	
	

	@Override
	public void unregisterCallback(ITaskCallback callback) {
		if (callback != null) {
			// Any non-null argument clears the callback, whichever one was registered.
			service.callback = null;
			if (service.pushClient != null) {
				service.pushClient.exitBindMode();
			}
			Logger.log("Myservice", "unregist call back ok");
		}
	}

	@Override
	public void delTag(String appId, String tag) {
		service.pushClient.putPending(tag,
				MsgManager.getInstance(service).buildDelTagPacket(appId, tag));
	}
	final Myservice service;
}
