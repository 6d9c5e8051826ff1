// Stand-in for the JPush SDK's PushActivity (plain stand-in, not the real SDK).
package cn.jpush.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import analytics.ActionHandler;
import analytics.InAppHandler;
import analytics.StatsReporter;
import obvilix.DeviceInfo;

/**
 * Opens a tapped JPush notification (extra "body", an ActionHandler): a rich-push page in the browser,
 * otherwise the app's main activity; reports it opened (1000) and finishes.
 */
public class PushActivity extends Activity {

	public static final String EXTRA_BODY = "body";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Serializable body = getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_BODY);
		if (body instanceof ActionHandler) {
			ActionHandler handler = (ActionHandler) body;
			StatsReporter.report(handler.messageId, 1000, this);
			if (handler instanceof InAppHandler && !TextUtils.isEmpty(((InAppHandler) handler).openUrl)) {
				Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(((InAppHandler) handler).openUrl));
				view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(view);
			} else {
				DeviceInfo.openMainActivity(this);
			}
		}
		finish();
	}
}
