package analytics;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Base of the account API callbacks: android-async-http 1.4.4's response handler with its
 * String callbacks onStart(), onFinish(), onSuccess(String), onFailure(Throwable, String).
 */
public class ApiCallback extends AsyncHttpResponseHandler {
	public ApiCallback() {
		super();
	}
}
