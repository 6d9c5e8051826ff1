/*
 * Reads and writes login state in one SharedPreferences store: user name and id, password, openId
 * and accessToken passed through DesCipher, MD5 auto-login markers, an expiry pair, and a
 * comma-separated autocomplete list. Every public method first calls ensurePrefs, which caches the
 * store in a static field. isAutoLogin rebuilds the markers written by saveLogin and
 * saveAutoLogId2 from the stored values and compares them.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Date;

public class UserPrefs
{
	private static SharedPreferences prefs;
	/**
	 * Opens the store with mode 0 (MODE_PRIVATE) on first use; later calls reuse it and ignore
	 * their own context.
	 */
	private static void ensurePrefs(Context context)
	{
		if (prefs == null)
			prefs = context.getSharedPreferences("hj_login_pre", 0);
	}

	/**
	 * An empty userName stores acl alone. Otherwise acl is appended only if it is not already
	 * present, ignoring case: when userName has a comma the stored list is searched, otherwise
	 * userName itself is compared. So "a" plus "b" stores "a,b", while "a" plus "A" writes
	 * nothing.
	 */
	public static void addAutoCompLogin(String userName, String acl, Context context)
	{
		ensurePrefs(context);
		Editor editor = prefs.edit();
		StringBuffer sb = new StringBuffer(userName);
		if (userName != null && !"".equals(userName))
		{
			if (sb.indexOf(",") != -1)
			{
				boolean isExists = false;
				String[] users = getAutoCompLogin(context).split(",");
				for (String user : users)
				{
					if (user.equalsIgnoreCase(acl))
					{
						isExists = true;
						break;
					}
				}
				if (!isExists)
				{
					sb.append(",").append(acl);
					editor.putString("autoCompLogin", sb.toString());
					editor.commit();
				}
			}
			else
			{
				if (!sb.toString().equalsIgnoreCase(acl))
				{
					sb.append(",").append(acl);
					editor.putString("autoCompLogin", sb.toString());
					editor.commit();
				}
			}
		}
		else
		{
			editor.putString("autoCompLogin", acl);
			editor.commit();
		}
	}

	public static String getAutoCompLogin(Context context)
	{
		ensurePrefs(context);
		return prefs.getString("autoCompLogin", "");
	}

	/**
	 * autoLogId is md5(userId + userPwd), which isAutoLogin later rebuilds from the decrypted
	 * password. When not remembering, on an empty password, or if encryption fails, both the
	 * password and autoLogId are blanked.
	 */
	public static void saveLogin(String userName, String userId, String userPwd, boolean isRem, Context context)
	{
		ensurePrefs(context);
		Editor editor = prefs.edit();

		editor.putString("userName", userName);
		editor.putString("userID", userId);
		if (isRem)
		{
			if (userPwd != null && !"".equals(userPwd))
			{
				try
				{
					editor.putString("userPwd", DesCipher.desEncrypt(userPwd, "YOUR_ENCRYPTION_KEY"));
					editor.putString("autoLogId", PasswordEncoder.md5(userId + userPwd));
				}
				catch(Exception e)
				{
					editor.putString("userPwd", "");
					editor.putString("autoLogId", "");
				}
			}
			else
			{
				editor.putString("userPwd", "");
				editor.putString("autoLogId", "");
			}
		}
		else
		{
			editor.putString("userPwd", "");
			editor.putString("autoLogId", "");
		}
		editor.putBoolean("isRem", isRem);
		editor.commit();
	}

	public static String getUserName(Context context)
	{
		ensurePrefs(context);
		return prefs.getString("userName", "");
	}

	public static String getUserId(Context context)
	{
		ensurePrefs(context);
		return prefs.getString("userID", "");
	}

	public static String getUserPwd(Context context)
	{
		ensurePrefs(context);
		String userPwd = prefs.getString("userPwd", "");
		if (!"".equals(userPwd))
		{
			try
			{
				userPwd = DesCipher.desDecrypt(userPwd, "YOUR_ENCRYPTION_KEY");
			}
			catch (Exception e)
			{
				userPwd = "";
			}
		}
		return userPwd;
	}

	public static boolean isRemembered(Context context)
	{
		ensurePrefs(context);
		// Defaults to true when no value has been stored yet.
		return prefs.getBoolean("isRem", true);
	}

	/**
	 * Returns true if md5 of id plus password matches autoLogId, or md5 of id plus openId or id
	 * plus accessToken matches autoLogId2. Any exception ends the checks with false, such as the
	 * one thrown when an empty concatenation makes md5 return null.
	 */
	public static boolean isAutoLogin(Context context)
	{
		ensurePrefs(context);
		try
		{
			if (PasswordEncoder.md5(getUserId(context) + getUserPwd(context)).equals(prefs.getString("autoLogId", "-1")))
				return true;
			if (PasswordEncoder.md5(getUserId(context) + getOpenId(context)).equals(prefs.getString("autoLogId2", "-1")))
				return true;
			if (PasswordEncoder.md5(getUserId(context) + getAccessToken(context)).equals(prefs.getString("autoLogId2", "-1")))
				return true;
		}
		catch(Exception e)
		{}
		return false;
	}

	public static void saveOAuth(String openId, String accessToken, String expiresIn, Context context)
	{
		ensurePrefs(context);
		Editor editor = prefs.edit();

		editor.putString("expiresIn", expiresIn);
		// Stores the current time in seconds next to the raw expiresIn, the two values
		// ExpiryChecker.checkExpiry compares: it reports expired once now minus this time reaches
		// expiresIn.
		editor.putLong("expiresInTime", new Date().getTime() / 1000);
		if (openId != null && !"".equals(openId))
		{
			try
			{
				editor.putString("openId", DesCipher.desEncrypt(openId, "YOUR_ENCRYPTION_KEY"));
			}
			catch (Exception e)
			{
				editor.putString("openId", "");
			}
		}
		else
		{
			editor.putString("openId", "");
		}
		if (accessToken != null && !"".equals(accessToken))
		{
			try
			{
				editor.putString("accessToken", DesCipher.desEncrypt(accessToken, "YOUR_ENCRYPTION_KEY"));
			}
			catch (Exception e)
			{
				editor.putString("accessToken", "");
			}
		}
		else
		{
			editor.putString("accessToken", "");
		}

		editor.commit();
	}

	public static String getOpenId(Context context)
	{
		ensurePrefs(context);
		String openId = prefs.getString("openId", "");
		if (!"".equals(openId))
		{
				try
				{
					openId = DesCipher.desDecrypt(openId, "YOUR_ENCRYPTION_KEY");
				}
				catch (Exception e)
				{
					openId = "";
				}
		}
		return openId;
	}

	public static String getAccessToken(Context context)
	{
		ensurePrefs(context);
		String accessToken = prefs.getString("accessToken", "");
		if (!"".equals(accessToken))
		{
				try
				{
					accessToken = DesCipher.desDecrypt(accessToken, "YOUR_ENCRYPTION_KEY");
				}
				catch (Exception e)
				{
					accessToken = "";
				}
		}
		return accessToken;
	}

	/**
	 * Stores md5(name + type) only when both are non-empty, otherwise a blank.
	 */
	public static void saveAutoLogId2(String name, String type, Context context)
	{
		ensurePrefs(context);
		Editor editor = prefs.edit();

		if (name != null && !"".equals(name) && type != null && !"".equals(type))
		{
			try
			{
				editor.putString("autoLogId2", PasswordEncoder.md5(name + type));
			}
			catch (Exception e)
			{
				editor.putString("autoLogId2", "");
			}
		}
		else
		{
			editor.putString("autoLogId2", "");
		}
		editor.commit();
	}

	/**
	 * Blanks the identity, credential, OAuth and nickname entries; isRem, expiresInTime and the
	 * autocomplete list are left as they were. An empty expiresIn reads as "no expiry" in
	 * ExpiryChecker.
	 */
	public static void clearLogin(Context context)
	{
		ensurePrefs(context);
		Editor editor = prefs.edit();

		editor.putString("userName", "");
		editor.putString("userID", "");
		editor.putString("userPwd", "");
		editor.putString("autoLogId", "");
		editor.putString("autoLogId2", "");

		editor.putString("openId", "");
		editor.putString("accessToken", "");
		editor.putString("expiresIn", "");
		editor.putString("nickname", "");

		editor.commit();
	}
}
