/*
 * Runs the push connection as a sticky foreground service and exposes it to one bound client over
 * AIDL. onCreate starts a repeating wake-up alarm, creates a wake lock and starts PushClient. It
 * then restores the app ids and builds the first heartbeat before handing its bytes to the client.
 * onStartCommand takes the wake lock for TICK and RESET commands, and the client's loop releases
 * it after each pass. Received pushes reach ServiceMsgListener, which calls back here either to
 * show a notification or to forward the message to the registered callback.
 */
package com.alvonia.push.lib.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.alvonia.push.lib.receiver.TickAlarmReceiver;
import com.alvonia.push.lib.util.AppContextManager;
import com.alvonia.push.lib.util.CommonUtil;
import com.alvonia.push.lib.util.Logger;

/**
 * 推送的服务
 */
public class Myservice extends Service {
	/**
	 * ITaskCallback的远程调用回调接口
	 */
	ITaskCallback callback;
 	/**
	 * 主要用于定时唤醒后台的推送轮询唤醒锁使用
	 */
	protected PowerManager.WakeLock wakeLock;
	/**
	 * 客户端长连接
	 */
	PushClient pushClient;
	/**
	 *通知栏 NotificationManager 
	 */
	private NotificationManager notificationManager;
	/**
	 * 通知栏通知id
	 */
	private int notifyId = 10000;
 
	/**
	 * 定时唤醒广播接收者
	 */
	protected TickAlarmReceiver tickReceiver = new TickAlarmReceiver();
 
	/**
	 * 发起唤醒请求的广播
	 */
	protected PendingIntent alarmIntent;
  
	/**
	 * 主要用于处理push消息和通知栏显示
	 */
	ServiceMsgListener messageListener = new ServiceMsgListener(this);

	private final CallbackList<ITaskCallback> callbacks = new CallbackList<>(this);

	private final PushAidlStub binder = new PushAidlImpl(this);
 

	/**
	 * 显示通知在通知栏
	 * @param showType 类型
	 * @param msgId 消息ID（未使用）
	 * @param content 内容说明
	 */
	final void showNotification(int showType, String msgId,String content) {
	    // The icon is looked up by resource name in the host app's package; an id of 0 means no
	    // drawable has that name.
	    int iconId = getResources().getIdentifier("aidl_server", "drawable", getPackageName());
	    Notification notification = new NotificationCompat.Builder(this)
	    .setSmallIcon(iconId)
	    .setTicker("示例科技")
	    .setContentTitle("示例科技")
	    .setContentText(content).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
	    // Ids run from 10001 up to 19999 and then wrap to 10000, so 10000 notifications stay
	    // distinct before one with a reused id replaces an older one.
	    notifyId++;
	    if (notifyId >= 20000) {
	    	notifyId = 10000;
	    }
	    this.notificationManager.notify(notifyId, notification);
	}
	
 
	/**
	 * 推送服务初始化
	 */
	@SuppressWarnings("deprecation")
	private void initService() {
 		Logger.log("Myservice", "service create");
		Logger.log("Myservice", CommonUtil.getCurrentTime());
		AppContextManager.getInstance().init(getApplicationContext());
 		Notification notification = new Notification();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
 		new NotificationCompat.Builder(this);
  		// Runs as a foreground service under notification id 2, which shutdown removes with
  		// stopForeground.
  		startForeground(2, notification); // 启动前台服务 
  		startAlarm();//注册轮询 
 		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// The partial wake lock is only created here; onStartCommand acquires it and
		// releaseWakeLock frees it.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Myservice");
 
		if(pushClient == null){
			pushClient = new PushClient(this,this);
 		}
		
		//创建一个通知管理对象
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		pushClient.start();//启动消息轮询  
 		// App ids are loaded before the heartbeat is built so the first heartbeat lists them.
 		// loadDeviceInfo must follow sendHeartbeat to pick up the new bytes; until then a due
 		// heartbeat sends nothing, because sendPacket skips null.
 		MsgManager.getInstance(this).loadAppIds();
 		MsgManager.getInstance(this).sendHeartbeat();
		pushClient.loadDeviceInfo();
	}


	/**
	 * 关闭服务 
	 */
	public void shutdown() {
 		stopForeground(true);
		try{
			// Failures while stopping, including a client that was never created, are ignored so
			// that the wake lock is still released.
			pushClient.stop();
		}catch(Exception e){
			
		}
		releaseWakeLock();
 	}
 
	/**
	 * 处理推送消息到客户端
	 * @param pushMessage 推送消息
	 */
	void dispatchMessage(final PushMessage pushMessage) {
		Logger.log("Myservice","deal msg :clientDealMsg");
		try {
			// Only the single most recently registered callback gets the message; with none
			// registered, the message is dropped.
			if(callback!=null){
 				callback.onPush(pushMessage);
 			}
 		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
 
	/**
	 * 注册定时唤醒推送
	 */
	protected void startAlarm() {
		AlarmManager alarmM = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this,
				TickAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		// Fires at once and then every two minutes (2 * 60 * 1000 ms), waking the device.
		// FLAG_UPDATE_CURRENT reuses the same PendingIntent, so calling this again replaces the
		// alarm instead of adding a second one.
		alarmM.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), 2 * 60 * 1000, alarmIntent);
	}

 
	/**
	 * 释放唤醒锁
	 */
	protected void releaseWakeLock() {
		if ((this.wakeLock != null) && (this.wakeLock.isHeld()))
			this.wakeLock.release();
	}

	/**
	 * 注册服务的时候触发 返回aidl 
	 */
	@Override
	public IBinder onBind(Intent intent) {
 		Logger.log("Myservice", "bind ok");
		// Every binding client gets the same stub instance.
		return this.binder;
	}

	/**
	 * 创建服务的时候触发 
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		initService();
		
	}

	/**
	 * 销毁服务的时候触发 
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		shutdown();
	}

	/**
	 * 启动服务时候触发
	 */
	@Override
	@SuppressLint("Wakelock")
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log("Myservice", "service start");
		Logger.log( "Myservice","service start time "+CommonUtil.getCurrentTime());
     

		// The intent is null when the system restarts the sticky service, so no command is read
		// then.
		if (intent != null) {
			String cmd = intent.getStringExtra("CMD");
			if (cmd == null) {
				cmd = "";
			}
			// TICK and RESET both take the wake lock only when it is not already held. The CPU
			// then stays awake until the client's loop ends a pass and releases it.
			if (cmd.equals("TICK") && (wakeLock != null)
					&& (!wakeLock.isHeld())) {
				wakeLock.acquire();
			}
			if (cmd.equals("RESET") && (wakeLock != null)
					&& (!wakeLock.isHeld())) {
				wakeLock.acquire();
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	/**
	 * 解除绑定的时候调用 
	 */
	@Override
	public boolean onUnbind(Intent intent) {
 		return super.onUnbind(intent);
	}
	
 
}
