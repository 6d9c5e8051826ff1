/*
 * One-shot job wrapping a single runnable: the manager dispatches it once, detachTask clears it,
 * and from then on the job reports no pending work and is removed. The job type picks the
 * manager's stack, while the wrapped task always carries TYPE_SLOW_TWO.
 */
package analytics;

public class RunnableJob extends Job {
	private int type ;
	private TypedTask task ;
	
	public RunnableJob(Runnable task, int type) {
		this.type = type ;
		// A null runnable leaves the job with nothing pending from the start.
		if (task != null) {
			this.task = new TypedTask(Typed.TYPE_SLOW_TWO, task, this) ;
		}
	}
	
	public void submit() {
		ThreadPoolManager.getInstance().addJob(this) ;
		ThreadPoolManager.getInstance().wakeThread() ;
	}
	
	@Override
	protected synchronized TypedTask nextTask() {
		return this.task ;
	}

	@Override
	protected void beforeRun(TypedTask arg0) {

	}

	@Override
	protected void afterRun(TypedTask arg0) {

	}

	@Override
	protected void detachTask(TypedTask arg0) {
		task = null ;
	}

	@Override
	protected boolean hasPendingTasks() {
		return (task != null) ;
	}

	@Override
	protected boolean isRemovable() {
		return true ;
	}

	@Override
	public int getType()
	{
		return type ;
	}

}
