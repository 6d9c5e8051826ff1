package analytics;

/**
 * The logger the web views log to; replace it to send their log elsewhere.
 */
public final class WebLogRegistry {
	static WebLogger logger = new WebLogger("WebView");

	private WebLogRegistry() {
	}

	public static void setLogger(WebLogger webLogger) {
		if (webLogger == null) {
			throw new NullPointerException("logger");
		}
		logger = webLogger;
	}
}
