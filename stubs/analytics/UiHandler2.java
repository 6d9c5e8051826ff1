// Stand-in for the Tencent QQ open SDK's TDialog UI handler (plain stand-in, not the real SDK).
package analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;

/** Runs the auth page's JavaScript calls (see JsBridge) on the UI thread. */
public class UiHandler2 extends Handler {
	public static final int MSG_COMPLETE = 1;
	public static final int MSG_CANCEL = 2;
	public static final int MSG_TOAST = 3;
	public static final int MSG_PROGRESS = 5;

	private final DialogListenerWrapper callback;

	public UiHandler2(DialogListenerWrapper callback, Looper looper) {
		super(looper);
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = AuthDialog.contextRef == null ? null
				: (Context) AuthDialog.contextRef.get();
		switch (msg.what) {
		case MSG_COMPLETE:
			try {
				callback.onComplete(HttpClientUtil2.parseJson((String) msg.obj));
			} catch (JSONException e) {
				callback.onError(new QqAuthError(-4, "json error", (String) msg.obj));
			}
			break;
		case MSG_CANCEL:
			callback.onCancel();
			break;
		case MSG_TOAST:
			if (context != null) {
				AuthDialog.showToast(context, (String) msg.obj);
			}
			break;
		case MSG_PROGRESS:
			AuthDialog.showProgressDialog(context, (String) msg.obj);
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
