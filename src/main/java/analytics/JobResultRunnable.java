/*
 * Delivers a finished ThreadJob's result by calling deliverResult; JobRunnable posts it to the
 * main-thread handler, so delivery happens on the UI thread.
 */
package analytics;

class JobResultRunnable implements Runnable{

    final JobRunnable runner;
    private final ThreadScheduler.ThreadJob job;
    private final Object result;

    JobResultRunnable(JobRunnable runner, ThreadScheduler.ThreadJob job, Object result) {
        this.runner = runner;
        this.job = job;
        this.result = result;
    }

    @Override
    public void run() {
        job.deliverResult(result);
    }
}
