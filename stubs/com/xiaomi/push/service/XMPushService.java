// Stand-in for the Xiaomi push SDK's XMPushService (plain stand-in, not the real SDK).
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import java.util.HashMap;
import java.util.List;

import analytics.AcceptAllFilter;
import analytics.BindStateListener;
import analytics.ClearAccountCacheJob;
import analytics.ClientManager;
import analytics.ConnectTimeoutJob;
import analytics.ConnectionListener;
import analytics.ConnectionPool;
import analytics.DisconnectJob;
import analytics.JobWatchdog;
import analytics.LogUtils2;
import analytics.MessageCallback;
import analytics.MiPushCommands;
import analytics.Packet;
import analytics.PacketBatch;
import analytics.PrepareAccountJob;
import analytics.PushException2;
import analytics.PushMessage3;
import analytics.PushSocket;
import analytics.ReconnectManager;
import analytics.SendPushMessageJob;
import analytics.Statistics;
import analytics.StatsJob;
import analytics.XiaomiPushMessage;
import analytics.XmlElement;
import analytics.XmlMessageParser;

/**
 * The Xiaomi push service, run by its jobs (u2cf) on one job thread (JobWatchdog): it prepares the
 * account, connects a PushSocket to a host of the ConnectionPool ("host:port"; the code names none,
 * so nothing connects until a host is set), reconnects with ReconnectManager's back-off, sends packets
 * and hands the messages it receives to the app as Xiaomi messages (MiPushCommands.deliverMessage).
 * Intents: com.xiaomi.push.network_status_changed, com.xiaomi.push.timer, com.xiaomi.push.stats
 * (extra stat_type), com.xiaomi.push.clear_account (extras type, data, topic), com.xiaomi.push.send
 * (extras topic, data).
 */
public class XMPushService extends Service {

	public static final String ACTION_NETWORK_CHANGED = "com.xiaomi.push.network_status_changed";
	public static final String ACTION_TIMER = "com.xiaomi.push.timer";
	public static final String ACTION_STATS = "com.xiaomi.push.stats";
	public static final String ACTION_CLEAR_ACCOUNT = "com.xiaomi.push.clear_account";
	public static final String ACTION_SEND = "com.xiaomi.push.send";

	static final int JOB_CONNECT = 1;
	static final int JOB_DISCONNECT = 2;
	static final int JOB_SEND = 4;
	static final int JOB_RECEIVE = 8;
	static final int JOB_PREPARE = 11;
	static final int JOB_CLEAR_ACCOUNT = 14;
	static final int JOB_STATS = 15;
	static final int JOB_CONNECT_TIMEOUT = 18;

	private static final long CONNECT_TIMEOUT_MS = 20000L;

	/** A job of the service: ˊ() does the work, ˋ() describes it, ˎ() runs it (logged). */
	public static abstract class u2cf {
		public final int type;

		public u2cf(int type) {
			this.type = type;
		}

		public abstract void ˊ();

		public abstract String ˋ();

		public void ˎ() {
			if (type != JOB_SEND && type != JOB_RECEIVE) {
				LogUtils2.log("run job: " + ˋ());
			}
			ˊ();
		}
	}

	/** The session of the connection (its resource id, renewed when the account is cleared). */
	public static class u2c9 {
		private String resource = "";

		public synchronized void ˎ(String resource) {
			this.resource = resource;
		}

		public synchronized String getResource() {
			return resource;
		}
	}

	/** Disconnects for a reason. */
	public class u2ce extends u2cf {
		final int reason;
		final Exception cause;

		public u2ce(int reason, Exception cause) {
			super(JOB_DISCONNECT);
			this.reason = reason;
			this.cause = cause;
		}

		@Override
		public void ˊ() {
			XMPushService.this.ˋ(reason, cause);
		}

		@Override
		public String ˋ() {
			return "disconnect the connection.";
		}
	}

	/** Handles a received packet: its body goes to the app as a pass-through message. */
	public class u2bb extends u2cf {
		final PushMessage3 packet;

		public u2bb(PushMessage3 packet) {
			super(JOB_RECEIVE);
			this.packet = packet;
		}

		@Override
		public void ˊ() {
			HashMap<String, String> extra = new HashMap<String, String>();
			for (XmlElement extension : packet.getExtensions()) {
				if (extension.getText() != null) {
					extra.put(extension.getName(), extension.getText());
				}
			}
			MiPushCommands.deliverMessage(XMPushService.this, new XiaomiPushMessage(packet.getPacketId(),
					XiaomiPushMessage.MESSAGE_TYPE_PASS_THROUGH, packet.getBody(), packet.getTopic(), null, extra));
		}

		@Override
		public String ˋ() {
			return "receive a message.";
		}
	}

	/** Connects (or reconnects). */
	public class u2cb extends u2cf {
		public u2cb() {
			super(JOB_CONNECT);
		}

		@Override
		public void ˊ() {
			connect();
		}

		@Override
		public String ˋ() {
			return "do reconnect..";
		}
	}

	private JobWatchdog jobs;
	private ReconnectManager reconnectManager;
	private ConnectionListener poolListener;
	private final u2c9 session = new u2c9();
	private volatile PushSocket connection;

