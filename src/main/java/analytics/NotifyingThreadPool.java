/*
 * Thread pool executor that, when it finishes terminating, calls an optional listener before the
 * standard terminated hook.
 */
package analytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NotifyingThreadPool extends ThreadPoolExecutor {
	private TerminationListener listener ;
	
	public NotifyingThreadPool(int corePoolSize,
			int maximumPoolSize,
			long keepAliveTime,
			TimeUnit unit,
			BlockingQueue<Runnable> workQueue) {
		
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) ;
	}
	
	public void setListener(TerminationListener l) {
		listener = l ;
	}
	
	/**
	 * ThreadPoolExecutor invokes this once the pool has fully terminated; with no listener set,
	 * only the base hook runs.
	 */
	protected void terminated() {
		if (listener != null) {
			listener.onTerminated() ;
		}
	
		super.terminated() ;
	}

}
