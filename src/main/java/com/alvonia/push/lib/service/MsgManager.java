/*
 * Builds and parses the JSON packets exchanged with the push server, and tracks the registered app
 * ids. One shared instance holds a map from app id to enabled flag, which setAppEnabled persists
 * and loadAppIds restores from shared preferences. sendHeartbeat turns that map plus device
 * details into cached heartbeat bytes, and the connection reads them through getHeartbeatBytes.
 * handleMessage decodes each received datagram and reports pushes, receipts and tag replies to a
 * MsgListener. The tag builders return packets that the caller queues for sending.
 */
package com.alvonia.push.lib.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alvonia.push.lib.util.Logger;

/**
 * 消息盒子管理器
 */
public class MsgManager {

	
	/**
	 * Volatile so that the double-checked lock in getInstance cannot publish a partly built
	 * instance to another thread.
	 */
	private static volatile MsgManager instance = null;
	private JSONArray appIdArray;
	private SparseArray<String> sparseTags;
	private final String TAG = "MsgManager";
	private final String heartAction = "heart";
	private final String pushAction = "messagePush";
	private final String receiptAction = "messageReceipt";
	private final String endAction = "messageEnd";
	private final String setTagAction= "setTag";
 	private final String delTagAction= "delTag";
  
	/**
	 * Maps each app id to whether it is enabled. Every key goes into heartbeats and saved
	 * preferences whatever its flag, and handleMessage reads the flag only to decide where type 2
	 * messages go.
	 */
	private HashMap<String ,Boolean> appStatus = new HashMap<String ,Boolean>(); 
	/**
	 * Stays null until sendHeartbeat first runs, so getHeartbeatBytes returns null before that.
	 */
	private byte[] heartbeatBytes = null; 
	private int maxRetry = 10;
	/**
	 * Default id used in receipts and tag packets until collectDeviceInfo replaces it with the
	 * telephony device id.
	 */
	private String deviceId = "androidDevice";
	private int showType = 0;
	private  String messageId ="0";
	private  String fromUid = "0";
	private  String message = null;
	private  String appId = null; 
	private String model ;
	private String osVersion;
	private long firstActiveTime;
 
	private JSONObject heartbeatJson;
	private JSONObject receiptJson;
	private SharedPreferences prefs;
 	 
	/**
	 * 上下文
	 */
	private Context context;
  

 
	/**
	 * The first context passed wins; later calls return the existing instance and ignore their
	 * argument.
	 */
	public static MsgManager getInstance(Context context)
    {   
		if(instance == null){
			synchronized (MsgManager.class){
				if(instance == null){
					instance = new MsgManager(context);
				}
			}
		}
        return instance;
	}
	
	private MsgManager(Context context){
		this.context = context;
        sparseTags = new SparseArray<>();
        prefs = context.getSharedPreferences("push_service_setting", Context.MODE_PRIVATE);
 	}
	
	 
	/**
	 * 发送已接收消息回执包
	 * @param messageId 消息ID
	 * @param fromUid 发件人
	 * @param messageType 消息类型
	 * @param appId 应用id
	 * @param listener 消息监听
	 */
	private void sendReceipt(String messageId,String fromUid,String messageType, String appId, MsgListener listener) {
		
		// The receipt echoes the message's ids and type and adds this device's id as uid. It is
		// handed to the listener as bytes in the platform default charset rather than sent from
		// here.
		receiptJson = new JSONObject();
		try {
			receiptJson.put("action", receiptAction);
			receiptJson.put("appId", appId);
			receiptJson.put("messageType", messageType);
			receiptJson.put("messageId", messageId);
			receiptJson.put("uid", deviceId);
			receiptJson.put("fromUid", fromUid);
		} catch (JSONException e) {
		}
		listener.onReceipt(receiptJson.toString().getBytes());
 	}
 
	/**
	 * 收集完成后加入到心跳包里面
	 */
	private void collectDeviceInfo() {
 		// Requires heartbeatJson to exist, so it runs only as the last step of sendHeartbeat and
 		// adds its fields to the packet started there. firstActiveTime is reset to the current
 		// time on every call.
 		this.model  = Build.MODEL ;
		this.osVersion = android.os.Build.VERSION.RELEASE;
		
	    TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
 		this.deviceId = TelephonyMgr.getDeviceId();
		this.firstActiveTime = System.currentTimeMillis();
		try {
			heartbeatJson.put("deviceName", this.model);
			heartbeatJson.put("device_id", this.deviceId);
			heartbeatJson.put("osVersion", this.osVersion);
			heartbeatJson.put("firstActiveTime", this.firstActiveTime);
		} catch (JSONException e) {}
		// Serializing here freezes the packet: later changes to appStatus reach the connection
		// only after sendHeartbeat runs again and the client reloads these bytes with
		// loadDeviceInfo.
		this.heartbeatBytes = heartbeatJson.toString().getBytes();
 	}

 
	/**
	 * 发送心跳
	 */
	public void sendHeartbeat() {
		// A fresh object on each call, so fields from an earlier heartbeat never carry over; the
		// app id list includes disabled apps too.
		heartbeatJson = new JSONObject();
		appIdArray = new JSONArray();
		Iterator<Map.Entry<String, Boolean>> iter = appStatus.entrySet().iterator();
		Map.Entry<String, Boolean> entry;
		while (iter.hasNext()) {
			entry = iter.next();
			appIdArray.put(entry.getKey());
        }
 		try {
			heartbeatJson.put("action", heartAction);
			heartbeatJson.put("appId", appIdArray);
 		} catch (JSONException e) {}
 		collectDeviceInfo();
 
	}
	
