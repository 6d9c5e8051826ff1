// Stand-in for the Tencent QQ open SDK's IRequestListener (plain stand-in, not the real SDK).
package analytics;

import org.json.JSONObject;

public interface ApiCallback2 {
	void onComplete(JSONObject response, Object state);

	void onError(Exception error, Object state);
}
