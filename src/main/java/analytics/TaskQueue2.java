/*
 * Job backed by a priority queue of typed tasks, served in ascending task type, that limits how
 * many of its tasks run at once. execute enqueues and wakes the manager; the manager peeks through
 * nextTask, hands the task to a pool, then calls detachTask, which counts it as running and
 * removes it from the queue; afterRun lowers the count and wakes the manager if tasks remain.
 * Being paused or reaching maxConcurrent makes nextTask return null, so the manager skips this
 * job.
 */
package analytics;

import java.util.concurrent.PriorityBlockingQueue;

public class TaskQueue2 extends Job implements Typed {
	private PriorityBlockingQueue<TypedTask> queue ;
	private boolean removable = false ;
	private boolean paused = false ;
	private int maxConcurrent = 1 ;
	private int runningCount = 0 ;
	private boolean stopped = false ;
	private int type ;
    private ThreadPoolManager pool = null ;

	public TaskQueue2(int type, ThreadPoolManager threadPool) {
		this.type = type ;
		// 200 is only the initial capacity; the priority queue grows without bound.
		queue = new PriorityBlockingQueue<TypedTask>(200, new TypeComparator()) ;
        pool = threadPool ;
		pool.addJob(this) ;
	}

    public TaskQueue2(int type)
    {
        this(type, ThreadPoolManager.getInstance()) ;
    }
		
	public void execute(Runnable task, int type) {
		if (task == null || stopped) {
			return ;
		}
		
		synchronized(this) {
			TypedTask realTask = new TypedTask(type, task, this) ;
			if (queue != null && realTask != null) {
				queue.add(realTask) ;
			}
		}		
		
		// The manager may have dropped this job, for example as removable once it emptied, or may
		// have been replaced by a new singleton after shutdownNow, so the job registers again.
		if (! pool.containsJob(this)) {
		    // 管理器已不再持有该工作项时重新加入
		    pool = ThreadPoolManager.getInstance() ;
		    pool.addJob(this) ;
		}
		pool.wakeThread() ;
	}
	
	public void dispose() {
		clearQueue() ;
        pool.removeJob(this) ;
	}
	
	public void setRemovable(boolean removeable) {
		this.removable = removeable ;
	}
	
	public void pause() {
		paused = true ;
	}
	
	public void resume() {
		// if there're tasks queued up, request a wakeup as Job won't be
		// noticed by ThreadPoolManager when it was paused
		if (queue.size() > 0) {
            pool.wakeThread();
		}
		
		paused = false ;
	}
	
	public void clearQueue() {
		synchronized(this) {
			if (queue != null) {
				queue.clear() ;
			}
		}
	}
	
	public void setMaxConcurrent(int max) {
		maxConcurrent = max ;
	}
	
	public int getMaxConcurrent() {
		return maxConcurrent ;
	}
	
	
	@Override
	protected synchronized TypedTask nextTask() {
		if (queue == null) {
			return null ;
		}
		else if (queue.size() < 1) {
			return null ;
		}
		else if (paused) {
			return null ;
		}
		else if (runningCount >= maxConcurrent) {
			return null ;
		} 
		else {
			// peek leaves the task queued; detachTask removes it after the manager has submitted
			// it.
			TypedTask t = queue.peek() ;
			return t;
		}
	}

	@Override
	protected void beforeRun(TypedTask argTask) {
	}

	@Override
	protected void afterRun(TypedTask argTask) {
		runningCount -- ;
		// 队列中还有任务就再次通知
		if (queue.size() > 0) {
            pool.wakeThread();
		}
	}
	
	@Override
	protected boolean isRemovable() {
		return removable ;
	}

	@Override
	public int getType() {
		return type ;
	}
	
	@Override
	protected void shutdown() {
		stopped = true ;
	}
	
	@Override
	protected boolean hasPendingTasks() {
		return queue.size() > 0 ;
	}

	@Override
	protected void detachTask(TypedTask argTask) {
		runningCount ++ ;
		
		queue.remove(argTask) ;
	}
}
