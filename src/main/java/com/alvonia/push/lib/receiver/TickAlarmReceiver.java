/*
 * Every broadcast this receiver gets is turned into one startService call on Myservice with the
 * string extra CMD set to TICK; the received intent's contents are not read.
 */
package com.alvonia.push.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvonia.push.lib.service.Myservice;

/**
 * 定时唤醒广播接收者：闹钟每次触发时以 CMD=TICK 唤醒推送服务
 */
public class TickAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, Myservice.class).putExtra("CMD", "TICK"));
	}
}
