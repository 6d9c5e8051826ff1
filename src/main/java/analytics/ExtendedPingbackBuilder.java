/*
 * Builds a Base64 then URL-encoded session pingback. The constructor copies user id, screen size
 * and network name from the shared StatsConfig. buildQuery then reads the last touch point, the
 * touch data and the start and end times from the session tracker, and joins the v, s, n, i, u,
 * et, t and m params with '&'. checksum and deviceInfo read the fields that buildQuery has just
 * set, so they only give meaningful values after those reads.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * build the Base64 encoded session pingback string; about all parameters see
 * {@link ExtendedParamKeys}
 */
public class ExtendedPingbackBuilder {
	static class ExtendedParamKeys {
		static final String versionParam = "v=";
		static final String sessionParam = "s=";
		static final String nameParam = "n=";
		static final String idParam = "i=";
		static final String userParam = "u=";
		static final String eventTimeParam = "et=";
		static final String timeParam = "t=";
		static final String moveParam = "m=";
		static final String ampersand = "&";
		static final String comma = ",";

		private ExtendedParamKeys() {
		}
	}

	static class ExtendedDefaults {
		static final String versionString = "1.0";
		static final int unsetCode = -1;

		private ExtendedDefaults() {
		}
	}

	public String channelId;
	public String userId;
	public String appId;
	private String networkName;
	private long startTime = 0;
	private long endTime = 0;
	private long duration = 0;
	private int screenWidth;
	private int screenHeight;
	private TouchTracker touchTracker;
	private int lastX;
	private int lastY;

	public static ExtendedPingbackBuilder create(Bundle b) {
		ExtendedPingbackBuilder builder = new ExtendedPingbackBuilder(b);
		return builder;
	}

	/**
	 * The Bundle is not read; with no StatsConfig, userId and networkName stay null and are
	 * appended as the text "null", and the screen size stays 0.
	 */
	private ExtendedPingbackBuilder(Bundle b) {
		StatsConfig config = EventCenter.getInstance().getStatsConfig();
		if (config != null) {
			userId = config.userId;
			screenWidth = config.screenWidth;
			screenHeight = config.screenHeight;
			networkName = config.networkName;
		}
	}

	public String buildQuery(Context context)
			throws UnsupportedEncodingException {
		// get track information from tracker.
		SessionTracker st = (SessionTracker) EventCenter.getInstance()
				.getTracker(3);
		// Slot 3 is cast to SessionTracker, so any other type there throws ClassCastException;
		// these reads must come before checksum() and deviceInfo(), which use them.
		lastX = st.getLastX();
		lastY = st.getLastY();
		touchTracker = st.getTouchTracker();
		startTime = st.getStartTime();
		endTime = st.getEndTime();
		// Both times are in seconds, e.g. start 1000 and end 1030 give t=30; if no release was
		// handled since reset, endTime is 0 and the duration comes out negative.
		duration = endTime - startTime;

		StringBuilder builder = new StringBuilder();
		// version param
		builder.append(ExtendedParamKeys.versionParam)
				.append(ExtendedDefaults.versionString)
				.append(ExtendedParamKeys.ampersand);
		// checksum param
		builder.append(ExtendedParamKeys.sessionParam).append(checksum())
				.append(ExtendedParamKeys.ampersand);
		// network name param
		builder.append(ExtendedParamKeys.nameParam).append(networkName)
				.append(ExtendedParamKeys.ampersand);
		// id param
		builder.append(ExtendedParamKeys.idParam)
				.append(com.umeng.common.ufp.b.q(context))
				.append(ExtendedParamKeys.ampersand);
		// user id param
		builder.append(ExtendedParamKeys.userParam).append(userId)
				.append(ExtendedParamKeys.ampersand);
		// begin time param
		builder.append(ExtendedParamKeys.eventTimeParam).append(startTime)
				.append(ExtendedParamKeys.ampersand);
		// duration time param
		builder.append(ExtendedParamKeys.timeParam).append(duration)
				.append(ExtendedParamKeys.ampersand);
		// device info param
		builder.append(ExtendedParamKeys.moveParam)
				.append(deviceInfo(context));

		// getBytes uses the platform default charset; Base64.DEFAULT inserts line breaks, which
		// URLEncoder then percent-encodes along with '+', '/' and '='.
		byte[] b = Base64.encode(builder.toString().getBytes(), Base64.DEFAULT);
		return URLEncoder.encode(new String(b, "UTF-8"), "UTF-8");
	}

	/**
	 * Sums userId chars at positions (step * downX) % length over (startTime + pressDuration) % 9
	 * steps, so 0 to 8 chars; negative inputs count as 0. E.g. userId "ab", downX 3, 2 steps:
	 * positions 0 and 1, 97 + 98 = 195. Returns 0 without a user id or touch tracker.
	 */
	private int checksum() {
		long checksumNum = 0L;

		if (userId != null && userId.length() > 0 && touchTracker != null) {
			long pressTime = (touchTracker.pressDuration > 0) ? touchTracker.pressDuration
					: 0;
			int move_StepJumpLenth = (touchTracker.downX > 0) ? touchTracker.downX
					: 0;
			long key_ReadPos = (startTime + pressTime) % 9;

			if (key_ReadPos >= 100) {
				key_ReadPos = 100;
			}
			for (int step_Now = 0; step_Now < key_ReadPos; step_Now++) {
				// With a move count of 0 every step reads index 0, so the sum is that char times
				// the step count.
				int move_ReadPos = (step_Now * move_StepJumpLenth)
						% userId.length();
				if (userId.length() > move_ReadPos) {
					char keyChar = userId.charAt(move_ReadPos);
					checksumNum += keyChar;
				}
			}
		}
		return (int) checksumNum;
	}

	/**
	 * Comma-joined: -1, width, height, move count, -1, press duration in ms, last x, last y, then
	 * the results of b.h and b.i; the string ends with a comma. Uses the touchTracker set by
	 * buildQuery.
	 */
	private String deviceInfo(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(ExtendedDefaults.unsetCode)
				.append(ExtendedParamKeys.comma);
		builder.append(screenWidth).append(ExtendedParamKeys.comma)
				.append(screenHeight).append(ExtendedParamKeys.comma);
		// touch move count, then an unset value
		builder.append(touchTracker.downX).append(ExtendedParamKeys.comma)
				.append(ExtendedDefaults.unsetCode)
				.append(ExtendedParamKeys.comma);
		// pressing duration
		builder.append(touchTracker.pressDuration)
				.append(ExtendedParamKeys.comma);
		// last touch point
		builder.append(lastX).append(ExtendedParamKeys.comma).append(lastY)
				.append(ExtendedParamKeys.comma);
		builder.append(com.umeng.common.ufp.b.h(context))
				.append(ExtendedParamKeys.comma);
		builder.append(com.umeng.common.ufp.b.i(context))
				.append(ExtendedParamKeys.comma);
		return builder.toString();
	}
}
