// Stand-in for the Tencent QQ open SDK's IUiListener (plain stand-in, not the real SDK).
package analytics;

import org.json.JSONObject;

public interface QqAuthListener {
	void onComplete(JSONObject response);

	void onCancel();

	void onError(QqAuthError error);
}
