package analytics;

import java.util.Random;

/**
 * Packet and session ids of the push connection: a random 5-character prefix and a counter.
 */
public final class IdGenerator {

	private static final String PREFIX = randomPrefix();
	private static long counter = 0;

	private static String randomPrefix() {
		String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random random = new Random();
		StringBuilder prefix = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			prefix.append(chars.charAt(random.nextInt(chars.length())));
		}
		return prefix.toString();
	}

	public static synchronized String next() {
		return PREFIX + "-" + (counter++);
	}
}
