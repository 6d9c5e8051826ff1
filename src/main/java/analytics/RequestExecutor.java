/*
 * Runs RequestTasks on one of two lazily built thread pools, chosen by the usePrimary flag at
 * submit time, after first checking ResponseCache for a stored Response. The pools are built on
 * the first submit and torn down by shutdown, after which the next submit builds fresh ones.
 */
package analytics;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * a request executor implement class
 * <p/>
 * when usePrimary is true the request task runs on the primary executor (poolSize core threads),
 * otherwise on the secondary executor with a single core thread.
 */
class RequestExecutor {

    ExecutorService primaryExecutor = null;
    ExecutorService secondaryExecutor = null;
    boolean started = false;
    boolean stopped = false;
    boolean usePrimary;
    public static final int DEFAULT_POOL_SIZE = 4;
    int poolSize = DEFAULT_POOL_SIZE;
    /**
     * Looks up the cache by the options' key, tag and scope; only an object whose class is exactly
     * Response counts as a hit, and a hit is delivered to the task without a network request.
     * Otherwise the task performs the request and delivers that result; either way the same
     * Response goes to the future.
     */
    class RequestCallable implements Callable<Response> {

        RequestTask request;
        RequestOptions options;

        public RequestCallable(RequestTask request, RequestOptions options) {
            this.request = request;
            this.options = options;
        }

        public Response loadOrFetch() {
            Object obj = ResponseCache.getInstance().get(options.getCacheKey(), options.getCacheTag(), options.getCacheScope());
            if (null != obj && obj.getClass() == Response.class) {
                request.deliverResponse((Response) obj);
                return (Response) obj;
            }

            Response wrapper = request.performRequest();
            request.deliverResponse(wrapper);
            return wrapper;
        }

        @Override
        public Response call() {
            return loadOrFetch();
        }
    }

    public RequestExecutor() {

    }

    /**
     * Runs once per start and is synchronized, so concurrent first submits build a single pair of
     * pools. Creating the primary pool sets usePrimary to true.
     */
    private synchronized void startPools() {
        if (started) {
            return;
        }
        started = true;
        stopped = false;
        if (null == primaryExecutor) {
            int maxNum = 1000;
            // With an unbounded LinkedBlockingQueue the pool never grows past its core size, so
            // poolSize threads serve the primary pool and one thread the secondary.
            primaryExecutor = new ThreadPoolExecutor(poolSize, maxNum, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
            usePrimary = true;
        }

        if (null == secondaryExecutor) {
            int maxNum = 1000;
            secondaryExecutor = new ThreadPoolExecutor(1, maxNum, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
    }

    /**
     * The pool is picked at submission; tasks already queued stay on their pool when usePrimary
     * changes later.
     */
    Future<Response> submit(RequestTask task, RequestOptions options) {
        startPools();
        if (usePrimary)
            return primaryExecutor.submit(new RequestCallable(task, options));
        else
            return secondaryExecutor.submit(new RequestCallable(task, options));
    }

    void setUsePrimary(boolean usePrimary) {
        if (usePrimary == this.usePrimary)
            return;
        this.usePrimary = usePrimary;
    }

    // only takes effect before the primary pool is created
    void setPoolSize(int max) {
        if (null == primaryExecutor) {
            this.poolSize = max;
        }
    }

    /**
     * Marks the executor stopped and not started so the next submit calls startPools again;
     * shutdown lets queued tasks finish but accepts no new ones.
     */
    synchronized void shutdown() {
        if (stopped)
            return;
        stopped = true;
        started = false;

        try {
            if (null != primaryExecutor) {
                primaryExecutor.shutdown();
                primaryExecutor = null;
            }
            if (null != secondaryExecutor) {
                secondaryExecutor.shutdown();
                secondaryExecutor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
