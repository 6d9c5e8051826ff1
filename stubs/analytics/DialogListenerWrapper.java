// Stand-in for the Tencent QQ open SDK's TDialog listener wrapper (plain stand-in, not the real SDK).
package analytics;

import org.json.JSONObject;

/** Forwards the dialog's outcome to the caller's listener (if any), once. */
public class DialogListenerWrapper implements QqAuthListener {
	private QqAuthListener listener;

	public DialogListenerWrapper(QqAuthListener listener) {
		this.listener = listener;
	}

	private QqAuthListener takeListener() {
		QqAuthListener l = listener;
		listener = null;
		return l;
	}

	@Override
	public void onComplete(JSONObject response) {
		QqAuthListener l = takeListener();
		if (l != null) {
			l.onComplete(response);
		}
	}

	@Override
	public void onCancel() {
		QqAuthListener l = takeListener();
		if (l != null) {
			l.onCancel();
		}
	}

	@Override
	public void onError(QqAuthError error) {
		QqAuthListener l = takeListener();
		if (l != null) {
			l.onError(error);
		}
	}
}
