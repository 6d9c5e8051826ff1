/*
 * Runs requests synchronously or asynchronously through two RequestExecutor queues, a shared one
 * and one limited to a single thread, all held by one shared instance. Once register supplies a
 * context, connectivity broadcasts switch the shared queue between its primary and secondary pools
 * by network type. Async calls may wrap the caller's ResponseListener in CacheCallback or
 * FileDownloadCallback, which parse and cache a result or close a download stream before passing
 * it on. Results can be handed to the main thread as ResponseHolder messages that handleMessage
 * delivers. Timeout values grow in steps up to a ceiling and are read back with a fixed padding.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class NetworkRequestManager implements Handler.Callback {
    /**
     * Modes read by execute: MODE_CACHE runs on the calling thread, MODE_SINGLE goes to
     * singleRequestQueue, and MODE_NETWORK or any unknown value goes to requestQueue.
     */
    public static final int MODE_CACHE = 1;
    public static final int MODE_NETWORK = 2;
    public static final int MODE_SINGLE = 3;

    /**
     * Timeouts are in milliseconds: 5 * 1000 is 5000 ms, and the ceiling below is 11000 ms.
     */
    static int DEFAULT_CONNECT_TIMEOUT = 5 * 1000;
    static int DEFAULT_MAX_TIMEOUT = 11 * 1000; // 11s
    private boolean mRegistered = false;
    /**
     * Created lazily by getInstance; every caller shares its queues, context and timeout state.
     */
    private static NetworkRequestManager instance = null;
    RequestExecutor requestQueue;
    /**
     * Its pool size is set to 1 in the constructor, before any pool exists, so its primary pool
     * gets one core thread.
     */
    RequestExecutor singleRequestQueue;
    Context context;
    /**
     * Built with this manager as its callback, so messages sent to it reach handleMessage on the
     * main looper.
     */
    SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper(), this);
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    int initialTimeout = DEFAULT_CONNECT_TIMEOUT;
    int currentTimeout = DEFAULT_CONNECT_TIMEOUT;
    /**
     * Added to currentTimeout by each increaseTimeout call while it is below maxTimeout.
     */
    int retryStep = 3 * 1000; //3s
    int maxTimeout = DEFAULT_MAX_TIMEOUT; //11s
    /**
     * Added on top of currentTimeout by getTimeout, so the defaults give 5000 + 30000 = 35000 ms.
     */
    int timeoutPadding = 30 * 1000; // 30s

    private NetworkRequestManager() {
        requestQueue = new RequestExecutor();
        singleRequestQueue = new RequestExecutor();
        singleRequestQueue.setPoolSize(1);
    }

    public static NetworkRequestManager getInstance() {
        if (null == instance) {
            instance = new NetworkRequestManager();
        }
        return instance;
    }

    /**
     * Returns false when there is no active network; otherwise returns whether the active one
     * reports itself available.
     */
    boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    Context getContext() {
        return context;
    }

    /**
     * Does nothing until register has stored a context. Only requestQueue is switched;
     * singleRequestQueue keeps its pool.
     */
    public void updateNetworkState() {
        if (context == null) {
            return;
        }

        ConnectivityManager cm
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network, or a type other than mobile or WiFi, control falls through to
        // the secondary pool at the end.
        if (networkInfo != null) {
            // Mobile links other than GPRS, CDMA and EDGE use the primary pool; those three use
            // the single-thread secondary pool.
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (networkInfo.getSubtype() != TelephonyManager.NETWORK_TYPE_GPRS &&
                        networkInfo.getSubtype() != TelephonyManager.NETWORK_TYPE_CDMA &&
                        networkInfo.getSubtype() != TelephonyManager.NETWORK_TYPE_EDGE
                ) {
                    // handle 3g and faster, use the primary pool
                    requestQueue.setUsePrimary(true);
                } else {
                    // handle 2g, use the secondary pool
                    requestQueue.setUsePrimary(false);
                }
                // Returning here keeps the fallback at the end from overriding the choice just
                // made.
                return;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // handle wifi, use the primary pool
                requestQueue.setUsePrimary(true);
                return;
            }
        }

        // default by false
        requestQueue.setUsePrimary(false);
    }

    /**
     * Sets all timeout values at once and restarts currentTimeout at start; values are
     * milliseconds, like the defaults.
     */
    public void setTimeouts(int start, int retryStep, int max) {
        initialTimeout = start;
        currentTimeout = start;
        this.retryStep = retryStep;
        maxTimeout = max;
    }

    /**
     * Padded timeout: after one step from the default this is 8000 + 30000 = 38000 ms.
     */
    int getTimeout() {
        return currentTimeout + timeoutPadding;
    }

    void resetTimeout(long elapsed) {
        currentTimeout = DEFAULT_CONNECT_TIMEOUT;
    }

    /**
     * Grows by retryStep while below maxTimeout and clamps once reached: with defaults 5000
     * becomes 8000, then 11000, then stays at 11000. A step that overshoots, such as 10000 + 3000,
     * gives 13000 once before the next call sets 11000.
     */
    void increaseTimeout() {
        if (currentTimeout < maxTimeout)
            currentTimeout += retryStep;
        else
            currentTimeout = maxTimeout;
    }

    /**
     * Registers the connectivity receiver and refreshes the network state.
     *
     * @param context of app
     */
    public void register(Context context) {
        //register BroadcastReceiver
        this.context = context;
        // The context is stored before registering so updateNetworkState can use it; mRegistered
        // becomes true only if registerReceiver did not throw, and any exception is printed and
        // swallowed.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, intentFilter);
            mRegistered = true;
            // Sets the pool choice at once instead of waiting for the first connectivity
            // broadcast.
            updateNetworkState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the connectivity receiver if it was registered.
     */
    public void unregister() {
        try {
            // Skips unregistering when register never succeeded, so a repeated call does nothing.
            if (null != context && mRegistered) {
                context.unregisterReceiver(networkReceiver);
                mRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a request and waits for its result.
     * {@link #MODE_CACHE} runs it on the calling thread, {@link #MODE_SINGLE} on the single request queue,
     * any other mode on the request queue.
     *
     * @param url     to request
     * @param options parameters
     * @return Response , result of action
     */
    public Response execute(String url, RequestOptions options) {

        RequestTask task = new RequestTask(url, options);

        // The mode is read from the options the task holds, not from the argument directly.
        RequestOptions revisedOptions = task.getOptions();
        switch (revisedOptions.getMode()) {
            case MODE_CACHE:
                // Runs performRequest on the calling thread without any queue.
                return task.performRequest();

            case MODE_NETWORK:
            default: {
                // Blocks the caller until the queued task finishes; RequestCallable first tries
                // ResponseCache before performing the request.
                Future<Response> future = requestQueue.submit(task, revisedOptions);
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return new Response(-1000, e.getMessage(), null);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    return new Response(-1000, e.getMessage(), null);
                }
            }
            case MODE_SINGLE: {
                Future<Response> future = singleRequestQueue.submit(task, revisedOptions);
                // Answers with code -2000 when the queue gives back no future.
                if (null == future) {
                    return new Response(-2000, "mSingleRequestQueue return null", null);
                }
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return new Response(-1000, e.getMessage(), null);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    return new Response(-1000, e.getMessage(), null);
                }
            }
        }
    }

    public Response execute(String url) {
        return execute(url, null);
    }

    /**
     * Runs the request of the parser and parses the response body.
     * On failure the parser gets an empty body.
     *
     * @param parser - ResponseParser
     * @param option - parameters, may be null
     * @return the parsed object
     */
    public Object executeObject(final ResponseParser parser, RequestOptions option) {
        // A null options argument is replaced by a fresh RequestOptions before the request runs.
        RequestOptions options = (null == option) ? new RequestOptions() : option;
        Response wrapper = execute(parser.getUrl(), options);

        // Any code other than 200 makes the parser parse an empty byte array, so the caller still
        // gets whatever the parser builds from no data.
        if (!wrapper.isSuccess()) {
            return parser.parse(new byte[]{});
        }
        final Object  result= parser.parse(wrapper.body);
        // Drops the body reference after parsing so the raw bytes are not kept with the Response.
        wrapper.body = null;
        return result;
    }

    /**
     * Runs the request asynchronously and reports to the {@link ResponseListener}.
     *
     * @param url      of request
     * @param callback to result
     * @param option   parameters
     * @return A RequestHandle holding the future and the task.
     */
    public RequestHandle executeAsync(String url, final ResponseListener callback, RequestOptions option) {
        RequestOptions options = (null == option) ? new RequestOptions() : option;
        RequestTask task = new RequestTask(url, options);
        task.setListener(callback);
        // Returns without waiting; the handle lets cancel stop both the task and its future.
        // Submission always goes to requestQueue, whatever mode the options carry.
        Future<Response> future = requestQueue.submit(task, options);
        return new RequestHandle(future, task);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Messages without a holder or listener are consumed without a call; returning true marks
        // every message handled.
        ResponseHolder holder = (ResponseHolder) msg.obj;
        if (null != holder && null != holder.listener) {
            holder.listener.onResponse(holder.response);
        }
        return true;
    }

    public RequestHandle executeAsync(String url, final ResponseListener callback) {
        return executeAsync(url, callback, null);
    }

    public RequestHandle executeAsync(ResponseParser parser, final ResponseListener callback, RequestOptions option) {
        RequestOptions options = (null == option) ? new RequestOptions() : option;
        RequestTask task = new RequestTask(parser.getUrl(), options);
        // CacheCallback parses and caches the body before the caller's listener sees it.
        task.setListener(new CacheCallback(callback, parser, options));
        Future<Response> future = requestQueue.submit(task, options);
        return new RequestHandle(future, task);
    }

    public RequestHandle downloadFile(String url, final ResponseListener callback, String file) throws FileNotFoundException {
        RequestOptions options = new RequestOptions();
        options.setMode(MODE_SINGLE);
        // Resumes from the current file length and opens the file in append mode; FileOutputStream
        // throws FileNotFoundException if the file cannot be opened.
        File tmp = new File(file);
        options.startOffset = tmp.length();
        // 500 * 1024 * 1024 is 524,288,000 bytes.
        options.maxLength = 500 * 1024 * 1024; // 500M
        options.outputStream = new FileOutputStream(tmp, true); //append
        options.retryCount = 20;

        // FileDownloadCallback closes the output stream once the response arrives.
        return executeAsync(url, new FileDownloadCallback(callback, options.outputStream), options);
    }

    public RequestHandle executeCached(String url, final ResponseListener callback) {
        RequestOptions options = new RequestOptions();
        options.setMode(MODE_NETWORK);
        // 1024 * 1024 is 1,048,576 bytes.
        options.maxLength = 1024 * 1024; // 1M
        options.retryCount = 10;

        return executeAsync(url, callback, options);
    }

    public RequestHandle downloadDisabled(String url, final ResponseListener callback, String file) {
        return null;
    }


    /**
     * Cancels the task first, then the future with interruption; returns the future's cancel
     * result, or false when the handle has no future.
     */
    public boolean cancel(RequestHandle dispatch) {
        RequestTask proc = dispatch.task;
        if (null != proc) {
            proc.cancel();
        }
        Future<Response> future = dispatch.future;
        if (null != future) {
            return future.cancel(true);
        }
        return false;
    }

    public static void setGlobalConfig(GlobalConfig options) {
        RequestTask.setGlobalConfig(options);
    }

    /**
     * Changes the thread count only before requestQueue creates its primary pool.
     */
    public void setMaxThreads(int max) {
        requestQueue.setPoolSize(max);
    }

    class EmptyListener {

        int start = 0;
        int end = 0;

        void onText(int pos, String data, int total) {

        }

        void onRange(int start, int end, int total) {

        }
    }

    class FileDownloadCallback implements ResponseListener {
        ResponseListener delegate;
        OutputStream output;

        FileDownloadCallback(ResponseListener delegate, OutputStream output) {
            this.delegate = delegate;
            this.output = output;
        }

        @Override
        public void onResponse(Response response) {
            // Status 416 on a ranged request means the file already holds every byte, so the
            // delegate is told of a 200 success with no body.
            if (response.code == 416) { //request range not satisfiable; means download finish
                response = new Response(200, "success", null);
            }
            // The stream is flushed and closed before the delegate runs, so the delegate sees the
            // finished file; a failing close is printed and the delegate is still called.
            if (null != output) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != delegate) delegate.onResponse(response);
        }

        @Override
        public void onProgress(String uri, int percent, int total) {
            if (null != delegate) delegate.onProgress(uri, percent, total);
        }
    }

    class CacheCallback implements ResponseListener {

        ResponseListener listener;
        ResponseParser request;
        RequestOptions options;

        CacheCallback(ResponseListener listener, ResponseParser request, RequestOptions options) {
            this.listener = listener;
            this.request = request;
            this.options = options;
        }

        @Override
        public void onResponse(Response wrapper) {
            Response item = null;
            // Only a 200 response with a parser is parsed; anything else is passed on unchanged.
            if (wrapper.isSuccess() && null != request) {
                // The parser's result must be a Response or the cast throws; a null result is not
                // cached and the listener receives null.
                item = (Response) request.parse(wrapper.body);

                if (null != item) {
                    // Cache lifetime is the smaller maxAge: a response maxAge of 600 with options
                    // maxAge 3600 caches for 600.
                    int expired = wrapper.maxAge < options.maxAge ? wrapper.maxAge : options.maxAge;
                    ResponseCache.getInstance().put(options.getCacheKey(), item, options.getCacheTag(), options.getCacheScope(), expired);
                }
                wrapper.body = null;
            } else {
                item = wrapper;
            }
            if (null != listener) {
                listener.onResponse(item);
            }
            return;
        }

        @Override
        public void onProgress(String uri, int percent, int total) {
            if (null != listener) {
                listener.onProgress(uri, percent, total);
            }
            return;
        }
    }


    /**
     * Pairs a response with the listener that should get it, carried as a Message object to
     * handleMessage.
     */
    class ResponseHolder {
        public Response response;
        public ResponseListener listener;
    }

    /**
     * Sends its holder to mainHandler, so the listener's onResponse runs on the main thread rather
     * than on the thread that called run.
     */
    class MessageRunnable implements Runnable {
        private ResponseHolder holder;

        public MessageRunnable(ResponseHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.obj = holder;
            mainHandler.sendMessage(msg);
        }
    }
}
