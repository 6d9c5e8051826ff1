/*
 * Runnable wrapper that tags a task with a type and runs the owning job's beforeRun and afterRun
 * hooks around it.
 */
package analytics;

public class TypedTask implements Runnable, Typed {
	private int type ;
	private Runnable task ;
	private Job owner ;
	
	public TypedTask(int type, Runnable task, Job owner) {
		this.type = type ;
		this.task = task ;
		this.owner = owner ;
	}
	
	@Override
	public void run()
	{
		if (owner != null) {
			owner.beforeRun(this) ;
		}
		
		if (task != null) {
			task.run() ;
		}
		
		if (owner != null) {
			owner.afterRun(this) ;
		}
	}			

	@Override
	public int getType() 
	{
		return type;
	}
}
