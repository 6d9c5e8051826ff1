// Stand-in for the Tencent QQ open SDK's TDialog JavaScript interface "sdk_js_if" (plain stand-in, not the real SDK).
package analytics;

/** Methods the auth page calls from JavaScript; each is handed to the dialog's UI handler. */
public class JsBridge {
	private final AuthDialog dialog;

	public JsBridge(AuthDialog dialog) {
		this.dialog = dialog;
	}

	private void send(int what, String value) {
		dialog.handler.obtainMessage(what, value).sendToTarget();
	}

	public void onComplete(String response) {
		dialog.finished = true;
		send(UiHandler2.MSG_COMPLETE, response);
		dialog.dismiss();
	}

	public void onCancel(String reason) {
		dialog.finished = true;
		send(UiHandler2.MSG_CANCEL, reason);
		dialog.dismiss();
	}

	public void showMsg(String json) {
		send(UiHandler2.MSG_TOAST, json);
	}

	public void showDialog(String json) {
		send(UiHandler2.MSG_PROGRESS, json);
	}
}
