/*
 * Singleton dispatcher that keeps registered jobs on two stacks, fast for types 0 and 1 and slow
 * for types 2 and 3, and runs a daemon thread that hands their tasks to two matching thread pools.
 * Each loop pass dispatches at most one task, serving the slow stack only when the fast one
 * produced nothing, and an idle thread waits until wakeThread is called. The fastJobs monitor
 * guards both stacks. state is 0 while running, 1 after shutdown is requested and 2 once stopped.
 */
package analytics;

import java.util.Stack;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager implements Runnable, TerminationListener{
	private static final int DEFAULT_FAST_CORE_SIZE = 5 ;
	private static final int DEFAULT_FAST_MAX_SIZE = 30 ;
	private static final int TYPE_FAST_ONE = Typed.TYPE_FAST_ONE ;
	private static final int TYPE_ALIAS_ONE = 1 ;
	private static final int TYPE_SLOW_ONE = Typed.TYPE_SLOW_ONE ;
	private static final int TYPE_FAST_TWO = Typed.TYPE_FAST_TWO ;
	private static final int TYPE_SLOW_TWO = Typed.TYPE_SLOW_TWO ;
	
	private static ThreadPoolManager instance = null ;
	private int queueCapacity = 1 ;	
	private TerminationListener listener ;
	private NotifyingThreadPool slowPool ;
	private NotifyingThreadPool fastPool ;
	private Stack<Job> fastJobs ;
	private Stack<Job> slowJobs ;
	private Thread thread ;
	private int state ;
	private boolean running ;
	private boolean wakeRequested ;
	
	protected ThreadPoolManager(int core, int max, int fastCore, int fastMax) {
		// A keepAlive of 20000 microseconds is 20 ms; queueCapacity is already 1 here, so once
		// core threads are busy one task can queue, later ones spawn threads up to the maximum,
		// and any beyond that are rejected.
		slowPool = new NotifyingThreadPool(core, max, 20000, TimeUnit.MICROSECONDS, new ArrayBlockingQueue<Runnable>(queueCapacity)) ;
		fastPool = new NotifyingThreadPool(fastCore, fastMax, 20000, TimeUnit.MICROSECONDS, new ArrayBlockingQueue<Runnable>(queueCapacity)) ;	
		fastJobs = new Stack<Job>() ;
        slowJobs = new Stack<Job>();
		if (fastPool != null) {
			fastPool.setListener(this) ;	
		}
		if (slowPool != null) {
			slowPool.setListener(this) ;	
		}

        thread = new Thread(this, "TBThreadPoolMgr") ;
        // 守护进程
		thread.setDaemon(true) ;
		thread.start() ;
		state = 0 ;
		running = true ;
		wakeRequested = true ;
	}
	
	protected ThreadPoolManager() {
		// Defaults: slow pool with 1 core and 3 max threads, fast pool with 5 core and 30 max.
		this(1, 3, DEFAULT_FAST_CORE_SIZE,  DEFAULT_FAST_MAX_SIZE) ;
	}
	
	public int getState() {
		return state ;
	}

	public static synchronized ThreadPoolManager getInstance() {
		if(instance == null)
			instance = new ThreadPoolManager() ;
		return instance ;
	}
	
	public void addJob(Job job)
	{
		synchronized(fastJobs) {
			if (job == null) {
				return ;
			}
			if (state == 1 || state == 2) {
				return ;
			}
			
			// Types outside 0 to 3 match no case and are not registered; a job already on its
			// stack is not pushed twice.
			switch(job.getType()) {
			case TYPE_FAST_ONE:
			case TYPE_ALIAS_ONE:
				if (fastJobs != null && ! fastJobs.contains(job)) {
					fastJobs.push(job) ;
				}
				break ;
			case TYPE_SLOW_ONE:
			case TYPE_SLOW_TWO:
                if (slowJobs != null && ! slowJobs.contains(job))
                {
                    slowJobs.push(job) ;
                }
                break ;
			}
		}
	}
	
	public boolean containsJob(Job job) {
		synchronized(fastJobs) {
			if (job == null) {
				return false ;
			}
			
			// Shutting down
			if (state == 1 || state == 2) {
				return false ;
			}
					
			switch(job.getType()) {
			case TYPE_FAST_ONE:
			case TYPE_ALIAS_ONE:
				return (fastJobs != null && fastJobs.contains(job)) ;
			case TYPE_SLOW_ONE:
			case TYPE_SLOW_TWO:
                return (slowJobs != null && slowJobs.contains(job)) ;
			}
		}
		
		return false ;
	}
	
	public void removeJob(Job job) {
		synchronized(fastJobs) {
			if (job == null) {
				return ;
			}
			
			switch(job.getType()) {
			case TYPE_FAST_ONE:
			case TYPE_ALIAS_ONE:
				if (fastJobs != null) {
					fastJobs.remove(job) ;
				}
				break ;
			case TYPE_SLOW_ONE:
			case TYPE_SLOW_TWO:
                if (slowJobs != null)
                {
                    slowJobs.remove(job) ;
                }
                break ;
			}
		}
	}
		
	public void setListener(TerminationListener l) {
		listener = l ;
	}
		
	/**
	 * Requests a stop: every job, top of each stack first, gets shutdown(), and once neither stack
	 * dispatches anything the run loop shuts both pools, clears the singleton and sets state 2.
	 */
	public static void shutdown() {
		if (instance != null) {
			instance.state = 1 ;
			instance.wakeThread() ;
			
			synchronized (instance.fastJobs) {
				for (int i = 0, endIdx = instance.slowJobs.size(); i < endIdx; i ++) {
					instance.slowJobs.elementAt(endIdx - i - 1).shutdown() ;
				}
				
				for (int i = 0, endIdx = instance.fastJobs.size(); i < endIdx; i ++) {
					instance.fastJobs.elementAt(endIdx - i - 1).shutdown() ;
				}
			}
		}
	}
	
	/**
	 * Stops at once: jobs are dropped, the loop ends, both pools are shut down with shutdownNow,
	 * and the next getInstance builds a fresh manager.
	 */
	public static void shutdownNow() {
		if (instance != null) {
			instance.state = 2 ;
			synchronized(instance.fastJobs) {
				instance.slowJobs.clear() ;
				instance.fastJobs.clear() ;
			}
			instance.running = false ;
			instance.wakeThread() ;
			instance.fastPool.shutdownNow() ;
			instance.slowPool.shutdownNow() ;
			instance = null ;
		}
	}
	
	@Override
	public void run() {
		while (running) {
			try {
				boolean hasActivities = false ;
				synchronized(fastJobs) {
                    // Short-circuit evaluation means the slow pool is served only when no fast job
                    // dispatched a task.
                    hasActivities = dispatchJobs(fastPool, fastJobs) || dispatchJobs(slowPool, slowJobs);
				}
				
				if (! hasActivities) {
					if (state == 1) { // Shutting down
						fastPool.shutdown() ;
						slowPool.shutdown() ;						
						running = false ;
						instance = null ;
						state = 2 ;
					} else {
						// Checking wakeRequested under the thread's monitor before waiting means a
						// wakeThread call made during dispatch is not lost.
						if (wakeRequested) {
							Thread.sleep(1) ; // Give way
						}
						
						synchronized(thread) {
							if (! wakeRequested) {
								thread.wait() ; // No hot Job, go sleep
							}
						}
						
						wakeRequested = false ;
					}
				} else {
					wakeRequested = false ;
					Thread.sleep(1) ; // Give way
				}
			}catch(Exception e) {
				e.printStackTrace() ;
			}
		} // while

	}
	
    // 调度工作项 
	private boolean dispatchJobs(NotifyingThreadPool pool, Stack<Job> jobs)
	{
		boolean hasActivities = false ;
		if (jobs != null) {
			// Walks down from the top of the stack, so the most recently added job is served
			// first; removing an idle removable job at the current index leaves the lower indices
			// still to be visited unchanged.
			for (int i = 0, size = jobs.size(); i < size; i ++) {
				Job job = jobs.elementAt(size - i - 1) ;
				if (job.hasPendingTasks()) {

					TypedTask task = job.nextTask();
					if (task == null) {
						continue ;
					}
					
					hasActivities = true ;
					
					try {
						if (pool != null) {
							// 未到最大数, 可立即执行任务
							if (pool.getActiveCount() < pool.getMaximumPoolSize()) {
								// 添加任务
								pool.execute(task) ;
								// Detaching after execute lets the job count the task as running
								// and drop it from its own queue.
								job.detachTask(task) ;												
								
								if (pool.getActiveCount() >= pool.getCorePoolSize())
								{
									// 核心数已满, 提交一个空的占位任务并立即从队列中移除
									WakeupTask wakeupJob = new WakeupTask() ;
									pool.execute(wakeupJob) ;
									// If a worker already took the no-op task, remove returns
									// false and the task simply runs.
									pool.remove(wakeupJob) ;
								}
							}
							else
							{   // 线程池已满, 直接返回
								return hasActivities ;
							}
						}
					}catch (RejectedExecutionException e) {
						e.printStackTrace() ;
					}
					// 每轮只调度一个任务
					return hasActivities ;
				}else if (job.isRemovable()){
					jobs.remove(job) ;
				} // if
			} // for
		} // if
		
		
		return hasActivities ;
	}
	
	@Override
	public void onTerminated() {
		// Each pool calls this as it terminates; the listener is notified only when both pools
		// report terminated.
		if (slowPool.isTerminated() && fastPool.isTerminated()) {
			if (listener != null) {
				listener.onTerminated() ;
			}
		}

	}
	
	class WakeupTask implements Runnable
	{
		public void run() {
			
		}
	}
	
	/**
	 * Sets the wake flag and notifies under the thread's monitor, then starts a replacement
	 * manager thread if the current one has died while running is still true.
	 */
	public void wakeThread() {
		synchronized(thread) {
			wakeRequested = true ;
			thread.notify() ;
		}
		
		synchronized(this) {
			if (! thread.isAlive()) {
				if (running) {
                    thread = new Thread(this, "TBThreadPoolMgr_back");
					thread.setDaemon(true) ;
					thread.start() ;
					state = 0 ;
					running = true ;
				}
			}
		}
	}
}
