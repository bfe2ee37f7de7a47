/*
 * Turns phone-call and alarm broadcasts into integer codes sent through ResultDispatcher: 4 for an
 * outgoing call, 1 for ringing, 2 for answering a ringing call, 3 for returning to idle and 5 for
 * an alarm. Outgoing-call and alarm actions are handled inline, while phone-state changes go to
 * handleCallState, which reads the current state from TelephonyManager. Two static fields carry
 * what a ringing broadcast saw into the later off-hook one.
 */
package com.gartenex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.gartenex.app.common.Logger;
import com.gartenex.app.common.ResultDispatcher;

public class InteruptStateReceiver extends BroadcastReceiver {

	/**
	 * Static so the value survives between broadcasts, which can arrive on separate receiver
	 * instances; RINGING sets it, an outgoing call clears it, and IDLE leaves it as it is.
	 */
	private static boolean incomingFlag = false;
	private static String incoming_number = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.debug("InteruptStateReceiver", "=>onReceive...action:" + action);

		if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
			incomingFlag = false;
			String phoneNumber = intent
					.getStringExtra("android.intent.extra.PHONE_NUMBER");
			Logger.debug("InteruptStateReceiver", "=>onReceive call OUT:"
					+ phoneNumber);
			ResultDispatcher.getInstance().dispatchResult(4);
		} else if (action.equals("android.intent.action.PHONE_STATE")) {
			handleCallState(context, intent);
		} else if (action.equals("com.android.deskclock.ALARM_ALERT")) {
			ResultDispatcher.getInstance().dispatchResult(5);
		}
	}

	private void handleCallState(Context context, Intent intent) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// The state comes from TelephonyManager when the broadcast is handled, not from the
		// intent's state extra.
		switch (tm.getCallState()) {
		case TelephonyManager.CALL_STATE_RINGING:
			incomingFlag = true;// 标识当前是来电
			incoming_number = intent.getStringExtra("incoming_number");
			Logger.debug("InteruptStateReceiver",
					"=>onReceive incoming RINGING :" + incoming_number);
			ResultDispatcher.getInstance().dispatchResult(1);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机（接听电话），包含拨打电话和通话中
			// Off-hook with no ringing seen before it is dialing out, so no code is sent for it.
			if (incomingFlag) {
				Logger.debug("InteruptStateReceiver",
						"=>onReceive incoming ACCEPT :" + incoming_number);
				ResultDispatcher.getInstance().dispatchResult(2);
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			if (incomingFlag) {
				Logger.debug("InteruptStateReceiver",
						"=>onReceive incoming IDLE");
			} else {
				Logger.debug("InteruptStateReceiver",
						"=>onReceive not incoming IDLE");
			}
			ResultDispatcher.getInstance().dispatchResult(3);
			break;
		}
	}
}
