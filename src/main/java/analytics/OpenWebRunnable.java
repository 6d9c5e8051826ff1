package analytics;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.hj.cet4.ui.SchemeActivity;

/**
 * 深度链接中的 web 页面：启动页打开后，用浏览器打开链接中的 url
 */
public class OpenWebRunnable implements Runnable {
	final SchemeActivity activity;
	final String url;

	public OpenWebRunnable(SchemeActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("OpenWebRunnable", "no activity for " + url, e);
		}
	}
}
