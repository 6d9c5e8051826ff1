package analytics;

import java.util.concurrent.Future;

/**
 * A running request: its future and its task (see NetworkRequestManager.cancel).
 */
public class RequestHandle {
	public final Future<Response> future;
	public final RequestTask task;

	public RequestHandle(Future<Response> future, RequestTask task) {
		this.future = future;
		this.task = task;
	}
}
