/*
 * Base for work units the dispatcher polls: hasPendingTasks, nextTask, detachTask after
 * submission, with beforeRun and afterRun around execution; the defaults report no work and allow
 * removal.
 */
package analytics;

public abstract class Job {
	protected TypedTask nextTask() {
		return null ;
	} 
	
	protected void beforeRun(TypedTask task) {}
	
	protected void afterRun(TypedTask task) {}
	
	public abstract int getType();
	
	protected void detachTask(TypedTask task) {}
	
	protected boolean hasPendingTasks() {
		return false ;
	}
	
	protected boolean isRemovable()	{
		return true ;
	}
	
	protected void shutdown() {
		
	}
}
