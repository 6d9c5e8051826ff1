/*
 * Scheduling mode that starts a task on the given executor at a fixed rate, using the stored
 * initial delay, period and unit. The returned Future can cancel the repeating run. Under
 * ScheduledExecutorService rules, a run that throws suppresses all later runs.
 */
package analytics;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class FixedRateScheduler extends ScheduledTask.Mode {
    final long initialDelay;
    final long period;
    final TimeUnit unit;

    FixedRateScheduler(long initialDelay, long period, TimeUnit unit) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public Future<?> schedule(TaskScheduler scheduler, ScheduledExecutorService executor, Runnable runnable) {
        return executor.scheduleAtFixedRate(runnable, this.initialDelay, this.period, this.unit);
    }
}
