/*
 * ErrorHandler whose errorCode returns "1" for every error and message.
 */
package analytics;

public final class VersionFetcher extends ErrorHandler{
	@Override
	public String errorCode(Throwable e, String s) {
		return "1";
	}
}
