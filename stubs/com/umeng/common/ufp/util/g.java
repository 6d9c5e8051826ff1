// Stand-in for the Umeng ufp SDK's string helper com.umeng.common.ufp.util.g (plain stand-in, not the real SDK).
package com.umeng.common.ufp.util;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class g {

	/** @return the MD5 hex digest of the string, or "" for null */
	public static String a(String s) {
		if (s == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : digest) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** @return the current date and time, "yyyy-MM-dd HH:mm:ss" */
	public static String a() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** @return whether the string is null or blank */
	public static boolean d(String s) {
		return s == null || s.trim().length() == 0;
	}
}
