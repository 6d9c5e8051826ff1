package analytics;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.common.annotations.GwtCompatible;

/**
 * An abstract implementation of {@link java.util.concurrent.Future} that provides default
 * implementations for {@code getUnchecked()} methods.
 */
@GwtCompatible
public abstract class AbstractFutureResult<V, X extends Exception>
        extends DelegatingFuture.FutureBaseImpl<V> implements FutureResult<V, X> {

    protected AbstractFutureResult(Task<V> task) {
        super(task);
    }

    /**
     * Subclasses map each failure from get() to the checked type X. It is called with the
     * InterruptedException, CancellationException or ExecutionException itself, not its cause.
     */
    protected abstract X wrapException(Exception e);

    /**
     * Returns {@link #get()} converting {@link InterruptedException},
     * {@link CancellationException} and {@link ExecutionException} to the corresponding instance of X.
     */
    @Override
    public V getUnchecked() throws X {
        try {
            return get();
        } catch (InterruptedException e) {
            // get() clears the thread's interrupt flag when it throws. Setting it again lets
            // callers still see the interruption after it is wrapped in X.
            Thread.currentThread().interrupt();
            throw wrapException(e);
        } catch (CancellationException e) {
            throw wrapException(e);
        } catch (ExecutionException e) {
            throw wrapException(e);
        }
    }

    /**
     * Returns {@link #get(long, java.util.concurrent.TimeUnit)} converting
     * {@link InterruptedException}, {@link CancellationException} and
     * {@link ExecutionException} to the corresponding instance of X.
     */
    @Override
    public V getUnchecked(long timeout, TimeUnit unit) throws TimeoutException, X {
        // TimeoutException is not caught, so it reaches the caller as it is.
        try {
            return get(timeout, unit);
        } catch (InterruptedException e) {
            // Set the interrupt flag again before wrapping, as in getUnchecked().
            Thread.currentThread().interrupt();
            throw wrapException(e);
        } catch (CancellationException e) {
            throw wrapException(e);
        } catch (ExecutionException e) {
            throw wrapException(e);
        }
    }

}
