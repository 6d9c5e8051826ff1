/*
 * Global switch that sets LogUtil.enabled, turning LogUtil output on or off.
 */
package analytics;

public class LogSwitch {

	/***
	 * log日志总开关，只控制log的输出。
	 */
	public static void setDebug(boolean isdebug) {
		LogUtil.enabled = isdebug;
	}

}
