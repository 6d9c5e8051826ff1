package analytics;

import android.content.Context;

/**
 * 启动外部应用（如易词典）时告诉对方从哪个应用而来
 */
public class LaunchSource {

	/** 来源：本应用的包名 */
	public static String getSource(Context context) {
		return context.getPackageName();
	}
}
