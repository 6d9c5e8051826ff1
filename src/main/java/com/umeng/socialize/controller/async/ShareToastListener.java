/*
 * Shows toasts for the progress and outcome of a share. On start it shows a waiting message,
 * loaded from a string resource looked up by name at run time. On completion it reacts to the
 * status code. 200 shows success. 5027 or 5028 shows an expiry error and removes the stored
 * authorization for that platform. Any other code shows a generic failure through ErrorToast.
 */
package com.umeng.socialize.controller.async;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.ErrorToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.AuthStore;

class ShareToastListener implements SocializeListeners.SnsPostListener {
	private final Context context;
	final SocializeController controller;

	ShareToastListener(SocializeController controller, Context context) {
		this.controller = controller;
		this.context = context;
	}

	@Override
	public void onStart() {
		// The resource id is resolved by name through ResourceHelper, because the string lives in
		// the host app's resources.
		Toast.makeText(
				context,
				context.getResources()
						.getString(
								ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.STRING, "umeng_socialize_text_waitting_share")),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(SHARE_MEDIA media, int stCode, SocializeEntity entity) {
		if (stCode == 200) {
			Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
		} else if (stCode == 5028 || stCode == 5027) {
			// authorization expired: drop the stored one for this platform
			ErrorToast.show(context, stCode, "授权已过期，请重新授权。");
			AuthStore.remove(context, media);
		} else {
			// ErrorToast receives the code as well as the fallback message, e.g. 500 with
			// "发送失败，请重试。".
			ErrorToast.show(context, stCode, "发送失败，请重试。");
		}
	}
}
