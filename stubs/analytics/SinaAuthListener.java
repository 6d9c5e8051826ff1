// Stand-in for the Sina Weibo SDK's WeiboAuthListener (plain stand-in, not the real SDK).
package analytics;

import android.os.Bundle;

public interface SinaAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onError(SinaAuthError e);

	void onException(SinaAuthException e);
}
