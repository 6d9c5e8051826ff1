package analytics;

import java.util.concurrent.Executor;

/**
 * Named executor.
 */
class NamedExecutor implements Executor {
    /**
     * Task pool.
     */
    final TaskPool owner;

    final NamedThreadFactory threadName;

    NamedExecutor(TaskPool owner, NamedThreadFactory threadName) {
        this.owner = owner;
        this.threadName = threadName;
    }

    // runs each task on a new thread named after the pool
    @Override
    public void execute(Runnable runnable) {
        // Each task runs on its own new thread; threads are not reused and tasks are not queued.
        // The name is the pool name, a space, then threadName's string form.
        NamedThread.create(owner.getName() + " " + threadName, runnable).start();
    }

}
