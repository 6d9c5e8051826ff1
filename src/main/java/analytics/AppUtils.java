package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Pattern;

/**
 * Account helpers of the login module: login state and user info (SharedPreferences
 * "hj_login_pre"), request signing, password hashing and the input rules of the forms.
 */
public class AppUtils {
	public static final String PREFS_NAME = "hj_login_pre";
	/** the interest screen reads the user id from here */
	public static final String USER_PREFS_NAME = "User";
	/** the usage report (BaseActivity.postStatistics) reads the user from here */
	public static final String REPORT_PREFS_NAME = "DownloadSettings";

	private static final String KEY_LOGGED_IN = "isLogin";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_USERID = "userid";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_SSO_TOKEN = "sso_token";
	/** keys UserPrefs reads (userName, userID, userPwd) */
	private static final String KEY_PREFS_USERNAME = "userName";
	private static final String KEY_PREFS_USERID = "userID";
	private static final String KEY_PREFS_PASSWORD = "userPwd";
	/** keys the usage report reads (user_name, user_id) */
	private static final String KEY_REPORT_USERNAME = "user_name";
	private static final String KEY_REPORT_USERID = "user_id";
	private static final String PASSWORD_KEY = "YOUR_ENCRYPTION_KEY";

	private static final int MESSAGE_DURATION = 2500;

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	// ---- login state and user info ----

	public static boolean isLoggedIn(Context context) {
		return prefs(context).getBoolean(KEY_LOGGED_IN, false);
	}

	public static void setLoggedIn(Context context, boolean loggedIn) {
		prefs(context).edit().putBoolean(KEY_LOGGED_IN, loggedIn).commit();
	}

	/** Stores what a login or a registration answered; the login state is set by the caller. */
	public static void saveLoginInfo(Context context, String username, String userId,
			String password, String token, String ssoToken) {
		SharedPreferences.Editor editor = prefs(context).edit();
		editor.putString(KEY_USERNAME, username);
		editor.putString(KEY_USERID, userId);
		editor.putString(KEY_TOKEN, token);
		editor.putString(KEY_SSO_TOKEN, ssoToken);
		editor.putString(KEY_PREFS_USERNAME, username);
		editor.putString(KEY_PREFS_USERID, userId);
		if (password != null && password.length() > 0) {
			editor.putString(KEY_PREFS_PASSWORD, DesCipher.desEncrypt(password, PASSWORD_KEY));
		} else {
			editor.putString(KEY_PREFS_PASSWORD, "");
		}
		editor.commit();
		context.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_USERID, userId).commit();
		context.getSharedPreferences(REPORT_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_REPORT_USERNAME, username).putString(KEY_REPORT_USERID, userId).commit();
	}

	public static void saveUsername(Context context, String username) {
		prefs(context).edit().putString(KEY_USERNAME, username)
				.putString(KEY_PREFS_USERNAME, username).commit();
	}

	/** The user name last logged in or registered (kept after logout to fill the login form). */
	public static String getUsername(Context context) {
		return prefs(context).getString(KEY_USERNAME, "");
	}

	public static String getUserId(Context context) {
		return prefs(context).getString(KEY_USERID, "");
	}

	public static String getToken(Context context) {
		return prefs(context).getString(KEY_TOKEN, "");
	}

	/** Local logout: forgets the session (token, ids, stored password), keeps the user name. */
	public static void logout(Context context) {
		prefs(context).edit().putBoolean(KEY_LOGGED_IN, false).remove(KEY_TOKEN)
				.remove(KEY_SSO_TOKEN).remove(KEY_USERID).remove(KEY_PREFS_USERID)
				.remove(KEY_PREFS_PASSWORD).commit();
		context.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.remove(KEY_USERID).commit();
		context.getSharedPreferences(REPORT_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.remove(KEY_REPORT_USERNAME).remove(KEY_REPORT_USERID).commit();
	}

	public static String getVersionName(Context context) {
		return AppUtils2.getVersionName(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil2.isNetworkAvailable(context);
	}

	// ---- messages ----

	/**
	 * Shows the message as a banner at the top of the ViewGroup with the given id
	 * (the login screens' contentView) for a moment; a toast if the screen has none.
	 */
	public static void showMessage(Activity activity, int viewGroupId, String message) {
		View container = activity.findViewById(viewGroupId);
		if (!(container instanceof ViewGroup)) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			return;
		}
		final ViewGroup group = (ViewGroup) container;
		final TextView banner = new TextView(activity);
		banner.setText(message);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(0xE0CC3333);
		banner.setPadding(20, 12, 20, 12);
		group.addView(banner, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		group.postDelayed(new Runnable() {
			@Override
			public void run() {
				group.removeView(banner);
			}
		}, MESSAGE_DURATION);
	}

	/** A toast shown about durationMillis (Android knows only a short and a long toast). */
	public static void showToast(Context context, String message, int durationMillis) {
		Toast.makeText(context, message,
				durationMillis >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	// ---- requests ----

	/**
	 * Signs an account API request: md5 (lower-case hex, UTF-8) of "act=ACT", then the
	 * "key=value" params sorted, joined with '&', followed by the login secret
	 * (meta-data HJ_LOGIN_SECRET). The query's act, sign and appid are not signed.
	 */
	public static String getSign(Context context, String act, String[] params) {
		String[] sorted = params.clone();
		Arrays.sort(sorted);
		StringBuilder sb = new StringBuilder("act=").append(act);
		for (String param : sorted) {
			sb.append('&').append(param);
		}
		String secret = AppInfo.getLoginSecret(context);
		sb.append(secret == null ? "" : secret);
		return md5(sb.toString());
	}

	/** API_URL?act=ACT&sign=SIGN&appid=APPID&key=value... (values URL-encoded). */
	public static String getUrl(Context context, String act, String sign, String[] params) {
		StringBuilder sb = new StringBuilder(ApiConstants.API_URL);
		sb.append("?act=").append(act).append("&sign=").append(sign).append("&appid=")
				.append(encode(AppInfo.getLoginKey(context)));
		for (String param : params) {
			int eq = param.indexOf('=');
			sb.append('&');
			if (eq < 0) {
				sb.append(encode(param));
			} else {
				sb.append(encode(param.substring(0, eq))).append('=')
						.append(encode(param.substring(eq + 1)));
			}
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** md5 of the password, hashed again rounds more times (lower-case hex). */
	public static String encryptPassword(String password, int rounds) {
		String hash = md5(password);
		for (int i = 0; i < rounds; i++) {
			hash = md5(hash);
		}
		return hash;
	}

	private static String md5(String text) {
		try {
			return AppUtils2.md5Hex(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The device's first non-loopback IPv4 address, "127.0.0.1" without a network. */
	public static String getIpAddress(Context context) {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}

	// ---- input rules ----

	/** Too simple: one character repeated, or a run of consecutive characters (123456, fedcba). */
	public static boolean isSimplePassword(String password) {
		if (password == null || password.length() < 2) {
			return true;
		}
		boolean same = true, ascending = true, descending = true;
		for (int i = 1; i < password.length(); i++) {
			int step = password.charAt(i) - password.charAt(i - 1);
			same &= step == 0;
			ascending &= step == 1;
			descending &= step == -1;
		}
		return same || ascending || descending;
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