	/**
	 * 设置应用状态
	 * @param appId 应用id
	 * @param isEnable 状态
	 */
	public void setAppEnabled(String appId,boolean isEnable){
		// Saving after every change keeps the stored id list in step with the map, but only the
		// ids are stored, not the flags.
		appStatus.put(appId,isEnable);
		saveAppIds();
	}
	
	/**
	 * 处理消息盒子接收的消息
	 * @param data 数据
	 * @param listener 消息监听
	 */
	public void handleMessage(byte[] data, MsgListener listener) {
  		String response = null;
 		try {
			response = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {}
		// The bare reply success carries no action and is dropped before any JSON parsing.
		if (response == null || response.equals("success")) {
  			return;
		}
 		try {
  			JSONObject responseJson = new JSONObject(response);
  			String action = responseJson.optString("action");
  			if (action == null || action.equals("")) {
   				return;
			}
			if (action.equals(pushAction)) {
  				fromUid = responseJson.optString("fromUid");
 				messageId = responseJson.optString("messageId");
  				appId = responseJson.optString("appId");
  				message = responseJson.optString("message");
  				String  messageType = responseJson.optString("messageType");
				// An app id missing from the map counts as disabled too, because get returns null.
				// For example, whoShow 2 for an id restored by loadAppIds but not yet enabled
				// becomes 1.
				showType = responseJson.optInt("whoShow");
				// 应用未启用时改由通知栏显示
				if (showType == 2 &&  !Boolean.TRUE.equals(appStatus.get(appId))) {
					showType = 1;
				}
				// The receipt goes out before the listener routes the message, so the server is
				// acknowledged even when no client callback is registered to receive it.
				sendReceipt(messageId,fromUid,messageType,appId, listener);
				listener.onMessage(showType, messageId, message, appId);
			}
 			// An end notice only records the message id; nothing is removed or dispatched.
 			if (action.equals(endAction)) {
 				messageId = responseJson.optString("messageId");
  				Log.d(TAG, "remove msg");
  			}
			// Both tag replies resolve the same way: the echoed tag clears the matching pending
			// packet so the connection stops resending it.
			if (action.equals(setTagAction)) {
  				listener.onTagChanged(responseJson.optString("tag"));
 			}
 			if (action.equals(delTagAction)) {
  				listener.onTagChanged(responseJson.optString("tag"));
 			}
  		} catch (JSONException e) {
  			// Data that is not a JSON object is logged and otherwise ignored.
  			Logger.log(TAG, "error msg");
		}
	}
 
	/**
	 * 标签设置包
	 * @param appId 应用id
	 * @param tag 标签
	 * @return byte[]
	 */
	public byte[] buildSetTagPacket(String appId, String tag) {
  		// The packet carries deviceId as last set, so a tag built before the first heartbeat uses
  		// the default id.
  		JSONObject tagJson = new JSONObject();
 		try {
			tagJson.put("action", setTagAction);
			tagJson.put("appId", appId);
			tagJson.put("tag", tag);
			tagJson.put("device_id", deviceId);
 		} catch (JSONException e) {}
		Log.d(TAG, "set tag =>" + tagJson.toString());
		return tagJson.toString().getBytes();
	}
 
	/**
	 * 获取appId数组
	 */
	public void loadAppIds() {
 		// Every restored id starts disabled, since only ids are stored. An empty or unparseable
 		// value leaves the map as it was.
 		String ids = prefs.getString("appIds", "");
		JSONArray appIds;
		if (!ids.equals("")) {
			try {
				appIds = new JSONArray(ids);
				for(int i=0;i<appIds.length();i++){
					appStatus.put(appIds.get(i).toString(), false);
				}
  			} catch (JSONException e) {
  				
  			}
		}
	}
	
	/**
	 * 移除标签消息包
	 * @param appId 应用id
	 * @param tag 标签
	 * @return byte[]
	 */
	public byte[] buildDelTagPacket(String appId, String tag) {
 		JSONObject tagJson = new JSONObject();
 		try {
			tagJson.put("action", delTagAction);
			tagJson.put("appId", appId);
			tagJson.put("tag", tag);
			tagJson.put("device_id", deviceId);
 		} catch (JSONException e) {}
		Log.d(TAG, "del tag =>" + tagJson.toString());
		return tagJson.toString().getBytes();

	}
	
	/**
	 * 存取appId
	 */
	public void saveAppIds() {
		// Writes the ids as a JSON array string under appIds and rebuilds appIdArray, which
		// sendHeartbeat also rebuilds. commit writes synchronously.
		appIdArray = new JSONArray();
		Iterator<Map.Entry<String, Boolean>> iter = appStatus.entrySet().iterator();
		Map.Entry<String, Boolean> entry;
		while (iter.hasNext()) {
			entry = iter.next();
			appIdArray.put(entry.getKey());
        }
  		SharedPreferences.Editor e = prefs.edit();
 		e.putString("appIds", appIdArray.toString());
 		e.commit();
	}
	
	/**
	 * 获取心跳包
	 * @return byte[]
	 */
	public byte[] getHeartbeatBytes() {
  	 	// Returns the cached array itself, so callers share it with this manager.
  	 	return this.heartbeatBytes == null ? null : this.heartbeatBytes;
 	}
	
 

}
