package analytics;

/**
 * ThreadPoolManager forwards this only once both of its pools have terminated.
 */
public interface TerminationListener {
	public void onTerminated() ;
}
