package analytics;

/**
 * Fetches a short text answer by GET; when the request fails the subclass decides the answer.
 */
public abstract class ErrorHandler {
	public String fetch(String url) {
		try {
			return HttpUtil.get(url).trim();
		} catch (Exception e) {
			return errorCode(e, e.getMessage());
		}
	}

	public abstract String errorCode(Throwable e, String message);
}
