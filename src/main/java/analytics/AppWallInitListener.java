/*
 * Initialization callback for the app wall activity: when data is received it tints the activity's
 * content view near-opaque white (alpha byte 0xF2), and it does nothing when the request starts.
 */
package analytics;

import com.quavivik.appwall2.AppWallActivity;
import com.umeng.newxp.controller.XpListenersCenter;

public class AppWallInitListener implements XpListenersCenter.InitializeListener {

	public AppWallInitListener(final AppWallActivity activity) {
		this.activity = activity;
	}

	final AppWallActivity activity;

	/** 初始化完成回调 */
	@Override
	public void onReceived(int arg0) {
		if (AppWallActivity.getTrueContent(activity) != null) {
			// 如果初始化完成，则设置背景色为半透明色
			AppWallActivity.getTrueContent(activity).setBackgroundColor(0XF2FFFFFF);
		}
	}

	/** 初始化过程开始回调 */
	@Override
	public void onStartRequestData(int arg0) {
	}

}
