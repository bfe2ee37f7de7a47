/*
 * Keeps a UDP link to the push server on a background thread that loops until stop is called. Each
 * pass checks the network and connects when needed, first fetching server host, port and intervals
 * from the configured URL. It then sends the heartbeat when due, resends every pending tag packet,
 * waits up to five seconds for one datagram and hands it to onReceive. The heartbeat interval is
 * runTime seconds, or bindRunTime while a client is bound. Heartbeat bytes come from MsgManager
 * through loadDeviceInfo, and tag packets stay queued until removePending clears them.
 */
package com.alvonia.push.lib.service;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.alvonia.push.lib.util.HttpUtil;
import com.alvonia.push.lib.util.Logger;

/**
 * 客户端长连接抽象类
 */
public abstract class PushClientBase implements Runnable {

	private final String logTag = "PushClientBase";

	private DatagramSocket socket;

	String serverUrl;

	public PushClientBase(Context context) {
		this.context = context;
		// Reads the config URL from the host app's push_config_url string resource.
		serverUrl = context.getString(context.getResources().getIdentifier("push_config_url", "string", context.getPackageName()));
	}

	protected Context context;

	private String serverHost;

	/**
	 * Heartbeat interval in seconds currently in force: runTime normally, bindRunTime in bind
	 * mode.
	 */
	private int tickTime = 30;

	private int runTime = 30;

	private int bindRunTime = 10;

	private boolean bindMode = false;

	private int serverPort;

	protected Thread workThread;