	@Override
	public void onCreate() {
		super.onCreate();
		jobs = new JobWatchdog();
		reconnectManager = new ReconnectManager(this);
		new XmlMessageParser().registerParser();
		poolListener = new ConnectionListener(this);
		ConnectionPool.getInstance().addListener(poolListener);
		ClientManager.ClientInfo client = ClientManager.getInstance().get("1");
		if (client == null) {
			client = new ClientManager.ClientInfo(getPackageName(), "1");
			client.addListener(new BindStateListener(this));
			ClientManager.getInstance().add(client);
		}
		ˊ(new PrepareAccountJob(this, JOB_PREPARE));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		if (ACTION_NETWORK_CHANGED.equals(action)) {
			if (isNetworkConnected()) {
				reconnectManager.tryReconnect(true);
			} else {
				ˊ(new u2ce(2, null));
			}
		} else if (ACTION_TIMER.equals(action)) {
			if (connection == null || !connection.isConnected()) {
				reconnectManager.tryReconnect(false);
			}
		} else if (ACTION_STATS.equals(action)) {
			ˊ(new StatsJob(this, JOB_STATS, intent));
		} else if (ACTION_CLEAR_ACCOUNT.equals(action)) {
			ˊ(new ClearAccountCacheJob(this, JOB_CLEAR_ACCOUNT, intent.getIntExtra("type", 0),
					intent.getByteArrayExtra("data"), intent.getStringExtra("topic")));
		} else if (ACTION_SEND.equals(action)) {
			ˊ(new SendPushMessageJob(this, JOB_SEND, intent.getStringExtra("topic"), intent.getByteArrayExtra("data")));
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		ConnectionPool.getInstance().removeListener(poolListener);
		ˊ(new DisconnectJob(this, JOB_DISCONNECT));
		jobs.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public ReconnectManager getReconnectManager() {
		return reconnectManager;
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private void connect() {
		if (connection != null && connection.isConnected()) {
			return;
		}
		List<String> hosts = ConnectionPool.getInstance().getHosts();
		if (hosts.isEmpty()) {
			LogUtils2.warn("no push host to connect to");
			return;
		}
		String host = hosts.get(0);
		int colon = host.lastIndexOf(':');
		String name = colon > 0 ? host.substring(0, colon) : host;
		int port = colon > 0 ? Integer.parseInt(host.substring(colon + 1)) : 5222;
		ˊ(new ConnectTimeoutJob(this, JOB_CONNECT_TIMEOUT), CONNECT_TIMEOUT_MS);
		PushSocket socket = new PushSocket(name, port, port == 443);
		socket.addListener(new MessageCallback(this), new AcceptAllFilter(this));
		try {
			socket.connect();
			connection = socket;
			ˊ(JOB_CONNECT_TIMEOUT);
			Statistics.record(JOB_CONNECT);
			ClientManager.getInstance().setAllStates(ClientManager.ConnectionState.binded, 0);
		} catch (PushException2 e) {
			ˊ(JOB_CONNECT_TIMEOUT);
			LogUtils2.log(e);
			reconnectManager.tryReconnect(false);
		}
	}

	// ---- the service's operations, under the SDK's names ----

	/** Sends binary payloads. */
	public void ˊ(PacketBatch[] batches) throws PushException2 {
		PushSocket socket = connection;
		if (socket == null) {
			throw new PushException2("try send msg while connection is null.");
		}
		socket.sendBatch(batches);
	}

	/** Sends a packet. */
	public void ˊ(PushMessage3 packet) throws PushException2 {
		PushSocket socket = connection;
		if (socket == null) {
			throw new PushException2("try send msg while connection is null.");
		}
		socket.send(packet);
	}

	/** Sends a push message (data) for a topic. */
	public void ˊ(String topic, byte[] data) throws PushException2 {
		ˊ(new PacketBatch[] { new PacketBatch("1", topic, data) });
	}

	/** Sends a push message when connected, else connects first and sends it then. */
	public void ˊ(byte[] data, String topic) {
		if (connection != null && connection.isConnected()) {
			ˊ(new SendPushMessageJob(this, JOB_SEND, topic, data));
		} else {
			reconnectManager.tryReconnect(true);
			ˊ(new SendPushMessageJob(this, JOB_SEND, topic, data), CONNECT_TIMEOUT_MS);
		}
	}

	public void ˊ(u2cf job) {
		ˊ(job, 0L);
	}

	public void ˊ(u2cf job, long delayMs) {
		jobs.schedule(job, delayMs);
	}

	/** Removes the pending jobs of a type. */
	public void ˊ(int type) {
		jobs.remove(type);
	}

	/** Whether a job of the type is pending. */
	public boolean ˋ(int type) {
		return jobs.has(type);
	}

	/** Closes the connection for a reason (and unbinds the clients). */
	public void ˋ(int reason, Exception cause) {
		PushSocket socket = connection;
		connection = null;
		Statistics.record(100 + reason);
		if (socket != null) {
			socket.disconnect(new Packet(Packet.PacketType.unavailable), reason, cause);
			ClientManager.getInstance().setAllStates(ClientManager.ConnectionState.unbind, reason);
		}
	}

	/** Whether to reconnect: the network is up and an app is bound to the service. */
	public boolean ˎ() {
		return isNetworkConnected() && ClientManager.getInstance().size() > 0;
	}

	/** The account is ready: connect. */
	public static void ˊ(XMPushService service) {
		service.reconnectManager.tryReconnect(true);
	}

	/** A stats intent: counts its type. */
	public static void ˊ(XMPushService service, Intent intent) {
		Statistics.record(intent.getIntExtra("stat_type", 0));
	}

	public static void ˊ(XMPushService service, PushSocket socket) {
		service.connection = socket;
	}

	/** The hosts changed: connect if not connected. */
	public static void ˋ(XMPushService service) {
		PushSocket socket = service.connection;
		if (socket == null || !socket.isConnected()) {
			service.reconnectManager.tryReconnect(false);
		}
	}

	public static u2c9 ˎ(XMPushService service) {
		return service.session;
	}

	public static PushSocket ˏ(XMPushService service) {
		return service.connection;
	}
}
