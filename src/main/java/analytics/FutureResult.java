package analytics;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link Task} whose result can be read with a single checked exception type X instead of
 * InterruptedException, CancellationException and ExecutionException.
 */
public interface FutureResult<V, X extends Exception> extends Task<V> {

	V getUnchecked() throws X;

	V getUnchecked(long timeout, TimeUnit unit) throws TimeoutException, X;
}