	private void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拉取推送服务器地址与心跳间隔配置
	 */
	void fetchConfig(String url) {
		try {
			String result = HttpUtil.request(url, null);
			if (result != null) {
				// Each key is optional and keeps its previous value when missing; any error,
				// including a reply that is not JSON, is only logged. For example, runTime 60 and
				// bindRunTime 10 with a client bound give tickTime 10.
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.opt("server") != null)
					this.serverHost = jsonObject.getString("server");
				if (jsonObject.opt("port") != null)
					this.serverPort = jsonObject.getInt("port");
				if (jsonObject.opt("runTime") != null)
					this.runTime = jsonObject.getInt("runTime");
				if (jsonObject.opt("bindRunTime") != null)
					this.bindRunTime = jsonObject.getInt("bindRunTime");
				if (this.bindMode) {
					this.tickTime = this.bindRunTime;
				} else {
					this.tickTime = this.runTime;
				}
				Log.d("PushClientBase", "tick_time  " + this.tickTime);
			}
		} catch (Exception e) {
			Logger.log("PushClientBase", "get push server error");
		}
	}

	protected int bufferSize =5120;

	/**
	 * One reusable receive buffer; a datagram longer than 5120 bytes is cut to this size.
	 */
	protected byte[] buffer = new byte[bufferSize];

	protected long lastSendTime = 0L;

	protected long lastBindTime;

	protected int localPort = 53273;

	private int timeoutFactor = 15;

	/**
	 * Tag packets waiting for the server's reply, keyed by tag. The concurrent map lets binder
	 * threads add entries while the work thread iterates.
	 */
	protected ConcurrentHashMap<String, byte[]> pendingSends = new ConcurrentHashMap<String, byte[]>();

	private byte[] deviceInfo = null;

	/**
	 * Volatile so the work thread sees the write made by stop without other synchronization.
	 */
	private volatile boolean stopped = false;

	/**
	 * Starts true so the first pass connects; any failed connect or send sets it again.
	 */
	private boolean needReconnect = true;

	private void sendHeartbeatIfDue() throws IOException {
		Log.d("PushClientBase", "tick time " + tickTime);
		// With tickTime 30, a heartbeat goes out once 30000 ms have passed since the last one, and
		// lastBindTime is refreshed once more than 15 * 30 = 450 s have passed. lastSendTime
		// advances even when deviceInfo is null and nothing is sent.
		if (System.currentTimeMillis() - lastSendTime >= 1000 * tickTime) {
			if ((System.currentTimeMillis() - lastBindTime) > 1000 * timeoutFactor
					* this.tickTime) {
				lastBindTime = System.currentTimeMillis();
			}
			lastSendTime = System.currentTimeMillis();
			sendPacket(deviceInfo);
		}
	}

	private void receivePacket() throws IOException {
		DatagramPacket packet = new DatagramPacket(buffer,
				bufferSize);
		// The five-second timeout makes receive throw instead of blocking forever, so the loop
		// keeps sending heartbeats and pending packets.
		socket.setSoTimeout(5000);
		socket.receive(packet);
		if ((packet.getLength() > 0)
				&& (packet.getData() != null)
				&& (packet.getData().length != 0)) {
			// Copies only the received length, since the shared buffer may still hold bytes from a
			// longer earlier datagram.
			byte[] data = new byte[packet.getLength()];
			System.arraycopy(packet.getData(), 0, data, 0,
					packet.getLength());
			Logger.log("PushClientBase", "receive<===  "
					+ new String(data, "UTF-8"));
			onReceive(data);
		}
	}

	public abstract void onReceive(byte[] data);

	public abstract boolean canConnect();

	public abstract void onLoopEnd();

	private void resendPending() {
		// Every pending packet is sent on every pass until it is removed. A failing send is logged
		// and the rest still go out.
		if (!pendingSends.isEmpty()) {
			Iterator<Map.Entry<String, byte[]>> it = pendingSends.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, byte[]> entry = it
						.next();
				byte[] buffer = entry.getValue();
				if (buffer != null)
					try {
						sendPacket(buffer);
					} catch (Exception e) {
						Log.e("PushClientBase", "send "
								+ entry.getKey() + " fail");
					}
			}
		}
	}

	public void sendPacket(byte[] buffer) throws IOException {
		if (buffer != null) {
			Logger.log("PushClientBase", "send ===>  "
					+ new String(buffer, "UTF-8"));
			DatagramPacket packet = new DatagramPacket(buffer,
					buffer.length);
			// Needs a connected socket; the packet goes to the address passed to connect.
			packet.setSocketAddress(socket
					.getRemoteSocketAddress());
			socket.send(packet);
		}
	}

	public void removePending(String tag) {
		pendingSends.remove(tag);
	}

	public void putPending(String tag, byte[] buffer) {
		pendingSends.put(tag, buffer);
	}

	public void loadDeviceInfo() {
		// Copies the current heartbeat reference, so it must be called again after each
		// MsgManager.sendHeartbeat for the new packet to be sent.
		deviceInfo = MsgManager.getInstance(context).getHeartbeatBytes();
	}

	public void start() {
		workThread = new Thread(this);
		workThread.start();
	}

	public void stop() {
		// Closing the socket and interrupting the thread end a blocked receive or sleep, so the
		// loop sees stopped soon after.
		stopped = true;
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
			}
			socket = null;
		}
		if (workThread != null)
			try {
				workThread.interrupt();
			} catch (Exception e) {
			}
	}

	protected void connect() throws SocketException {
		if (needReconnect) {
			if (socket != null)
				try {
					socket.close();
				} catch (Exception e) {
				}
			// The server address is refreshed before every reconnect. The socket binds to the
			// fixed localPort, so binding fails while another socket holds that port, and the
			// failure leaves needReconnect true for the next pass.
			refreshServer();
			socket = new DatagramSocket(localPort);
			socket.connect(new InetSocketAddress(serverHost, serverPort));
			needReconnect = false;
		}
	}

	private void refreshServer() {
		ServerLookupTask serverLookupTask = new ServerLookupTask(
				PushClientBase.this);
		serverLookupTask.execute();
		// This three-second pause always runs, even when the lookup finishes sooner.
		sleepQuietly(3000L);
		// A lookup that takes longer is waited for, so its host and port are read once it is done.
		try {
			serverLookupTask.get();
		} catch (Exception e) {
		}
	}

	public void enterBindMode() {
		bindMode = true;
		// Takes effect at once; fetchConfig also reads bindMode whenever it resets tickTime.
		tickTime = bindRunTime;
	}

	public void exitBindMode() {
		tickTime = runTime;
		bindMode = false;
	}

	@Override
	public void run() {
		sleepQuietly(3000L);
		while (!stopped) {
			// Without a network the loop still releases the wake lock each second while it waits.
			if (!canConnect()) {
				onLoopEnd();
				sleepQuietly(1000L);
				continue;
			}
			try {
				connect();
				sendHeartbeatIfDue();
				resendPending();
			} catch (Exception e) {
				// Any failure in connecting, sending the heartbeat or resending forces a full
				// reconnect, including a new config fetch, on the next pass.
				this.needReconnect = true;
			}
			try {
				// Runs even after a failed send. Timeouts and errors here are ignored and do not
				// trigger a reconnect.
				receivePacket();
			} catch (Exception e) {
			}
			onLoopEnd();
			sleepQuietly(1000L);
		}
		if (this.socket != null) {
			try {
				this.socket.close();
			} catch (Exception e) {
			}
			this.socket = null;
		}
		Logger.log("PushClientBase", "work thread exit");
	}

}
