package analytics;

import com.xiaomi.push.service.XMPushService;

/**
 * What the Xiaomi push service does when a client's bind state changes.
 */
public final class PushConnectionHelper {

	/** Bound: the connection works, the reconnect back-off starts over. */
	public static void onBindSucceeded(XMPushService service) {
		LogUtils2.log("push client bound");
		Statistics.record(1);
		service.getReconnectManager().reset();
	}

	/** Bound: registers the account with the server (a message carrying uuid and token). */
	public static void initPush(XMPushService service) {
		AccountManager2 account = AccountManager2.getInstance();
		if (account.getUuid() == null) {
			account.init(service);
		}
		PushMessage3 register = new PushMessage3();
		register.setChannelId("1");
		register.addExtension(new XmlElement("register", PushSocket.NAMESPACE, new String[] { "uuid", "token",
				"package" }, new String[] { account.getUuid(), account.getToken(), service.getPackageName() }, null, null));
		service.ˊ(new SendMessageJob(service, register));
	}

	/** Unbound: records the reason and schedules a reconnect. */
	public static void onDisconnected(XMPushService service, int code, String reason) {
		LogUtils2.warn("push client unbound (" + code + "):" + reason);
		Statistics.record(code);
		service.getReconnectManager().tryReconnect(false);
	}
}
