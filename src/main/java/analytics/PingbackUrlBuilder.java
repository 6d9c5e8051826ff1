/*
 * Builds the URL-encoded pingback query. The constructor copies keys and display metrics from the
 * shared StatsConfig. buildQuery reads touch data and counters from the tracker in slot 1, which
 * it casts to MoveStatsTracker, then joins the v, pt, t, i, h and a params, plus s, d and m for
 * types other than 1. pageTime is static, so all builders share it, and it only changes on a type
 * 1 call.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * build the pingback query string, about all parameters see
 * {@link PingbackParamKeys}
 */
public class PingbackUrlBuilder {
	static class PingbackParamKeys {
		static final String versionParam = "v=";
		static final String pageTimeParam = "pt=";
		static final String timeParam = "t=";
		static final String idParam = "i=";
		static final String hostParam = "h=";
		static final String actionParam = "a=";
		static final String sessionParam = "s=";
		static final String deviceParam = "d=";
		static final String moveParam = "m=";
		static final String ampersand = "&";
		static final String comma = ",";
		static final String pipe = "|";

		private PingbackParamKeys() {
		}
	}

	static class PingbackDefaults {
		static final String versionString = "1.1";
		static final String oneString = "1";
		static final String eventType = "e";
		static final String clickType = "c";
		static final String timingType = "t";
		static final String zeroString = "0";
		static final String emptyString = "";
		static final int unsetCode = -1;
		static final int invalidCode = -1;
		static final int one = 1;
		static final int two = 2;
		static final int zeroInt = 0;

		private PingbackDefaults() {
		}
	}

	public String appKey;
	public String deviceKey;
	private int screenWidth;
	private int screenHeight;
	private int densityDpi;
	private float density;
	public String channelKey;
	public String productKey;
	private static long pageTime = 0;
	private TouchTracker touchTracker;
	private int moveCount;
	private int eventCount;

	/**
	 * Private and only read in this class, so h= is always 1.
	 */
	private static int hostFlag = 1;

	public static PingbackUrlBuilder create(Bundle b) {
		PingbackUrlBuilder builder = new PingbackUrlBuilder(b);
		return builder;
	}

	/**
	 * The Bundle is not read; with no StatsConfig, the keys stay null and are appended as "null",
	 * and the metrics stay 0.
	 */
	private PingbackUrlBuilder(Bundle b) {
		StatsConfig config = EventCenter.getInstance().getStatsConfig();
		if (config != null) {
			deviceKey = config.deviceKey;
			appKey = config.appKey;
			screenWidth = config.screenWidth;
			screenHeight = config.screenHeight;
			densityDpi = config.densityDpi;
			density = config.density;
		}
	}

	public String buildQuery(Context context, int type)
			throws UnsupportedEncodingException {
		// Seconds since the epoch; the same value feeds both t= and the checksum.
		long time = System.currentTimeMillis() / 1000;
		MoveStatsTracker mst = (MoveStatsTracker) EventCenter.getInstance()
				.getTracker(1);
		// get track information from tracker.
		touchTracker = mst.getTouchTracker();
		moveCount = mst.getMoveCount();
		eventCount = mst.getEventCount();

		// Type 1 restarts the page clock: a type 1 call at 1700 sets pt=1700, and a later type 2
		// call at 1760 still sends pt=1700 with t=1760.
		if (type == PingbackDefaults.one) {
			pageTime = System.currentTimeMillis() / 1000;
		}

		StringBuilder builder = new StringBuilder();
		// version param
		builder.append(PingbackParamKeys.versionParam)
				.append(PingbackDefaults.versionString)
				.append(PingbackParamKeys.ampersand);
		// page time param
		builder.append(PingbackParamKeys.pageTimeParam).append(pageTime)
				.append(PingbackParamKeys.ampersand);
		// time param
		builder.append(PingbackParamKeys.timeParam).append(time)
				.append(PingbackParamKeys.ampersand);
		// id param
		builder.append(PingbackParamKeys.idParam).append(appKey)
				.append(PingbackParamKeys.pipe).append(deviceKey)
				.append(PingbackParamKeys.ampersand);
		// host flag param
		builder.append(PingbackParamKeys.hostParam).append(hostFlag)
				.append(PingbackParamKeys.ampersand);
		// action param
		builder.append(PingbackParamKeys.actionParam).append(typeCode(type))
				.append(PingbackParamKeys.ampersand);

		// Types 2 and 3, and any other non-1 value, add the session, device and move params; type
		// 1 sends only the six header params.
		if (type != PingbackDefaults.one) {
			// session param
			 builder.append(PingbackParamKeys.sessionParam).append(checksum(time)).append(PingbackParamKeys.ampersand);
			// device param
			builder.append(PingbackParamKeys.deviceParam)
					.append(deviceInfo(context))
					.append(PingbackParamKeys.ampersand);
			// move param
			builder.append(PingbackParamKeys.moveParam).append(trackingInfo())
					.append(PingbackParamKeys.ampersand);
		}

		// Drops the trailing '&' that the last param left.
		String noLastAnd = builder.substring(0, builder.length() - 1);

		// Encodes the whole query, so '=', '&', '|' and ',' become percent escapes and the caller
		// gets a single encoded token.
		return URLEncoder.encode(noLastAnd, "UTF-8");
	}

