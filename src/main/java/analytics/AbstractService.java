/*
 * Base service that forwards every state, future and listener query of ThreadConfig to a private
 * WorkerTask built around itself, while subclasses supply the work in runService and may override
 * the start, stop and cancel hooks. The forwarding methods are final, so subclasses change
 * behaviour only through the protected hooks, executor and getServiceName.
 */
package analytics;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.common.annotations.Beta;

@Beta
public abstract class AbstractService implements ThreadConfig {
	static final Logger logger = Logger.getLogger(AbstractService.class.getName());

	// begin delegation
	private final ThreadConfig delegate = new WorkerTask(this);

	@Override
	public final Task<NamedThreadFactory> future() {
		return delegate.future();
	}

	@Override
	public final NamedThreadFactory value() {
		return delegate.value();
	}

	@Override
	public final boolean isRunning() {
		return delegate.isRunning();
	}

	@Override
	public final NamedThreadFactory state() {
		return delegate.state();
	}
	
	@Override
	public String toString() {
	    return getServiceName() + " [" + state() + "]";
	  }
	  
	@Override
	public final Task<NamedThreadFactory> pending() {
		return delegate.pending();
	}

	@Override
	public final NamedThreadFactory current() {
		return delegate.current();
	}

	@Override
	public final void addListener(Listener listener,
	    Executor executor) {
		delegate.addListener(listener, executor);
	}

	@Override
	public final Throwable failure() {
		return delegate.failure();
	}


	protected AbstractService() {
	}


	  protected abstract void runService();
	  protected void doStart() {
	  }
	  protected void doStop() {
	  }
	  protected void doCancel() {
	  }
	  protected Executor executor() {
	    // A new ThreadExecutor is created on each call; nothing is cached here.
	    return new ThreadExecutor(this);
	  }
	  protected String getServiceName() {
	   
	    return getClass().getSimpleName();
	  }

}
