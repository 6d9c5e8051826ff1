package analytics;

/**
 * Blank check of the JPush code.
 */
public final class StringUtils3 {

	/** True for null, empty or whitespace-only text. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}
