package analytics;

/**
 * Look of a {@link LoadingDialog}.
 */
public enum LoadingStyle {
	/** a spinner with the message beside it */
	STYLE_DEFAULT
}
