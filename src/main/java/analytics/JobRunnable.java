/*
 * Calls process on the worker thread that runs it, then posts the result to the main looper, where
 * JobResultRunnable hands it to deliverResult.
 */
package analytics;

class JobRunnable implements Runnable{

    private final ThreadScheduler.ThreadJob job;

    JobRunnable(ThreadScheduler.ThreadJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        Object result = job.process(job.input);
        ThreadScheduler.mainHandler.post(new JobResultRunnable(this, job, result));
    }
}
