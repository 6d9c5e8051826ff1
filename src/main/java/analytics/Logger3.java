package analytics;

/**
 * A log output.
 */
public interface Logger3 {
	void verbose(String content);

	void error(String content, Throwable e);

	void info(String content);
}
