// Stand-in for the Tencent QQ open SDK's browser-login store (plain stand-in, not the real SDK).
package analytics;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the browser logins in progress under the serial appended to the browser URL,
 * so the answer coming back with that serial finds its listener.
 */
public class SignManager {
	private static SignManager instance;

	private final SecureRandom random = new SecureRandom();
	private final Map<String, SignRequest> pending = new HashMap<String, SignRequest>();
	private final String token;
	private int counter;

	private SignManager() {
		byte[] bytes = new byte[8];
		random.nextBytes(bytes);
		token = AppUtils2.md5Hex(bytes);
	}

	public static synchronized SignManager getInstance() {
		if (instance == null) {
			instance = new SignManager();
		}
		return instance;
	}

	/** the key this app instance signs its browser logins with */
	public String getToken() {
		return token;
	}

	public synchronized String sign(SignRequest request) {
		String serial = AppUtils2.md5(token + ":" + (++counter) + ":" + random.nextLong());
		pending.put(serial, request);
		return serial;
	}

	/** the request waiting under serial (removed), or null */
	public synchronized SignRequest take(String serial) {
		return pending.remove(serial);
	}
}
