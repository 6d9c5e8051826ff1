package analytics;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The result of an asynchronous operation, with listeners run when it completes.
 */
public interface Task<V> extends ListenableFuture<V> {
}
