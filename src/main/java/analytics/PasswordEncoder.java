/*
 * Hashes a string with MD5 and returns a 16-character hex slice of the digest; md5 is the public
 * entry point.
 */
package analytics;

import java.security.MessageDigest;

public class PasswordEncoder
{
	public PasswordEncoder()
	{
	}
	public static String md5(String str)
	{
		return md5Hex16(str);
	}
	
	// Middle 16 hex characters of the MD5 digest, or null for null/empty input.
	private static String md5Hex16(String str)
	{
		if (str == null || "".equals(str))
			return null;
		try
		{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes());
			byte[] b = md5.digest();
			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++)
			{
				// Bytes are signed, so adding 256 maps -1 to 255 ("ff"), and the padding zero
				// turns 5 into "05", giving 32 hex characters in all.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			str = buf.toString().substring(8, 24);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return str;
	}
}
