package analytics;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests as lower-case hex: hash(String) is MD5 (session ids of the statistics), Hasher.hash(String)
 * is SHA-1 (the push alias and report token).
 */
public final class HashUtils {

	public static String hash(String text) {
		return digest("MD5", text);
	}

	static String digest(String algorithm, String text) {
		if (text == null) {
			text = "";
		}
		try {
			byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				int v = b & 0xff;
				if (v < 16) {
					hex.append('0');
				}
				hex.append(Integer.toHexString(v));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static final class Hasher {

		public static String hash(String text) {
			return digest("SHA-1", text);
		}
	}
}
