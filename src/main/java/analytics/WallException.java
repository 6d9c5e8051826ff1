/*
 * Unchecked exception for the app wall code, so methods need not declare it. Its four constructors
 * mirror RuntimeException's standard forms.
 */
package analytics;

public class WallException extends RuntimeException {
	private static final long serialVersionUID = 5378094020858373597L;

	public WallException() {
	}

	public WallException(final String msg) {
		super(msg);
	}

	public WallException(final Throwable throwable) {
		super(throwable);
	}

	public WallException(final String message, final Throwable throwable) {
		super(message, throwable);
	}
}