	/**
	 * Maps 1 to "e", 2 to "c" and 3 to "t"; any other type gives an empty action, e.g. 5 yields
	 * "a=".
	 */
	private String typeCode(int type) {
		String returnStr = PingbackDefaults.emptyString;
		switch (type) {
		case PingbackDefaults.one:
			returnStr = PingbackDefaults.eventType;
			break;
		case PingbackDefaults.two:
			returnStr = PingbackDefaults.clickType;
			break;
		case 3:
			returnStr = PingbackDefaults.timingType;
			break;
		}
		return returnStr;
	}

	/**
	 * Same scheme as the session checksum but over appKey and the request time. E.g. time 100 and
	 * press 0 give 100 % 9 = 1 step, reading index 0, so appKey "k1" yields 107; a missing key or
	 * tracker gives 0.
	 */
	private int checksum(long time) {
		long checksumNum = 0L;

		if (appKey != null && appKey.length() > 0 && touchTracker != null) {
			long pressTime = (touchTracker.pressDuration > 0) ? touchTracker.pressDuration
					: 0;
			int move_StepJumpLenth = (touchTracker.downX > 0) ? touchTracker.downX
					: 0;
			long key_ReadPos = (time + pressTime) % 9;

			for (int step_Now = 0; step_Now < key_ReadPos; step_Now++) {
				int move_ReadPos = (step_Now * move_StepJumpLenth)
						% appKey.length();
				if (appKey.length() > move_ReadPos) {
					char keyChar = appKey.charAt(move_ReadPos);
					checksumNum += keyChar;
				}
			}
		}
		return (int) checksumNum;
	}

	/**
	 * Comma-joined width, density as a float (e.g. 2.0), height and densityDpi, then "0" when
	 * b.m(context) is true, else "1".
	 */
	private String deviceInfo(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(screenWidth).append(PingbackParamKeys.comma);
		builder.append(density).append(PingbackParamKeys.comma);
		builder.append(screenHeight).append(PingbackParamKeys.comma);
		builder.append(densityDpi).append(PingbackParamKeys.comma);
		String sdCardStat = com.umeng.common.ufp.b.m(context) ? PingbackDefaults.zeroString
				: PingbackDefaults.oneString;
		builder.append(sdCardStat);
		return builder.toString();
	}

	/**
	 * Comma-joined move-event count, moveCount, moveCount plus the up-event count, eventCount, and
	 * the last press in ms. E.g. 4 moves, 2 bucket moves, 1 up, 3 events and 250 ms give
	 * 4,2,3,3,250.
	 */
	private String trackingInfo() {
		StringBuilder builder = new StringBuilder();
		builder.append(touchTracker.downX).append(PingbackParamKeys.comma);
		builder.append(moveCount).append(PingbackParamKeys.comma);
		builder.append(moveCount + touchTracker.downY).append(
				PingbackParamKeys.comma);
		builder.append(eventCount).append(PingbackParamKeys.comma);
		builder.append(touchTracker.pressDuration);
		return builder.toString();
	}
}
