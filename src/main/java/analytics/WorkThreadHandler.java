/*
 * Wraps one background thread with its own looper and a handler bound to that looper, so code on
 * any thread can queue runnables and messages for it. The constructor starts the thread and builds
 * the handler while holding this object's lock. The thread's readiness callback takes the same
 * lock, so onThreadReady runs only after handler is assigned. Every other public method forwards
 * to that handler, and quit stops the looper.
 */
package analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

/**
 * Description:
 *      一个后台工作线程的封装，并且提供线程任务调度的工具
 */
public class WorkThreadHandler {

    private static final String DEFAULT_NAME = "work_thread_handler_default";
    private HandlerThread thread;
    private Handler handler;
    

    /**
     * 默认的WorkThreadHandler
     */
    public WorkThreadHandler() {
        this(DEFAULT_NAME);
    }

    public WorkThreadHandler(String name) {
        // A null or empty name falls back to the default, so the thread always gets a non-empty
        // name.
        if (TextUtils.isEmpty(name)) {
            name = DEFAULT_NAME;
        }
        
        thread = new WorkHandlerThread(this, name);
        synchronized (this) { // onThreadReady waits until the handler is set
            thread.start();
            // getLooper blocks until the started thread has prepared its looper, so the handler is
            // never created with a null looper.
            handler = new WorkMessageHandler(this, thread.getLooper());
        }
    }


    /**
     * 当前工作线程开启
     */
    protected void onThreadReady() {
        
    }

    /**
     * 当消息到达时回调
     * @param msg
     */
    protected void onMessage(Message msg) {
        
    }

    public void dispatch(Message msg) {
        // Runs the message synchronously on the calling thread rather than queueing it for the
        // worker thread.
        handler.dispatchMessage(msg);
    }

    /**
     * 追加一个任务到当前消息队列的队尾
     * @param r
     */
    public void post(Runnable r) {
        handler.post(r);
    }

    /**
     * 插入一个任务到当前消息队列的队头
     * @param r
     */
    public void postAtFront(Runnable r) {
        handler.postAtFrontOfQueue(r);
    }

    public void postAtTime(Runnable r, long uptimeMillis) {
        // uptimeMillis uses the SystemClock.uptimeMillis time base, which does not count deep
        // sleep.
        handler.postAtTime(r, uptimeMillis);
    }

    public void postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        // The token lets removeCallbacksWithToken or removeCallbacksAndMessages cancel this
        // runnable as part of a group.
        handler.postAtTime(r, token, uptimeMillis);
    }
    
    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }


    public boolean hasMessage(int what) {
        return handler.hasMessages(what);
    }

    public boolean hasMessageWithToken(int what, Object obj) {
        // Only queued messages with this what and the same obj reference, compared by identity,
        // count as a match.
        return handler.hasMessages(what, obj);
    }

    public Message obtainMessage() {
        // The message comes from the shared pool with its target already set to the worker
        // handler, so sendMessage can deliver it.
        return handler.obtainMessage();
    }

    public Message obtainMessageWhat(int what) {
        return handler.obtainMessage(what);
    }

    public Message obtainMessageArgs(int what, int arg1, int arg2) {
        return handler.obtainMessage(what, arg1, arg2);
    }

    public Message obtainMessageFull(int what, int arg1, int arg2, Object obj) {
        return handler.obtainMessage(what, arg1, arg2, obj);
    }

    public Message obtainMessageObj(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }


    /**
     * 发送一个消息到队尾
     * @param msg
     */
    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    /**
     * 发送一个消息到队尾
     * @param what
     */
    public void sendEmpty(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * 延迟发送一个消息到队尾
     * @param what
     * @param delayMillis
     */
    public void sendEmptyDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendEmptyAtTime(int what, long uptimeMillis) {
        handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    /**
     * 发送一个消息到队头
     * @param msg
     */
    public void sendMessageAtFront(Message msg) {
        handler.sendMessageAtFrontOfQueue(msg);
    }

    /**
     * 消息被阻塞一段时间后，发送到队尾
     * @param msg
     * @param delayMillis
     */
    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void sendMessageAtTime(Message msg, long uptimeMillis) {
        handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public void removeMessages(int what) {
        // Only pending messages with this what are dropped; a message already being handled keeps
        // running.
        handler.removeMessages(what);
    }

    public void removeMessagesWithToken(int what, Object token) {
        handler.removeMessages(what, token);
    }

    
    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    public void removeCallbacksWithToken(Runnable r, Object token) {
        handler.removeCallbacks(r, token);
    }

    public void removeCallbacksAndMessages(Object token) {
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(token);
    }


    /**
     * 停止当前的工作线程
     */
    public void quit() {
        // Pending messages, including delayed ones, are discarded, and the handler then stops
        // accepting new posts and sends.
        thread.quit();
    }
}
