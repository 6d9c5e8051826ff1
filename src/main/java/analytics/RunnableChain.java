/*
 * Runs the task on the current worker thread, then posts the callback to the main looper so it
 * follows on the UI thread.
 */
package analytics;

class RunnableChain implements Runnable{

    private final Runnable task;
    private final Runnable callback;

    RunnableChain(Runnable task, Runnable callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        task.run();
        ThreadScheduler.mainHandler.post(callback);
    }
}
