package analytics;

import com.google.common.util.concurrent.ForwardingListenableFuture;

/**
 * A {@link Task} that forwards all its calls to another one.
 */
public abstract class DelegatingFuture<V> extends ForwardingListenableFuture<V> implements Task<V> {

	protected DelegatingFuture() {
	}

	@Override
	protected abstract Task<V> delegate();

	/** A {@link DelegatingFuture} over a task given at construction. */
	public abstract static class FutureBaseImpl<V> extends DelegatingFuture<V> {
		private final Task<V> delegate;

		protected FutureBaseImpl(Task<V> delegate) {
			if (delegate == null) {
				throw new NullPointerException("delegate");
			}
			this.delegate = delegate;
		}

		@Override
		protected final Task<V> delegate() {
			return delegate;
		}
	}
}
