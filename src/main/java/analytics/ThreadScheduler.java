/*
 * Runs work on a shared TaskExecutor and routes follow-ups to the main looper. It accepts plain
 * runnables, runnable-then-callback chains, and ThreadJobs whose process runs in the background
 * and whose deliverResult runs on the UI thread.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

public class ThreadScheduler {
/**
 * Main-looper handler that RunnableChain and JobRunnable use to hop back to the UI thread.
 */
static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable){
        executor.execute(runnable);
    }

    public static void executeThenCallback(Runnable runnable, Runnable callback){
        RunnableChain chain = new RunnableChain(runnable, callback);
        executor.execute(chain);
    }

    public static <IN,OUT> void executeJob(ThreadJob<IN,OUT> job){
        JobRunnable chain = new JobRunnable(job);
        executor.execute(chain);
    }

    private static TaskExecutor executor = new TaskExecutor("task_scheduler");

    public abstract static class ThreadJob<Input, Output> {

        public ThreadJob(Input input) {
            this.input = input;
        }

        protected abstract Output process(Input input);

        protected abstract void deliverResult(Output output);

        public Input input;
    }
}
